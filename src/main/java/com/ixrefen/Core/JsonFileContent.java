package com.ixrefen.Core;

import com.ixrefen.McCodeAssistant.FileUtils;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

/**
 * One JSON file held as raw text, comment-stripped text and lines. It offers line-by-line
 * key/value reading and a character scan that checks bracket and quote balance.
 */
public class JsonFileContent
{
    ConverterLogger logger = null;

    private File jsonFile;
    public String jsonText = null;
    public String jsonUnCommentedText = null;
    public List<String> jsonLines = null;
    public int linesInd = 0;

    public int textIndex = 0;
    public int textLength = 0;

    public String jsonLine = "";
    public String logPath = "";
    public String uuid = "";
    private boolean reachedEndOfText = false;
    private boolean firstChar = true;


    // ================
    // CTOR
    // ================
    public JsonFileContent(File sourceFile)
    {
        logger = ConverterLogger.Instance();

        jsonFile = sourceFile;
        jsonText = FileUtils.GetFileText(jsonFile);
        jsonUnCommentedText = FileUtils.GetFileUncommentedText(jsonFile);
        jsonLines = FileUtils.GetFileLines(jsonFile);

        linesInd = 0;
        // setup text-consuming vars
        textIndex = 0;
        textLength = jsonText.length();
        reachedEndOfText = false;
        firstChar = true;

        // Builds "parentDir\file" with a backslash on every platform. sourceFile must have a
        // parent path component, or getParentFile returns null here.
        logPath = jsonFile.getParentFile().getName() + "\\" + jsonFile.getName();
    }

    /**
     * Skips blank lines and leaves the next non-blank line in jsonLine without moving past it, so
     * calling again returns the same line. Returns false once all lines are used.
     */
    public boolean ConsumeLine()
    {
        jsonLine = "";
        currentKey = "";
        currentValue = "";

        while(jsonLine.length() == 0)
        {
            if(jsonLines.size() <= linesInd)
                return false;
            
            jsonLine = StringUtils.StripWhiteSpaces(jsonLines.get(linesInd));

            // remove empty lines
            if(jsonLine.length() == 0)
                linesInd++;
        }
        return true;
    }

    public String currentKey = "";
    public String currentValue = "";

    /**
     * Reads one "key":"value" line with an optional trailing comma. Example: "name":"abc", splits
     * on quotes into "", name, :, abc and , which is five parts; without the comma, the fifth
     * part is empty. Empty parts are kept, so "name":"" reads an empty value.
     */
    public boolean ConsumeKeyValueLine()
    {
        jsonLine = "";
        currentKey = "";
        currentValue = "";

        while(jsonLine.length() == 0)
        {
            if(jsonLines.size() <= linesInd)
                return false;

            jsonLine = StringUtils.StripWhiteSpaces(jsonLines.get(linesInd));

            // remove empty lines
            if(jsonLine.length() == 0)
                linesInd++;
        }

        String[] lineParts = jsonLine.split("\"", -1);
        // line should have this form:  "key" : "value",
        // so we extract it into:          <EMPTY-PART>    key          :           <EMPTY-PART>   value    <EMPTY-PART>      ,
        //                              "   part-#0       "   part-#1     "     part-#2       "  part-#3     "    part-#4       "

        if(lineParts.length < 3 || !lineParts[2].equals(":"))
        {
            logger.LogError("Found invalid(1) json key=value line: " + jsonLine);
            return false;
        }
        else
        {
            // An escaped quote in the value changes the count. For example, "a":"b\"c" gives six
            // parts and fails this check.
            if(lineParts.length < 4 || lineParts.length > 5)
            {
                logger.LogError("Found invalid(2) json key=value line: " + jsonLine);
                return false;
            }
            else if(lineParts.length == 5)
            {
                if(!lineParts[4].equals(",") && !lineParts[4].isEmpty())
                {
                    logger.LogError("Found invalid(3) json key=value line: " + jsonLine);
                    return false;
                }
            }
        }

        // linesInd only advances on success, so a rejected line is returned again on the next
        // call, with key and value left empty.
        currentKey = lineParts[1];
        currentValue = lineParts[3];
        linesInd++;
        return true;
    }

    private void SkipWhiteSpaces()
    {
        if(textLength == 0)
        {
            reachedEndOfText = true;
            return;
        }

        try
        {
            while(!reachedEndOfText)
            {
                char nextChar = jsonText.charAt(textIndex);
                if(!StringUtils.IsWhiteSpace(nextChar))
                    return;

                textIndex++;
                reachedEndOfText = textIndex == textLength;
            }
        }
        catch(Exception e)
        {
            System.out.println("Got exception in string: " + jsonText);
            throw e;
        }
    }

    // ---------------------------------------------
    //           PRIVATE HELPER METHODS
    // ---------------------------------------------
    // USE: this is used to consume text when we need
    //        to validate the formatting of JSON
    // ---------------------------------------------

    private char currentChar = ' ';

