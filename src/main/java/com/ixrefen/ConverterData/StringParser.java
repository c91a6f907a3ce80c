/*
 * Splits a command string into whitespace-separated words and classifies them, moving a cursor
 * (textIndex, reachedEndOfText) and filling public result fields that callers read after each
 * Consume call. ConsumeToken is the base step: reset results, skip whitespace, read one word, then
 * set the int, int-range, float and boolean flags. Other consumers read quoted names, positions
 * and rotations with ~ and ^, selectors whose bracketed parameters are renamed to short forms,
 * quoted block states, and brace-balanced JSON passed to McText. The CanConsume methods run a
 * consumer and then restore the cursor, so callers can peek; they empty token, but fields such as
 * intToken keep the trial's values.
 */
package com.ixrefen.ConverterData;

import com.ixrefen.Core.ConverterLogger;
import com.ixrefen.Core.StringUtils;

public class StringParser {
    /**
     * The whole input; it is private and only assigned in the constructor, so textLength, taken
     * once from it, stays valid.
     */
    private String text;

    /**
     * Result of the last consumer. ResetToken empties it at the start of most consumers, and the
     * peek methods leave it empty when they finish.
     */
    public String token = "";
    /**
     * These two are filled only by the JSON consumers, from McText's bedrockText and bedrockText2,
     * and ResetToken empties both.
     */
    public String jsonToken = "";
    public String jsonTokenSmall = "";
    /**
     * Collects position words, each followed by one space. ResetToken does not touch it, so the
     * position methods clear it themselves before building.
     */
    public String positionToken = "";
    /**
     * Copy of token taken at the end of every ConsumeString. ResetToken does not clear it, so it
     * still holds the last raw word after a peek has emptied token.
     */
    public String tokenForLog = "";
    public int textLength;
    /**
     * Stays 0 when the word is not a plain int, e.g. "1.5" or "7L".
     */
    public int intToken = 0;
    /**
     * Index of the next unread character. reachedEndOfText becomes true once it equals textLength,
     * and every peek saves and restores both together.
     */
    public int textIndex = 0;
    /**
     * Set only by ConsumeFixedPosition, from intToken, so a fractional coordinate such as "1.5" is
     * stored here as 0.
     */
    public int x = 0;
    public int y = 0;
    public int z = 0;
    public boolean isIntToken = false;
    /**
     * True for a plain int and also for an int with a trailing L or l, such as "5L". ResetToken
     * leaves it alone, but SetIntToken always sets it.
     */
    public boolean isIntLevelToken = false;
    public boolean isFloatToken = false;
    public boolean isBooleanToken = false;
    public boolean isIntRangeToken = false;
    public boolean hasToken = false;
    public boolean reachedEndOfText = false;
    public float floatToken = 0f;
    public static boolean allowInitiatorTarget = false;

    /**
     * Reads the first word at once, so token and its flags describe it before any call. A null
     * text throws from the length call.
     */
    public StringParser(String a_text) {
        this.text = a_text;
        this.textLength = this.text.length();
        this.ConsumeToken();
    }

    /**
     * Text from the cursor to the end; empty once the end is reached. ShowRest returns the same.
     */
    public String RemainingText() {
        return text.substring(this.textIndex);
    }

    /**
     * Only these four characters separate words; other whitespace characters stay inside tokens.
     */
    public boolean IsWhiteSpace(char ch) {
        if (ch == ' ' || ch == '\t' || ch == '\r' || ch == '\n') {
            return true;
        }
        return false;
    }

    private void SkipWhiteSpaces() {
        // Needed because reachedEndOfText starts false, and the loop below would call charAt(0) on
        // an empty string.
        if (this.textLength == 0) {
            this.reachedEndOfText = true;
            return;
        }

        try {
            // Stops on the first non-whitespace character without consuming it, so the next reader
            // starts exactly there.
            while (this.reachedEndOfText == false) {
                char nextChar = this.text.charAt(this.textIndex);
                if (IsWhiteSpace(nextChar) == false)
                    break;

                this.textIndex++;
                this.reachedEndOfText = (this.textIndex == this.textLength);
            }
        } catch (Exception e) {
            // Any exception, such as an index out of range, is printed with the whole text and
            // then rethrown to the caller.
            System.out.println("Got exception in string: " + this.text);
            throw e;
        }
    }

