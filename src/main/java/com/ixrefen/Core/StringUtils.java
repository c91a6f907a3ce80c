package com.ixrefen.Core;

import com.ixrefen.ThirdParty.others.LittleEndianOutputStream;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.regex.Pattern;

public class StringUtils {

	final private static char[] hexArray = "0123456789ABCDEF".toCharArray();

	public static String BytesToHex(byte[] bytes) {
		// Three chars per byte with a space after each pair, so {0x1F, 0xA0} gives "1F A0 " with a
		// trailing space.
		char[] hexChars = new char[bytes.length * 3];
		for (int j = 0; j < bytes.length; j++) {
			int v = bytes[j] & 0xFF;
			hexChars[j * 3] = hexArray[v >>> 4];
			hexChars[j * 3 + 1] = hexArray[v & 0x0F];

			hexChars[j * 3 + 2] = ' ';
		}
		return new String(hexChars);
	}

	public static byte[] HexToBytes(String data) {
		// Odd length is padded on the left, so "abc" decodes as 0x0A, 0xBC. Letters must be
		// lowercase a-f.
		if (data.length() % 2 == 1) {
			data = "0" + data; // make it even
		}

		byte[] bytes = new byte[data.length() / 2];
		for (int j = 0; j < bytes.length; j++) {
			char hex1 = data.charAt(j * 2);
			char hex2 = data.charAt(j * 2 + 1);

			int value = 0;

			if (hex1 >= '0' && hex1 <= '9') {
				value = (hex1 - '0') * 16;
			} else {
				value = (hex1 - 'a' + 10) * 16;
			}

			if (hex2 >= '0' && hex2 <= '9') {
				value += (hex2 - '0');
			} else {
				value += (hex2 - 'a' + 10);
			}

			bytes[j] = (byte) value;
		}

		return bytes;
	}

	public static String HexToStringCompact(String data) {
		ConverterLogger logger = ConverterLogger.Instance();
		logger.LogInfo("=== compact string: " + data);
		String result = "";
		int len = data.length() / 4;
		for (int i = 0; i < len; i++) {
			String oneChar = "" + data.charAt(i * 4) + data.charAt(i * 4 + 1) + data.charAt(i * 4 + 2)
					+ data.charAt(i * 4 + 3);
			logger.LogInfo("Char[" + i + "] = " + oneChar);
		}
		return result;
	}

