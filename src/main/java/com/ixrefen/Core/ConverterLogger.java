/*
 * Gathers the program's log output in one shared object. It writes to a styled text pane once Init
 * has attached one, and otherwise most methods print to the console. The writing methods first
 * flush any pending text set by SetCurrentChunk. Each then adds a coloured prefix and the message
 * to the pane, and most also append a plain copy to fullLog. Reset and LogEndProject restart the
 * step counter that LogStartStep and LogFinishStep share. Insert errors on the pane are ignored,
 * except that LogException reports them on standard error and LogInfo, LogFile and LogFolder try
 * to append a marker.
 */
package com.ixrefen.Core;

import com.ixrefen.McCodeAssistant.CodeAssistantFrame;

import java.awt.Color;

import javax.swing.JProgressBar;
import javax.swing.JTextPane;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class ConverterLogger
{
    /**
     * Created on the first call to Instance; every caller shares this one object, so frame, pane,
     * counters and fullLog are global.
     */
    private static ConverterLogger _loggerInstance = null;

    public CodeAssistantFrame frame;
    public JTextPane loggerTextArea;
    /**
     * Plain-text copy of logged entries, each starting with a newline; a chunk flush cuts it back
     * to the first logged line and LogEndProject empties it.
     */
    public String fullLog = "";
    StyledDocument doc;

    /**
     * One style object serves every insert; writers change its foreground for their prefix and set
     * it back to logColor, so plain text keeps the default colour.
     */
    Style style;
    private Color OFF_WHITE = new Color(180, 180, 190);

    private Color logColor = OFF_WHITE;
    private Color errorColor = new Color( 255,  80,  80);
    private Color warningColor = new Color(240, 240, 80);
    private Color infoColor = new Color(  0, 250, 250);

    /**
     * Steps started since the last Reset or LogEndProject; LogStartStep increments it and
     * LogFinishStep reuses the current value.
     */
    private int stepCount = 0;
    /**
     * The first non-empty message passed to Log; Reset writes it again and a chunk flush restores
     * fullLog to it.
     */
    private String firstLineInLog = "";

    private ConverterLogger()
    {
    }

    public static ConverterLogger Instance()
    {
        if(_loggerInstance == null)
            _loggerInstance = new ConverterLogger();

        return _loggerInstance;
    }

    public void Init(CodeAssistantFrame _frame, JTextPane textPane, JProgressBar _progressBar)
    {
        frame = _frame;
        loggerTextArea = textPane;
        // The document and style are created only when a frame is given, and the pane branches
        // below insert through them, so pane output needs a non-null frame here.
        if(frame != null)
        {
            doc = loggerTextArea.getStyledDocument();
            style = loggerTextArea.addStyle("TextStyle",null);
            // Every pane line is bold 13-point Courier; only the colour changes between kinds of
            // message.
            StyleConstants.setFontSize(style, 13);
            StyleConstants.setFontFamily(style, "Courier");
            StyleConstants.setBold(style, true);
        }
    }

    /**
     * Restarts step numbering, clears the pane and writes the first line ever logged again.
     */
    public void Reset()
    {
        stepCount = 0;
        if(loggerTextArea != null)
            loggerTextArea.setText("");
        // This goes through Log, so it also flushes a pending chunk and appends the line to
        // fullLog.
        Log(firstLineInLog);
    }

    public void LogProgress(float percent)
    {
    }

    private void LogCurrentChunk()
    {
        // The chunk is cleared before calling Log, because Log flushes whenever the chunk is
        // non-empty and would otherwise call back here without end.
        String chunkMsg = currentChunk;
        currentChunk = "";
        Log(chunkMsg);
        // With first line "A" and fullLog "\nA\nB", flushing chunk "C" appends "\nC" and then
        // leaves fullLog as just "A".
        fullLog = firstLineInLog;
    }

    public void Log(String message)
    {
        // An empty first message leaves this slot open, so the next non-empty one is stored
        // instead.
        if(firstLineInLog.isEmpty())
        {
            firstLineInLog = message;
        }
        // make sure we log the current chunk first
        if(currentChunk.length() > 0)
            LogCurrentChunk();

        if(loggerTextArea != null)
        {
            fullLog += "\n" + message;
            // Set here so a plain message is drawn in the default colour, whatever colour the last
            // writer left.
            StyleConstants.setForeground(style, logColor);
            try
            {
                // Appended at the end with its own newline; if the insert fails the message is
                // missing from the pane but already in fullLog.
                doc.insertString(doc.getLength(), message + "\n", style);
            }
            catch(Exception e)
            {
            }
        }
        else
        {
            System.out.println(message);
        }
    }

    public void LogEndProject()
    {
        stepCount = 0;
        Log("");

        // make sure we log the current chunk first
        if(currentChunk.length() > 0)
            LogCurrentChunk();

        if(loggerTextArea != null)
        {
            // The first Log("") added a newline to fullLog, which is dropped here; afterwards
            // fullLog holds only the newline from the closing Log("").
            fullLog = "";
            try
            {
                StyleConstants.setForeground(style, Color.green);
                doc.insertString(doc.getLength(), "======================================\n", style);
            }
            catch(Exception e)
            {
            }
            StyleConstants.setForeground(style, logColor);
        }
        else
        {
            System.out.println("=====================================");
        }
        Log("");
    }

    public void LogStartStep(String message)
    {
        // Incremented before writing, so the first step after a Reset reads "1. Started:  name";
        // the console branch prints only the bare message.
        stepCount++;
        // make sure we log the current chunk first
        if(currentChunk.length() > 0)
            LogCurrentChunk();

        if(loggerTextArea != null)
        {
            fullLog += "\n" + stepCount + ". Started:  " + message;
            try
            {
                StyleConstants.setForeground(style, Color.green);
                doc.insertString(doc.getLength(), "" + stepCount + ". Started:  ", style);

                doc.insertString(doc.getLength(), message + "\n", style);
            }
            catch(Exception e)
            {
            }
            StyleConstants.setForeground(style, logColor);
        }
        else
        {
            System.out.println(message);
        }
    }

    public void LogFinishStep(String message)
    {
        // make sure we log the current chunk first
        if(currentChunk.length() > 0)
            LogCurrentChunk();

        if(loggerTextArea != null)
        {
            try
            {
                // No increment here, so the finish line carries the number of the latest start,
                // and a blank line follows it on the pane.
                fullLog += "\n" + stepCount + ". Finished:  " + message;
                StyleConstants.setForeground(style, Color.green);
                doc.insertString(doc.getLength(), "" + stepCount + ". Finished: ", style);
                doc.insertString(doc.getLength(), message + "\n", style);
                doc.insertString(doc.getLength(), "\n", style);
            }
            catch(Exception e)
            {
            }
            StyleConstants.setForeground(style, logColor);
        }
        else
        {
            System.out.println(message);
        }
    }

    public void LogError(String message)
    {
        // make sure we log the current chunk first
        if(currentChunk.length() > 0)
            LogCurrentChunk();

        if(loggerTextArea != null)
        {
            try
            {
                fullLog += "\nERROR:  " + message;
                StyleConstants.setForeground(style, errorColor);
                // Only the prefix is red; the message itself is drawn in the default colour.
                doc.insertString(doc.getLength(), "ERROR: ", style);
                StyleConstants.setForeground(style, logColor);
                doc.insertString(doc.getLength(), message + "\n", style);
            }
            catch(Exception e)
            {
            }
            StyleConstants.setForeground(style, logColor);
        }
        else
        {
            System.out.println(message);
        }
    }

    public void LogBreakLine()
    {
        // make sure we log the current chunk first
        if(currentChunk.length() > 0)
            LogCurrentChunk();

        if(loggerTextArea != null)
        {
            try
            {
                // With no pane attached this method prints nothing.
                fullLog += "\n" + "===========================================\n";
                StyleConstants.setForeground(style, logColor);
                doc.insertString(doc.getLength(), "===============================================\n", style);
            }
            catch(Exception e)
            {
            }
        }
    }

    public void LogException(Exception e)
    {
        // make sure we log the current chunk first
        if(currentChunk.length() > 0)
            LogCurrentChunk();

        if(loggerTextArea != null)
        {
            try
            {
                fullLog += "\nCaught exception\n" + e.toString();

                StyleConstants.setForeground(style, errorColor);
                doc.insertString(doc.getLength(), "Caught exception\n", style);

                StyleConstants.setForeground(style, logColor);
                doc.insertString(doc.getLength(), e.toString()+"\n", style);
                // Each stack frame goes on its own line, with a tab and "at " in front, both in
                // fullLog and on the pane.
                for(StackTraceElement traceElement: e.getStackTrace())
                {
                    fullLog += "\n\tat " + traceElement.toString();
                    doc.insertString(doc.getLength(), "\tat " + traceElement.toString()+"\n", style);
                }
            }
            catch(Exception e2)
            {
                // A failure while writing the trace is reported here rather than dropped.
                System.err.println("Caught exception#2:");
                e2.printStackTrace();
            }
            StyleConstants.setForeground(style, logColor);
        }
        else
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds one tab-indented "at" line for each frame of the current thread's stack.
     */
    private String GetTrace()
    {
        String result = "";
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        for(StackTraceElement traceElement: trace)
            result += "\tat " + traceElement.toString() + "\n";

        return result;
    }

    public void LogWarning(String message)
    {
        // make sure we log the current chunk first
        if(currentChunk.length() > 0)
            LogCurrentChunk();

        if(loggerTextArea != null)
        {
            try
            {
                fullLog += "\nWARNING:  " + message;
                StyleConstants.setForeground(style, warningColor);
                doc.insertString(doc.getLength(), "WARNING: ", style);
                StyleConstants.setForeground(style, logColor);
                doc.insertString(doc.getLength(), message + "\n", style);
            }
            catch(Exception e)
            {
            }
            StyleConstants.setForeground(style, logColor);
        }
        else
        {
            System.out.println(message);
        }
    }

    public void LogIgnore(String message)
    {
        // make sure we log the current chunk first
        if(currentChunk.length() > 0)
            LogCurrentChunk();

        if(loggerTextArea != null)
        {
            try
            {
                fullLog += "\nIgnoring:  " + message;
                // Ignored items use the warning colour, so only the prefix text tells them apart
                // from warnings.
                StyleConstants.setForeground(style, warningColor);
                doc.insertString(doc.getLength(), "Ignoring: ", style);
                StyleConstants.setForeground(style, logColor);
                doc.insertString(doc.getLength(), message + "\n", style);
            }
            catch(Exception e)
            {
            }
            StyleConstants.setForeground(style, logColor);
        }
        else
        {
            System.out.println(message);
        }
    }

    public void LogInfo(String message)
    {
        // make sure we log the current chunk first
        if(currentChunk.length() > 0)
            LogCurrentChunk();

        if(loggerTextArea != null)
        {
            try
            {
                fullLog += "\nINFO:  " + message;
                StyleConstants.setForeground(style, infoColor);
                doc.insertString(doc.getLength(), "INFO: ", style);
                StyleConstants.setForeground(style, logColor);
                doc.insertString(doc.getLength(), message + "\n", style);
            }
            catch(Exception e)
            {
                // On a failed insert a row of asterisks, with no newline, is appended as a visible
                // marker, and a failure of that is ignored.
                StyleConstants.setForeground(style, logColor);
                try
                {
                    doc.insertString(doc.getLength(), "**************", style);
                }
                catch(Exception e2)
                {

                }
            }
        }
        else
        {
            System.out.println(message);
        }
    }

    public void LogFile(String message)
    {
        // make sure we log the current chunk first
        if(currentChunk.length() > 0)
            LogCurrentChunk();

        if(loggerTextArea != null)
        {
            try
            {
                fullLog += "\nFILE:  " + message;
                StyleConstants.setForeground(style, infoColor);
                doc.insertString(doc.getLength(), "FILE: ", style);
                StyleConstants.setForeground(style, logColor);
                doc.insertString(doc.getLength(), message + "\n", style);
            }
            catch(Exception e)
            {
                StyleConstants.setForeground(style, logColor);
                try
                {
                    doc.insertString(doc.getLength(), "**************", style);
                }
                catch(Exception e2)
                {

                }
            }
        }
        else
        {
            System.out.println(message);
        }
    }

    public void LogFolder(String message)
    {
        // make sure we log the current chunk first
        if(currentChunk.length() > 0)
            LogCurrentChunk();

        if(loggerTextArea != null)
        {
            try
            {
                // fullLog records this entry as "Folder:" while the pane shows "FOLDER:".
                fullLog += "\nFolder: " + message;
                StyleConstants.setForeground(style, infoColor);
                doc.insertString(doc.getLength(), "FOLDER: ", style);
                StyleConstants.setForeground(style, logColor);
                doc.insertString(doc.getLength(), message + "\n", style);
            }
            catch(Exception e)
            {
                StyleConstants.setForeground(style, logColor);
                try
                {
                    doc.insertString(doc.getLength(), "**************", style);
                }
                catch(Exception e2)
                {

                }
            }
        }
        else
        {
            System.out.println(message);
        }
    }

    public void prompt(String message)
    {
        // Until Init stores a frame, prompts are dropped.
        if(frame != null)
            frame.prompt(message);
    }

    // ----- CHUNK-LOGGIN -----
    private String currentChunk = "";

    /**
     * Stores text that the next writing method logs as a plain line before its own entry; a second
     * call before that replaces the first text.
     */
    public void SetCurrentChunk(String chunk)
    {
        currentChunk = chunk;
    }
}