    private void ConsumeString() {
        while (this.reachedEndOfText == false) {

            char nextChar = this.text.charAt(this.textIndex);
            this.textIndex++;
            this.reachedEndOfText = (this.textIndex == this.textLength);
            if (IsWhiteSpace(nextChar) == true) {

                // Consumed one too many.
                break;
            }

            // Characters are added one at a time; the end of text also ends the word, with the
            // last character kept.
            this.token = this.token + nextChar;
        }
        this.tokenForLog = this.token;
    }

    /**
     * Reads one word; if it opens a quote without closing it, keeps reading character by
     * character, whitespace included, until a second quote has been appended or the text ends.
     */
    private void ConsumeQuotedString() {
        if (this.reachedEndOfText == true) {
            return;
        }

        ConsumeString();
        if (token.startsWith("\"") == false) {
            return;
        }
        // A word that opens and closes its own quote, like "abc" in quotes, is already complete.
        if (token.endsWith("\"") == true) {
            return;
        }
        int numQuotes = 1;
        // Stops right after the closing quote, so any whitespace after it is left for the next
        // reader.
        while (this.reachedEndOfText == false && numQuotes < 2) {

            char nextChar = this.text.charAt(this.textIndex);
            if (this.text.charAt(this.textIndex) == '"') {
                numQuotes++;
            }
            this.textIndex++;
            this.reachedEndOfText = (this.textIndex == this.textLength);

            this.token = this.token + nextChar;
        }

    }

    /**
     * Like ConsumeQuotedString but without ResetToken and without the check for a word that
     * already closes its quote; ConsumeTargetOrQuotedName calls it after CanConsumeTarget has
     * emptied token.
     */
    private boolean ConsumeForcedQuotedString() {
        if (this.reachedEndOfText == true) {
            return false;
        }

        ConsumeString();
        if (token.startsWith("\"") == false) {
            return false;
        }

        int numQuotes = 1;
        while (this.reachedEndOfText == false && numQuotes < 2) {

            char nextChar = this.text.charAt(this.textIndex);
            if (this.text.charAt(this.textIndex) == '"') {
                numQuotes++;
            }
            this.textIndex++;
            this.reachedEndOfText = (this.textIndex == this.textLength);

            this.token = this.token + nextChar;
        }

        // True only when a second quote was reached before the text ended; no int, float or
        // boolean flags are set here.
        return numQuotes == 2;
    }

    /**
     * "42" gives intToken 42 with both int flags true. "7L" fails to parse, then "7" parses after
     * dropping the suffix, so only isIntLevelToken is true and intToken stays 0. Values outside
     * the int range fail like any non-number.
     */
    private void SetIntToken() {
        String testInt = token;
        try {

            this.intToken = Integer.parseInt(token);
            this.isIntToken = true;
            this.isIntLevelToken = true;
        } catch (Exception e) {

            this.intToken = 0;
            this.isIntToken = false;
            this.isIntLevelToken = false;
            // Only a trailing L or l is retried; a lone "L" becomes an empty string, which fails,
            // so the level flag stays false.
            if ((testInt.endsWith("L") || testInt.endsWith("l")) == true) {
                // we know we cant be an int token
                testInt = testInt.substring(0, testInt.length() - 1);
                try {
                    Integer.parseInt(testInt);
                    this.isIntLevelToken = true;
                } catch (Exception e2) {
                    this.isIntLevelToken = false;
                }
            }
        }
    }

    /**
     * Examples: "1..5" and "..5" split into two parts (an empty side is allowed), "5.." splits
     * into one part because split drops the trailing empty string and then takes the ends-with
     * branch, and "5" or "1.5" return early with the flag false.
     */
    private void SetIntRangeToken() {
        this.isIntRangeToken = false;
        try {
            // The split is on two literal dots, so a single decimal point does not make parts.
            String[] tokenRangeParts = this.token.split("\\.\\.");
            String halfRangeToken = "";
            if (tokenRangeParts.length == 2) {
                if (tokenRangeParts[0].isEmpty() == false) {
                    Integer.parseInt(tokenRangeParts[0]);
                }
                if (tokenRangeParts[1].isEmpty() == false) {
                    Integer.parseInt(tokenRangeParts[1]);
                }
            } else if (tokenRangeParts.length == 1) {
                if (this.token.startsWith("..") == true) {
                    halfRangeToken = this.token.substring(2);
                } else if (this.token.endsWith("..") == true) {
                    halfRangeToken = this.token.substring(0, this.token.length() - 2);
                } else {
                    // Normal int token, not a range.
                    return;
                }

                // Will throw int conversion error if wrong
                Integer.parseInt(halfRangeToken);
            } else {
                // Three or more parts, such as "1..2..3", are not a range.
                return;
            }
            this.isIntRangeToken = true;
        } catch (Exception e) {

            this.isIntRangeToken = false;
        }
    }

