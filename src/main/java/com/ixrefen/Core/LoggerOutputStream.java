package com.ixrefen.Core;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import javax.swing.JTextPane;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * PrintStream that appends everything printed to it to the end of a text pane. Text is buffered
 * and written to the pane on every flush, which autoflush does at each println.
 */
public class LoggerOutputStream extends PrintStream
{
    public LoggerOutputStream(JTextPane textPane)
    {
        super(new ByteArrayOutputStream()
        {
            @Override
            public synchronized void flush()
            {
                String text = toString(StandardCharsets.UTF_8);
                reset();
                if (text.isEmpty())
                {
                    return;
                }
                // The pane is black, so the text gets the logger's off-white color.
                SimpleAttributeSet attributes = new SimpleAttributeSet();
                StyleConstants.setForeground(attributes, new Color(180, 180, 190));
                Document doc = textPane.getDocument();
                try
                {
                    doc.insertString(doc.getLength(), text, attributes);
                }
                catch (Exception e)
                {
                }
            }
        }, true, StandardCharsets.UTF_8);
    }
}
