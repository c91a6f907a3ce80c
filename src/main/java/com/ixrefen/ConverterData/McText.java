/*
 * Parses a Java text component, given as a JSON string, by plain substring search rather than a
 * JSON parser, and builds Bedrock text from it. The first constructor produces a line of
 * formatting codes plus text in bedrockText; the second produces rawtext and text JSON wrappers
 * for commands.
 */
package com.ixrefen.ConverterData;

public class McText
{
	public String text;
	public String color;
	public String bedrockText;
	public String bedrockText2;
	boolean isBold = false;
	boolean isItalic = false;

	public McText(String javaText, String defaultColor)
	{
		text = McDataUtils.ConvertUnicodeCodesToUnicode(javaText);
		isBold = text.contains("\"bold\":true");
		isItalic = text.contains("\"italic\":true");
		String signColor = McDataUtils.FontColor(defaultColor);

		// FIND JSON for COLOR (if exists)
		int colorInd = text.indexOf("\"color\":");
		if (colorInd > -1)
		{
			// The +9 skips the 8 characters of "color": plus the value's opening quote, so
			// {"text":"Hi","color":"red"} gives "red".
			String colorText = text.substring(colorInd + 9);
			colorText = colorText.substring(0, colorText.indexOf("\""));
			this.color = McDataUtils.FontColor(colorText);
		}
		else
		{
			color = signColor;
		}
		// FIND JSON for actual text
		int textInd = text.indexOf("\"text\":\"");
		if (textInd > -1)
		{
			// Only the first text value is kept, and it ends at the first quote after it.
			text = text.substring(textInd + 8);
			int textEndInd = text.indexOf("\"");
			text = text.substring(0, textEndInd);
		}
		else
		{
			text = "";
		}

		String fontText = (isBold || isItalic) ? McDataUtils.FontStyle(isBold, isItalic) : "";

		if (text.length() == 0)
		{
			bedrockText = "";
		}
		else
		{
			// The sign's default colour code is written before the component's colour, so when
			// there is no color key the same code appears twice.
			bedrockText = fontText + signColor + color + text;
		}
	}
	public McText(String javaText, boolean isCommand)
	{
		// Same +8 skip as above, and no text key gives empty text. The value is taken before unicode
		// codes are converted, unlike the other constructor.
		int textInd = javaText.indexOf("\"text\":\"");
		int textIndStart = textInd + 8;
		int textIndEnd = javaText.indexOf("\"", textIndStart);
		String unparsedText = (textInd == -1) ? "" : javaText.substring(textIndStart, textIndEnd);
		String parsedText = McDataUtils.ConvertUnicodeCodesToUnicode(unparsedText);

		isBold = javaText.contains("\"bold\":true");
		isItalic = javaText.contains("\"italic\":true");

		int colorInd = javaText.indexOf("\"color\":");
		if (colorInd > -1)
		{
			int colorIndStart = colorInd + 9;
			int colorIndEnd = javaText.indexOf("\"", colorIndStart);

			String colorText = javaText.substring(colorIndStart, colorIndEnd);
			this.color = McDataUtils.FontColor(colorText);
		}
		else
		{
			this.color = McDataUtils.FontColor("default");
		}

		if (parsedText.length() == 0)
		{
			bedrockText = "";
			bedrockText2 = "";
		}
		else
		{
			// bedrockText carries the colour and style codes inside rawtext JSON, while
			// bedrockText2 carries only the colour inside a single text object. With empty text,
			// both become wrappers around an empty string.
			bedrockText = color + McDataUtils.FontStyle(isBold, isItalic) + parsedText;
			bedrockText2 = color + parsedText;
		}
		bedrockText2 = "{\"text\":\"" + bedrockText2 + "\"}";
		bedrockText = "{\"rawtext\":[{\"text\":\"" + bedrockText + "\"}]}";
	}
}