    private void SetBooleanToken() {

        // Exact lowercase only; "True" leaves the flag false.
        this.isBooleanToken = this.token.equals("true") || this.token.equals("false");
    }

    /**
     * Float.parseFloat also takes plain ints and exponents, so "42" sets isFloatToken along with
     * isIntToken and "1e3" gives 1000.0.
     */
    private void SetFloatToken() {
        try {

            this.floatToken = Float.parseFloat(this.token);
            this.isFloatToken = true;
        } catch (Exception e) {

            this.floatToken = 0.0f;
            this.isFloatToken = false;
        }
    }

    /**
     * Same test as isBooleanToken, made after reading the next word.
     */
    public boolean ConsumeTrueFalse() {
        if (ConsumeToken() == false) {
            return false;
        }
        return this.token.equals("false") || this.token.equals("true");
    }

    public boolean ConsumeFloatToken() {
        return ConsumeToken() == true && this.isFloatToken == true;
    }

    public boolean ConsumeIntToken() {
        return ConsumeToken() == true && this.isIntToken == true;
    }
    
    public boolean ConsumeIntRangeToken() {
        return ConsumeToken() == true && this.isIntRangeToken == true;
    }

    /**
     * A leading "!" is removed so the rest can be classified, then put back on token. "!3..5"
     * gives isIntRangeToken true and token "!3..5"; "!4" gives intToken 4. The float and boolean
     * flags still describe the word with the "!".
     */
    public boolean ConsumeMatchesIntOrIntRangeToken() {
        if (ConsumeToken() == false) {
            return false;
        }
        if (this.token.startsWith("!") == true) {
            this.token = this.token.substring(1);
            this.SetIntRangeToken();
            this.SetIntToken();
            this.token = "!" + this.token;
        }

        return this.isIntToken == true || this.isIntRangeToken == true;
    }

    public boolean ConsumeIntLevelToken() {
        return ConsumeToken() == true && this.isIntLevelToken == true;
    }

    public boolean ConsumeIntOrFloatToken() {
        return ConsumeToken() == true && (this.isIntToken == true || this.isFloatToken == true);
    }

    /**
     * Leaves the cursor, positionToken, tokenForLog, isIntLevelToken and x, y, z untouched.
     */
    private void ResetToken() {
        this.token = "";
        this.jsonToken = "";
        this.jsonTokenSmall = "";
        this.intToken = 0;
        this.floatToken = 0;
        this.hasToken = false;
        this.isIntToken = false;
        this.isIntRangeToken = false;
        this.isFloatToken = false;
        this.isBooleanToken = false;
    }


    /**
     * Returns false only when nothing but whitespace remains; any word returns true, and callers
     * check the flags to learn its kind.
     */
    public boolean ConsumeToken() {
        ResetToken();

        SkipWhiteSpaces();
        if (this.reachedEndOfText == true) {
            return false;
        }

        // Now consume the string
        ConsumeString();

        // Lastly, parse the token into int and float
        SetIntToken();
        SetIntRangeToken();
        SetFloatToken();
        SetBooleanToken();

        return true;
    }

    /**
     * Same steps as ConsumeToken but reads a quoted name that may span spaces, and skips the range
     * check, so isIntRangeToken stays false from the reset.
     */
    public boolean ConsumeQuotedToken() {
        ResetToken();

        SkipWhiteSpaces();
        if (this.reachedEndOfText == true) {
            return false;
        }

        // Now consume the string
        ConsumeQuotedString();

        // Lastly, parse the token into int and float
        SetIntToken();
        SetFloatToken();
        SetBooleanToken();
        return this.IsValidQuotedString(this.token);
    }