	public static byte[] CutLastByte(byte[] byteSource) {
		byte[] bytes = new byte[byteSource.length - 1];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = byteSource[i];
		}
		return bytes;
	}

	// splits every byte into its two 4-bit halves, each written as its hex digit; halves
	// that are not a readable char (a-z, A-Z, 0-9 or _) are replaced by '='
	public static String BytesToString(byte[] bytes) {
		char[] chars = new char[bytes.length * 2];
		for (int j = 0; j < bytes.length; j++) {
			int v = bytes[j] & 0xFF;

			// shift the byte 4 times right, to keep only the high half
			char char1 = hexArray[v >>> 4];

			// binary AND the byte with 00001111 to extract only the low half
			char char2 = hexArray[v & 0x0F];

			// transform the halves in characters
			if (char1 < 'a' || char1 > 'z') {
				if (char1 < 'A' || char1 > 'Z') {
					if (char1 < '0' || char1 > '9') {
						if (char1 != '_') {
							char1 = '=';
						}
					}
				}
			}

			if (char2 < 'a' || char2 > 'z') {
				if (char2 < 'A' || char2 > 'Z') {
					if (char2 < '0' || char2 > '9') {
						if (char2 != '_') {
							char2 = '=';
						}
					}
				}
			}

			chars[j * 2] = char1;
			chars[j * 2 + 1] = char2;
		}
		return new String(chars);
	}

	// region Binary manipulation

	// converts the longs into a little-endian byte array
	public static byte[] LongArrayToBytes(long[] longArray) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		LittleEndianOutputStream leos = new LittleEndianOutputStream(baos);
		try {
			for (int ii=0; ii < longArray.length; ii++) {
				leos.writeLong(longArray[ii]);
			}
		}
		catch(Exception e) {
		}

		return baos.toByteArray();
	}

	/**
	 * Bits per value is the smallest count that fits the palette, capped at 8; e.g. 5 entries need
	 * 3 bits. A palette of 1 gives 64 zeros, and every other size gives 256 values.
	 */
	public static int[] DecodeJavaBiomesLongVaryingArrayToInts(long[] longArray, int paletteSize) {
		int bitsPerNumber = 0;
		if (paletteSize == 1) {  // every coordinate has the same value
			return new int[64];  // all coordinates are zero
		}
		if (paletteSize == 2) {
			bitsPerNumber = 1;
		}
		else if (paletteSize <= 4) {
			bitsPerNumber = 2;
		}
		else if (paletteSize <= 8) {
			bitsPerNumber = 3;
		}
		else if (paletteSize <= 16) {
			bitsPerNumber = 4;
		}
		else if (paletteSize <= 32) {
			bitsPerNumber = 5;
		}
		else if (paletteSize <= 64) {
			bitsPerNumber = 6;
		}
		else if (paletteSize <= 128) {
			bitsPerNumber = 7;
		}
		else {
			bitsPerNumber = 8;
		}
		// A width that divides 64 (1, 2, 4 or 8 bits) fills a long with whole values only. Other
		// widths leave unused bits, e.g. 3 bits fill 63 and leave 1.
		boolean skipExtraBits = (64 % bitsPerNumber != 0);

		byte[] bytesArray = LongArrayToBytes(longArray);
		return DecodeCompressedArray(bytesArray, bitsPerNumber, skipExtraBits);
	}

	public static int[] DecodeJavaHeightsLong9ArrayToInts(long[] longArray) {
		byte[] bytesArray = LongArrayToBytes(longArray);
		return DecodeCompressedArray(bytesArray, 9, true);
	}

	/**
	 * Keeps the low 8 bits of 256 nine-bit values, seven per long, as 256 bytes; e.g. 300 becomes
	 * 44. Fewer than 37 longs leave trailing zero bytes.
	 */
	public static byte[] ReduceLong9ArrayToBytes(long[] longArray) {
		int bitArrayLength = longArray.length * 64;
		boolean[] bitArray = new boolean[bitArrayLength];
		for (int l = 0; l < longArray.length; l++) {
			long currentLong = longArray[l];
			currentLong = Long.reverseBytes(currentLong);
			for (int j = 0; j < 64; j++) {
				bitArray[l * 64 + j] = ((currentLong >> (63 - j)) & 1) == 1;
			}
		}

		// now remove every 9th bit and the last bit of every long
		int newBitArrayLength = 2048;
		ConverterLogger.Instance().Log("longArray=" + longArray.length + " bitArrayLength=" + bitArrayLength
				+ " newBitArrayLength=" + newBitArrayLength);
		boolean[] newBitArray = new boolean[newBitArrayLength];
		int newIndex = 0;
		// After the byte swap and the high-bit-first read, each group of 8 is backwards. Flipping
		// it puts bit j of long l at index l*64+j.
		bitArray = ReverseBits8(bitArray);
		int indexInLong = -1;
		for (int i = 0; i < bitArrayLength; i++) {
			indexInLong++;
			if ((indexInLong + 1) % 9 == 0) {
				continue;
			}
			if ((indexInLong % 64) == 63) {
				indexInLong = -1;
				continue;
			}
			newBitArray[newIndex] = bitArray[i];
			newIndex++;
			if (newIndex == newBitArrayLength) {
				break;
			}
		}

		// need to reinvert the bits
		newBitArray = ReverseBits8(newBitArray);

		int byteArrayLength = newBitArrayLength / 8;
		byte byteArray[] = new byte[byteArrayLength];
		for (int i = 0; i < byteArrayLength; i++) {
			for (int j = 0; j < 8; j++) {
				if (newBitArray[i * 8 + j]) {
					byteArray[i] |= 1 << (7 - j);
				}
			}
		}

		return byteArray;
	}

	public static boolean[] ReverseBits8(boolean[] input) {
		boolean[] output = new boolean[input.length];
		for (int b = 0; b < input.length; b += 8) {
			output[b] = input[b + 7];
			output[b + 1] = input[b + 6];
			output[b + 2] = input[b + 5];
			output[b + 3] = input[b + 4];
			output[b + 4] = input[b + 3];
			output[b + 5] = input[b + 2];
			output[b + 6] = input[b + 1];
			output[b + 7] = input[b];
		}
		return output;
	}

	// convert a long into a byte array
	public static byte[] LongToBytes(long longData) {
		// ByteBuffer is big-endian by default, so the most significant byte comes first, unlike
		// LongArrayToBytes.
		ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);
		buffer.putLong(longData);
		return buffer.array();
	}

	public static String LongToCompactedString(long longData) {
		// Only the two lowest hex digits are kept, e.g. 0xAB gives chars 10 and 11 at positions 5
		// and 7. Negative input gives negative remainders.
		long char3Long = (longData / 0x10) % 0x10;
		long char4Long = longData % 0x10;

		char char0 = 0x00;
		char char1 = 0x01;
		char char2 = (char) char3Long;
		char char3 = (char) char4Long;
		StringBuilder dataBuilder = new StringBuilder("        ");
		dataBuilder.setCharAt(0, char0);
		dataBuilder.setCharAt(1, char0);
		dataBuilder.setCharAt(2, char0);
		dataBuilder.setCharAt(3, char1);
		dataBuilder.setCharAt(4, char0);
		dataBuilder.setCharAt(5, char2);
		dataBuilder.setCharAt(6, char0);
		dataBuilder.setCharAt(7, char3);

		return dataBuilder.toString();
	}

	// convert a long array into a byte array
	public static byte[] LongsToBytes(long[] longArray) {
		ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES * longArray.length);
		for (int i = 0; i < longArray.length; i++) {
			buffer.putLong(longArray[i]);
		}
		buffer.flip();// need flip
		return buffer.array();
	}

	// convert a byte array into a long
	public long bytesToLong(byte[] bytes) {
		// Fewer than 8 bytes leave too little to read and getLong throws; more than 8 overflow the
		// buffer.
		ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);
		buffer.put(bytes);
		buffer.flip();// need flip
		return buffer.getLong();
	}

	public static byte[] FlipBytes(byte[] bytesData) {
		ByteBuffer buffer = ByteBuffer.allocate(bytesData.length);
		// the bytes are put last first, so the array comes back reversed
		for (int i = bytesData.length - 1; i >= 0; i--) {
			buffer.put(bytesData[i]);
		}
		buffer.flip();// need flip
		return buffer.array();
	}

	public static String FormatSize(long size) {
		// Kilobytes are 1024 bytes but megabytes are 1000 KB: 1,536,000 bytes gives "1.5 MB", 500 KB
		// gives "0.5MB", and anything under 1024 bytes gives "0MB".
		long sizeKB = size / 1024;
		if (sizeKB >= 1000) {
			return "" + (sizeKB / 1000) + "." + ((sizeKB % 1000) / 100) + " MB";
		} else if (sizeKB == 0)
			return "0MB";
		else
			return "0." + (sizeKB / 100) + "MB";
	}

	/**
	 * Always returns 256 values, read from the lowest bit of each byte upward. Missing data leaves
	 * zeros, and an empty array throws on the first read.
	 */
	public static int[] DecodeCompressedArray(byte[] encodedData, int bitsPerNumber, boolean skipExtraBits) {

		int encodedByte = 0; // index of the current byte in the encoded array
		int encodedBit = 0; // the index of the current bit in the encoded byte (0-7)
		int decodedBit = 0; // the index of the current bit in the current number when decoded
		int resultIndex = 0; // index of the current resulting number
		int result[] = new int[256]; // the resulting ints, 256 required
		int bit64Count = 0;
		int bit64Skip = bitsPerNumber * (64 / bitsPerNumber); // used bits in every 64 bits; after that many bits, the padding bits are skipped
		byte encodedByteValue = encodedData[encodedByte]; // used just for optimizing reading the current encodedData

		while (encodedByte < encodedData.length) {
			// Moving to the next byte drops the padding left in the current one. With 9 bits, 63
			// bits end inside byte 7 and its last bit is dropped.
			if (skipExtraBits && (bit64Count == bit64Skip)) {
				bit64Count = 0;
				encodedBit = 0;
				encodedByte++;  // skip currently processed 8 bits
				if (encodedByte < encodedData.length) {
					encodedByteValue = encodedData[encodedByte];
				}
				continue;
			}
			bit64Count++;
			result[resultIndex] += ((encodedByteValue >> encodedBit) & 1) << decodedBit;
			encodedBit++;
			decodedBit++;
			if (encodedBit == 8) {
				encodedBit = 0;
				encodedByte++;
				if (encodedByte < encodedData.length) {
					encodedByteValue = encodedData[encodedByte];
				}
			}
			if (decodedBit == bitsPerNumber) {
				decodedBit = 0;
				resultIndex++;
			}
			if (resultIndex == 256) {
				break;
			}
		}

		return result;
	}

	// endregion

	public static String ConvertAndToSection(String input) {
		if (input.contains("&")) {
			input = input.replace("&", "§");
		}
		return input;
	}

	public static String RemoveUnwantedAscii(String input) {
		input = input.replace("Â", "");
		return input;
	}

	// pads every number in the name to ten digits, so names sort by the value of their numbers:
	// "1.21.100" comes after "1.21.90"
	public static String VersionSortKey(String name) {
		return Pattern.compile("\\d+").matcher(name).replaceAll(number -> "0".repeat(Math.max(0, 10 - number.group().length())) + number.group());
	}

	public static boolean IsValueInList(String testedValue, String validValues) {
		// '|' and ',' both separate items. Matching is exact and case-sensitive, and spaces are
		// not trimmed, so "a, b" does not contain "b".
		validValues = validValues.replace("|", ",");
		String[] values = validValues.split(",");
		for (String value : values) {
			if (testedValue.equals(value)) {
				return true;
			}
		}
		return false;
	}

	public static int StringToInt(String value, int defaultValue) {
		try {
			return Integer.parseInt(value);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static float StringToFloat(String value, float defaultValue) {
		try {
			return Float.parseFloat(value);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static boolean StringToBoolean(String value, boolean defaultValue) {
		if (value.equals("true")) {
			return true;
		}
		if (value.equals("false")) {
			return false;
		}
		if (value.equals("1")) {
			return true;
		}
		if (value.equals("0")) {
			return false;
		}

		// Other text goes to Boolean.parseBoolean, so "TRUE" gives true and "yes" gives false. A
		// null value throws earlier at equals.
		try {
			return Boolean.parseBoolean(value);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static byte[] MergeByteArrays(byte[] array1, byte[] array2) {
		byte[] bytes = new byte[array1.length + array2.length];
		for (int i = 0; i < array1.length; i++) {
			bytes[i] = array1[i];
		}
		for (int i = 0; i < array2.length; i++) {
			bytes[i + array1.length] = array2[i];
		}
		return bytes;
	}

	public static byte[] CopyByteArrayIntoArray(byte[] sourceArray, byte[] targetArray, int offset) {
		for (int i = 0; i < sourceArray.length; i++) {
			targetArray[i + offset] = sourceArray[i];
		}
		return targetArray;
	}

	public static void PrintBytes16PerLine(byte[] bytes) {
		String line = "";
		for (int i = 0; i < bytes.length; i++) {
			line += " " + bytes[i];
			if ((i % 16) == 15) {
				ConverterLogger.Instance().Log(line);
				line = "";
			}
		}
		if (line.length() > 0) {
			ConverterLogger.Instance().Log(line);
		}
	}

	public static void PrintBytes64PerLine(byte[] bytes) {
		String line = "";
		for (int i = 0; i < bytes.length; i++) {
			line += " " + bytes[i];
			if ((i % 64) == 63) {
				ConverterLogger.Instance().Log(line);
				line = "";
			}
		}
		if (line.length() > 0) {
			ConverterLogger.Instance().Log(line);
		}
	}

	public static void PrintInts16PerLine(int[] ints) {
		String line = "";
		for (int i = 0; i < ints.length; i++) {
			line += " " + ints[i];
			if ((i % 16) == 15) {
				ConverterLogger.Instance().Log(line);
				line = "";
			}
		}
		if (line.length() > 0) {
			ConverterLogger.Instance().Log(line);
		}
	}
	
	public static String StripWhiteSpaces(String source) {
		String result = "";
		boolean insideQuotes = false;
		// Whitespace inside double quotes is kept, e.g. { "a b" : 1 } becomes {"a b":1}. An
		// escaped quote also toggles the state.
		for (int ind = 0; ind < source.length(); ind++) {
			char chr = source.charAt(ind);
			if (chr == '"') {
				insideQuotes = !insideQuotes;
			}
			if (insideQuotes || !IsWhiteSpace(chr)) {
				result += chr;
			}
		}
		return result;
	}
	
	public static boolean IsWhiteSpace(char testedChar) {
		return (testedChar == ' ' || testedChar == '\t' || testedChar == '\r' || testedChar == '\n');
	}
}