    /**
     * The first call loads index 0 without advancing; later calls advance by one. currentChar
     * becomes 0 at the end of the text.
     */
    private void ConsumeChar()
    {
        if(firstChar)
            firstChar = false;
        else
            textIndex++;

        reachedEndOfText = textIndex >= textLength;
        currentChar = reachedEndOfText?0:jsonUnCommentedText.charAt(textIndex);
    }

    private void ConsumeWhiteSpaces()
    {
        while(!reachedEndOfText && StringUtils.IsWhiteSpace(currentChar))
        {
            if(firstChar)
                firstChar = false;
            else
                textIndex++;

            reachedEndOfText = textIndex == textLength;
            currentChar = reachedEndOfText?0:jsonUnCommentedText.charAt(textIndex);
        }
    }

    /**
     * First runs a full parse of the comment-stripped text, then a balance scan over the same
     * text. Each call scans from its start.
     */
    public boolean ValidateJsonFull()
    {
        try
        {
            new JSONObject(jsonUnCommentedText);
        }
        catch(Exception e)
        {
            logger.LogError("FAIL:"+ logPath);
            logger.LogError("PROBLEM:"+ e.getMessage());
            return false;
        }

        reachedEndOfText = false;
        textIndex = 0;
        textLength = jsonUnCommentedText.length();
        firstChar = true;
        currentChar = ' ';

        // currentChar starts as ' ', so this loop always runs at least once and loads index 0. For
        // empty text, the end is reached at once and currentChar is 0.
        ConsumeWhiteSpaces();
        if(reachedEndOfText)
            return false;

        // The top-level value must start with '{' or '['; anything else fails.
        if(currentChar == '{')
        {
            if(!ValidateJsonObj())
                return false;
        }
        else if(currentChar == '[')
        {
            if(!ValidateJsonArray())
                return false;
        }
        else
        {
            return false;
        }

        // Only whitespace may follow the top-level value.
        if(!ValidateEof())
            return  false;

        return true;
    }

    private boolean ValidateEof()
    {
        while(!reachedEndOfText)
        {
            if(!StringUtils.IsWhiteSpace(currentChar))
                return false;

            ConsumeChar();
        }
        return true;
    }

    /**
     * Checks only nesting and quote pairing. Colons, commas and literals are skipped without
     * checks.
     */
    private boolean ValidateJsonObj()
    {
        // we currently should be pointing at a '{'
        // skip over it and consume json obj
        ConsumeChar();
        while(currentChar != '}')
        {
            // At the end of the text currentChar is 0, which matches no case below, so this test
            // is what ends a value that is never closed.
            if(reachedEndOfText)
                return false;
            if(currentChar == '{')
            {
                if(!ValidateJsonObj())
                    return false;
            }
            else if(currentChar == '[')
            {
                if(!ValidateJsonArray())
                    return false;
            }
            else if(currentChar == '"')
            {
                if(!ValidateJsonQuotes())
                    return false;
            }
            else if(currentChar == '\'')
            {
                if(!ValidateJsonSingleQuotes())
                    return false;
            }
            else
                ConsumeChar();
        }
        // we can consume the '}'
        ConsumeChar();
        return true;
    }

    /**
     * Same scan as for objects, but ending at ']'.
     */
    private boolean ValidateJsonArray()
    {
        // we currently should be pointing at a '['
        // skip over it and consume json array
        ConsumeChar();
        while(currentChar != ']')
        {
            if(reachedEndOfText)
                return false;
            if(currentChar == '{')
            {
                if(!ValidateJsonObj())
                    return false;
            }
            else if(currentChar == '[')
            {
                if(!ValidateJsonArray())
                    return false;
            }
            else if(currentChar == '"')
            {
                if(!ValidateJsonQuotes())
                    return false;
            }
            else if(currentChar == '\'')
            {
                if(!ValidateJsonSingleQuotes())
                    return false;
            }
            else
                ConsumeChar();
        }
        // we can consume the ']'
        ConsumeChar();
        return true;
    }

    /**
     * Every character up to the next unescaped '"', including braces, is skipped. Reaching the end
     * of the text first fails.
     */
    private boolean ValidateJsonQuotes()
    {
        // we currently should be pointing at a '"'
        // skip over it and search for the next
        // '"'
        ConsumeChar();
        while(currentChar != '"')
        {
            if(reachedEndOfText)
                return false;

            // an escaped char, such as \", is skipped with its backslash
            if(currentChar == '\\')
                ConsumeChar();
            ConsumeChar();
        }
        // we can consume the '"'
        ConsumeChar();
        return true;
    }

    /**
     * Single-quoted strings are accepted and scanned the same way as double-quoted ones.
     */
    private boolean ValidateJsonSingleQuotes()
    {
        // we currently should be pointing at a '\''
        // skip over it and search for the next
        // '\''
        ConsumeChar();
        while(currentChar != '\'')
        {
            if(reachedEndOfText)
                return false;

            ConsumeChar();
        }
        // we can consume the '\''
        ConsumeChar();
        return true;
    }
}