    /**
     * Counts every double quote with no escape handling: a quoted word has 2 and passes, abc has 0
     * and passes, and an unclosed word with 1 fails.
     */
    public boolean IsValidQuotedString(String text) {
        int foundQuotes = 0;
        for (int ind = 0; ind < text.length(); ind++) {
            if (text.charAt(ind) == '"') {
                foundQuotes++;
            }
        }

        return foundQuotes == 0 || foundQuotes == 2;
    }

    /**
     * Takes everything from the first non-whitespace character to the end, inner and trailing
     * whitespace included, with no classification; returns true even when token ends empty.
     */
    public boolean ConsumeRest() {
        this.ResetToken();

        SkipWhiteSpaces();
        while (this.reachedEndOfText == false) {
            char nextChar = this.text.charAt(this.textIndex);
            this.textIndex++;
            this.reachedEndOfText = (this.textIndex == this.textLength);
            this.token = this.token + nextChar;
        }
        return true;
    }

    public String ShowRest() {
        return this.text.substring(this.textIndex);
    }

    /**
     * Reads three plain numbers with no ~ or ^. On failure the cursor is not restored, and token
     * holds the word that failed, or is empty if the text ran out.
     */
    public boolean ConsumeFixedPosition() {
        this.token = "invalid_position";
        this.positionToken = "";
        SkipWhiteSpaces();
        if (this.ConsumeIntOrFloatToken() == false) {
            if (this.reachedEndOfText == true) {
                this.token = "";
            }
            return false;
        }
        this.x = this.intToken;
        this.positionToken = this.token;
        if (this.ConsumeIntOrFloatToken() == false) {
            return false;
        }

        // Only the middle value is bounded to -64..319. A whole number passes both checks because
        // it is also a float; "10 400 5" fails here.
        if (this.isIntToken == true && (this.intToken < -64 || this.intToken > 319)) {
            return false;
        }
        if (this.isFloatToken == true && (this.floatToken < -64 || this.floatToken > 319)) {
            return false;
        }
        // x, y and z come from intToken, so each is 0 when its word is fractional.
        this.y = this.intToken;
        this.positionToken += " " + this.token;
        if (this.ConsumeIntOrFloatToken() == false) {
            return false;
        }

        this.z = this.intToken;

        // The words as written, so fractional coordinates are kept.
        this.token = this.positionToken + " " + this.token;

        return true;
    }

    /**
     * Appends one coordinate and a trailing space to positionToken. "~5" becomes "~5"; a bare "~"
     * before a space is kept without an offset; a plain number is read with
     * ConsumeIntOrFloatToken.
     */
    private boolean ConsumePositionPart() {
        SkipWhiteSpaces();
        if (this.reachedEndOfText == true) {
            return false;
        }
        // ~ and ^ are read directly, because ConsumeToken would treat "~5" as a non-number.
        if ((this.text.charAt(this.textIndex) != '~') && (this.text.charAt(this.textIndex) != '^')) {
            if (this.ConsumeIntOrFloatToken() == false) {
                if (this.reachedEndOfText == true) {
                    this.token = "";
                }
                return false;
            }
            // Not a ~ or ^ token - just a normal number
            this.positionToken += this.token;
        } else {
            // The prefix is recorded before the cursor moves past it.
            this.positionToken += this.text.charAt(this.textIndex);

            this.textIndex++;
            this.reachedEndOfText = (this.textIndex == this.textLength);

            // Check for position that's only a ~ or ^ but ends with a space.
            if (this.reachedEndOfText == false && this.text.charAt(this.textIndex) != ' ') {
                // The offset after ~ or ^ must be a number, so "~abc" fails the whole part.
                if (this.ConsumeIntOrFloatToken() == false) {
                    if (this.reachedEndOfText == true) {
                        this.token = "";
                    }
                    return false;
                }
                this.positionToken += this.token;
            }
        }
        // This separator lets the callers strip one final space to get the finished token.
        this.positionToken += " ";

        // TODO: check start of next token for white space.

        return true;

    }

    /**
     * Three parts in a row; for "~ ~1 5", positionToken becomes "~ ~1 5 " and token is that
     * without the trailing space. The cursor is not restored on failure.
     */
    public boolean ConsumePosition() {
        ResetToken();

        this.positionToken = "";
        if (this.ConsumePositionPart() == false) {
            this.token = "invalid_position";

            return false;
        }
        if (this.ConsumePositionPart() == false) {
            this.token = "invalid_position";

            return false;
        }

        if (this.ConsumePositionPart() == false) {
            this.token = "invalid_position";

            return false;
        }
        // Removes the single trailing space left by the last part.
        this.token = this.positionToken.substring(0, this.positionToken.length() - 1);


        return true;
    }

    /**
     * Same as ConsumePosition but with two parts, e.g. "~ 90" gives token "~ 90".
     */
    public boolean ConsumeRotation() {
        ResetToken();

        this.positionToken = "";
        if (this.ConsumePositionPart() == false) {
            this.token = "invalid_position";

            return false;
        }
        if (this.ConsumePositionPart() == false) {
            this.token = "invalid_position";

            return false;
        }

        this.token = this.positionToken.substring(0, this.positionToken.length() - 1);

        return true;
    }

    /**
     * Any word left means true. Flags are cleared again afterwards, but intToken, floatToken,
     * isIntRangeToken and tokenForLog keep what the trial read.
     */
    public boolean CanConsumeToken() {
        int tempIndex = this.textIndex;
        boolean tempReachedEndOfText = this.reachedEndOfText;
        this.ResetToken();
        boolean result = this.ConsumeToken();
        this.token = "";
        this.isIntToken = false;
        this.isIntLevelToken = false;
        this.isFloatToken = false;
        this.isBooleanToken = false;

        this.textIndex = tempIndex;
        this.reachedEndOfText = tempReachedEndOfText;
        return result;
    }

    /**
     * Case-sensitive, whole-word match against the next word only.
     */
    public boolean CanConsumeString(String testToken) {
        int tempIndex = this.textIndex;
        boolean tempReachedEndOfText = this.reachedEndOfText;
        this.ResetToken();
        boolean result = this.ConsumeToken() && token.equals(testToken);
        this.token = "";

        this.textIndex = tempIndex;
        this.reachedEndOfText = tempReachedEndOfText;
        return result;
    }

    public boolean CanConsumeInt() {
        int tempIndex = this.textIndex;
        boolean tempReachedEndOfText = this.reachedEndOfText;
        this.ResetToken();
        boolean result = this.ConsumeToken() && this.isIntToken == true;

        this.token = "";
        this.textIndex = tempIndex;
        this.reachedEndOfText = tempReachedEndOfText;
        return result;
    }

    

    /**
     * ConsumeTarget may itself peek and read a quoted name; all of that movement is undone by
     * restoring the saved cursor.
     */
    public boolean CanConsumeTarget() {
        int tempIndex = this.textIndex;
        boolean tempReachedEndOfText = this.reachedEndOfText;
        this.ResetToken();
        boolean result = this.ConsumeTarget();
        this.token = "";
        this.textIndex = tempIndex;
        this.reachedEndOfText = tempReachedEndOfText;

        return result;
    }

    /**
     * positionToken is not cleared first, so the peeked parts are appended to whatever it held;
     * ConsumePosition and ConsumeRotation clear it before they build.
     */
    public boolean CanConsumePosition() {
        int tempIndex = this.textIndex;
        boolean tempReachedEndOfText = this.reachedEndOfText;
        this.ResetToken();
        boolean result = this.ConsumePositionPart() && this.ConsumePositionPart() && this.ConsumePositionPart();
        this.token = "";
        this.textIndex = tempIndex;
        this.reachedEndOfText = tempReachedEndOfText;

        return result;
    }

    public boolean CanConsumeRotation() {
        int tempIndex = this.textIndex;
        boolean tempReachedEndOfText = this.reachedEndOfText;
        this.ResetToken();
        boolean result = this.ConsumePositionPart() && this.ConsumePositionPart();
        this.token = "";
        this.textIndex = tempIndex;
        this.reachedEndOfText = tempReachedEndOfText;

        return result;
    }

    public boolean CanConsumeBlockStates() {
        int tempIndex = this.textIndex;
        boolean tempReachedEndOfText = this.reachedEndOfText;
        this.ResetToken();
        boolean result = this.ConsumeBlockStates();
        this.token = "";
        this.textIndex = tempIndex;
        this.reachedEndOfText = tempReachedEndOfText;

        return result;
    }

    public boolean ConsumePlayerTarget() {
        if (this.ConsumeToken() == false) {
            return false;
        }
        return this.token.equals("@p") || this.token.equals("@a")  || this.token.equals("@s") ;
    }

    // Either a selector (with optional [...] parameters) or a quoted name
    public boolean ConsumeTarget() {
        // The cursor must sit on '@' for a selector; otherwise the next word is read as a quoted
        // name, which may span spaces.
        ResetToken();
        SkipWhiteSpaces();
        if (this.reachedEndOfText == true) {
            return false;
        }
        if (this.text.charAt(this.textIndex) != '@') {
            // opps, not a selector. Revert with quoted

            if(this.CanConsumeToken() == false){
                return false;
            }
            // A bare word passes the quote count with zero quotes, so the check below also
            // requires an opening quote.
            if (this.ConsumeQuotedToken() == false) {
                return false;
            }
            // Cant have a number
            if (this.token.startsWith("\"") == false) {
                return false;
            }
            return true;
        }

        // Parse out the @s and any parameters if they exist.
        // A lone '@' at the end gives an empty selector, which is rejected below.
        String selector = this.text.substring(this.textIndex + 1, Math.min(this.textIndex + 2, this.textLength));
        // Set before validation so a rejected selector is still visible in token.
        this.token = "@" + selector;

        // The selector letter is checked with StringUtils.IsValueInList against the list
        // p,s,a,e,r,i.
        if (StringUtils.IsValueInList(selector, "p,s,a,e,r,i") == false) {
            return false;
        }

        if (selector.equals("i") == true) {
            if (allowInitiatorTarget == false) {
                return false;
            }
            // Takes up to nine characters after '@', so the text must spell "initiator" in full.
            selector = this.text.substring(this.textIndex + 1, Math.min(this.textIndex + 10, this.text.length()));

            if (selector.equals("initiator") == false) {
                return false;
            }
        }

        this.token = "@" + selector;

        // The cursor still sits on '@', so adding the token length (2 for "@p", 10 for
        // "@initiator") moves it past the selector.
        this.textIndex = this.textIndex + this.token.length();
        this.reachedEndOfText = (this.textIndex == this.textLength);
        if (this.reachedEndOfText == true) {
            return true;
        }

        char nextChar = this.text.charAt(this.textIndex);
        // A selector without '[' straight after it is complete; a space before '[' leaves the
        // bracket for the next reader.
        if (nextChar != '[') {
            return true;
        }

        // consume the ["..."]
        int depth = 0;
        // Counts square brackets only, so a nested pair inside the parameters is kept; "@a[r=5]"
        // gives token "@a[r=5]".
        while (this.reachedEndOfText == false) {

            nextChar = this.text.charAt(this.textIndex);
            this.textIndex++;
            this.reachedEndOfText = (this.textIndex == this.textLength);
            this.token = this.token + nextChar;

            if (nextChar == '[') {
                depth++;
            } else if (nextChar == ']') {
                depth--;
            }

           if (depth == 0) {
               break;
           }
        }

        // Fails when the text ends before a closing ']' is read.
        if (nextChar != ']') {
            return false;
        }

        // Order matters: "distance=..5" must turn into "r=5" before the plain rename, which would
        // otherwise give "r=..5".
        token = token.replace("distance=..", "r=");
        token = token.replace("distance=", "r=");
        token = token.replace("gamemode=", "m=");
        token = token.replace("level=", "l=");
        token = token.replace("limit=", "c=");
        token = token.replace("type=experience_orb", "type=xp_orb");
        token = token.replace("type=experience_bottle", "type=xp_bottle");
        // Need to convert x_rotation and y_rotation.
        token = ConvertRotationParam(token, "x_rotation=", "rx=", ",rxm=");
        token = ConvertRotationParam(token, "y_rotation=", "ry=", ",rym=");
        return true;
    }

    /**
     * Peeks first so a failed selector does not move the cursor; the fallback reads from the same
     * place and requires a closed quoted string.
     */
    public boolean ConsumeTargetOrQuotedName() {
        if (this.CanConsumeTarget() == true) {
            return this.ConsumeTarget();
        }
        return this.ConsumeForcedQuotedString();

    }

    

    /**
     * Reads from '[' to the first ']' with no nesting, then checks each comma-separated entry as
     * name=value. ["facing"="north"] and ["age"=3] pass; [facing=north] fails because the name is
     * not quoted.
     */
    public boolean ConsumeBlockStates() {
        ResetToken();

        SkipWhiteSpaces();
        if (this.reachedEndOfText == true) {
            return false;
        }

        char nextChar = this.text.charAt(this.textIndex);
        if (nextChar != '[') {
            return false;
        }
        // consume the [...]
        while (this.reachedEndOfText == false) {

            nextChar = this.text.charAt(this.textIndex);
            this.textIndex++;
            this.reachedEndOfText = (this.textIndex == this.textLength);
            this.token = this.token + nextChar;

            if (nextChar == ']') {
                break;
            }
        }

        if (nextChar != ']') {
            return false;
        }

        // Drops the brackets; "[]" leaves an empty string, which the check below accepts.
        String blockStates = this.token.substring(1, this.token.length() - 1);
        String[] blockStateParts = blockStates.split(",");
        // Happens for text like "[,]", where split leaves no entries at all.
        if (blockStateParts.length == 0) {
            return false;
        } else if (blockStateParts.length == 1 && blockStateParts[0].trim().length() == 0) {
            return true;
        }
        for (String blockState : blockStateParts) {
            String[] stateParts = blockState.split("=");
            // Each entry needs exactly one '='; a ':' in its place also logs an error before the
            // entry is rejected.
            if (stateParts.length != 2) {
                if(blockState.contains(":")){
                    ConverterLogger.Instance().LogError("While trying to parse block states, found \":\" character instead of \"=\"");
                  
                }
                return false;
            }
            String stateName = stateParts[0].trim();
            String stateValue = stateParts[1].trim();
            if (stateName.length() == 0 | stateValue.length() == 0) {
                return false;
            } else if (stateName.startsWith("\"") == false || stateName.endsWith("\"") == false) {
                return false;
            } else if (stateValue.startsWith("\"") == false || stateValue.endsWith("\"") == false) {
                if (stateValue.equals("true") || stateValue.equals("false")) {
                    // These are valid strings
                } else {
                    try {
                        Integer.parseInt(stateValue);
                    } catch (Exception e) {
                        // Not an int, not a string, expression not supported.
                        return false;
                    }
                }
            }
        }

        return true;
    }

    private String ConvertRotationParam(String selector, String javaParam, String brMin, String brMax) {
        int rotateInd = this.token.indexOf(javaParam);
        if (rotateInd == -1) {
            return selector;
        }
        int commaInd = this.token.indexOf(",", rotateInd + javaParam.length());
        // The slice stops before the next comma or, with no later comma, before the last
        // character, which is the closing ']' of the selector.
        commaInd = commaInd == -1 ? selector.length() - 1 : commaInd;
        String rotationJava = selector.substring(rotateInd, commaInd);
        String rotationValue = rotationJava.replace(javaParam, "");
        int indDots = rotationValue.indexOf("..");
        // A single value is used as both minimum and maximum; a range swaps its dots for the
        // maximum parameter below.
        String rotationBedrock = rotationJava.replace(javaParam, brMin) + brMax + rotationValue;
        if (indDots > -1) {
            rotationBedrock = rotationJava.replace(javaParam, brMin).replace("..", brMax);
        }
        selector = selector.replace(rotationJava, rotationBedrock);
        return selector;
    }

    /**
     * Accepts one JSON object, or a list of objects in square brackets. For a list, token becomes
     * "[" plus each jsonTokenSmall joined by commas plus "]", and jsonToken is every jsonToken
     * joined with no separator.
     */
    public boolean ConsumeJsonInBracketsToken() {
        ResetToken();
        this.SkipWhiteSpaces();
        if (this.reachedEndOfText == true) {
            return false;
        }

        char nextChar = this.text.charAt(this.textIndex);
        if (nextChar == '{') {
            return ConsumeJsonToken();
        } else if (nextChar != '[') {
            System.out.println("first next char=" + nextChar);
            return false;
        }
        // Step past '['; ConsumeJsonToken skips whitespace before each object, but the ',' or ']'
        // must follow the '}' directly.
        this.textIndex++;
        this.reachedEndOfText = (this.textIndex == this.textLength);
        String multipleJsons = "[";
        String multipleJsonsSmall = "[";
        String accumulatedJsonToken = "";

        // Each ConsumeJsonToken resets the result fields, so the partial results are kept in these
        // locals; multipleJsons is only printed.
        while (nextChar != ']') {
            boolean gotJson = this.ConsumeJsonToken();
            if (gotJson == false) {
                System.out.println("json failed, multipleJsons=" + multipleJsons + " json=" + this.token);
                return false;
            }
            if (this.reachedEndOfText == true) {
                System.out.println("reached endoftext, multipleJsons=" + multipleJsons);
                return false;
            }
            // An empty list "[]" fails earlier, because ConsumeJsonToken finds ']' where it needs
            // '{'.
            nextChar = this.text.charAt(this.textIndex);
            this.textIndex++;
            this.reachedEndOfText = (this.textIndex == this.textLength);
            if (nextChar == ',') {
                multipleJsons = multipleJsons + this.token + ",";
                multipleJsonsSmall = multipleJsonsSmall + this.jsonTokenSmall + ",";
                accumulatedJsonToken = accumulatedJsonToken + this.jsonToken;
            } else if (nextChar == ']') {
                break;
            } else {
                return false;
            }

        }
        // The last object is added here because the loop leaves on ']' before appending it.
        multipleJsons = multipleJsons + this.token + "]";
        multipleJsonsSmall = multipleJsonsSmall + this.jsonTokenSmall + "]";
        accumulatedJsonToken = accumulatedJsonToken + this.jsonToken;
        this.jsonToken = accumulatedJsonToken;
        this.token = multipleJsonsSmall;

        return true;
    }

    /**
     * Uses the brace scan without McText, so a successful peek leaves jsonToken and jsonTokenSmall
     * empty.
     */
    public boolean CanConsumeJson() {
        int tempIndex = this.textIndex;
        boolean tempReachedEndOfText = this.reachedEndOfText;
        this.ResetToken();
        boolean result = this.TestConsumeJsonToken();
        this.token = "";
        this.textIndex = tempIndex;
        this.reachedEndOfText = tempReachedEndOfText;
        return result;
    }

    // TODO: possible duplicate with actual consume
    private boolean TestConsumeJsonToken() {
        // Same brace scan as ConsumeJsonToken, without the conversion or the printed messages.
        this.ResetToken();
        this.SkipWhiteSpaces();
        if (this.reachedEndOfText == true) {
            return false;
        }

        char nextChar = this.text.charAt(this.textIndex);
        if (nextChar != '{') {
            return false;
        }

        int depth = 0;
        while (this.reachedEndOfText == false) {

            nextChar = this.text.charAt(this.textIndex);
            this.textIndex++;
            this.reachedEndOfText = (this.textIndex == this.textLength);
            this.token = this.token + nextChar;

            if (nextChar == '{') {
                depth++;
            } else if (nextChar == '}') {
                depth--;
            }

            // Braces inside JSON strings are counted too; for {"a":{"b":1}} depth goes 1, 2, 1, 0
            // and stops on the last '}'.
            if (depth == 0) {
                break;
            }
        }

        if (nextChar != '}') {
            return false;
        }

        return true;
    }

    /**
     * Reads one brace-balanced object from '{' to its matching '}' and keeps the raw text in
     * token.
     */
    public boolean ConsumeJsonToken() {
        this.ResetToken();
        this.SkipWhiteSpaces();
        if (this.reachedEndOfText == true) {
            System.out.println("json : reachedEndOfText");
            return false;
        }

        char nextChar = this.text.charAt(this.textIndex);
        if (nextChar != '{') {
            System.out.println("json : nextChar=" + nextChar);
            return false;
        }

        int depth = 0;
        while (this.reachedEndOfText == false) {

            nextChar = this.text.charAt(this.textIndex);
            this.textIndex++;
            this.reachedEndOfText = (this.textIndex == this.textLength);
            this.token = this.token + nextChar;

            if (nextChar == '{') {
                depth++;
            } else if (nextChar == '}') {
                depth--;
            }

            if (depth == 0) {
                break;
            }
        }

        if (nextChar != '}') {
            System.out.println("json token: " + this.token);

            return false;
        }
        // McText converts the raw object; its two outputs become jsonToken and jsonTokenSmall,
        // while token keeps the text as written.
        McText bedrockJson = new McText(this.token, true);
        this.jsonToken = bedrockJson.bedrockText;
        this.jsonTokenSmall = bedrockJson.bedrockText2;
        return true;
    }
}
