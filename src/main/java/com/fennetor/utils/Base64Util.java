/*
 * Converts between bytes and standard Base64 text with '=' padding, using two lookup tables built
 * once in the static block. encode packs each 3 bytes into 4 characters and pads a 1- or 2-byte
 * tail. decode strips spaces, tabs and line breaks, then reverses the packing while checking each
 * character and the padding. Invalid input makes decode return null rather than throw.
 */
package com.fennetor.utils;

public final class Base64Util {
	/* 填充标记 */
	private static char PAD_CHAR = '=';
	/**
	 * Indexed by character code, with -1 marking characters outside the alphabet; isBase64Char
	 * checks the code is below 128 before indexing.
	 */
	private static byte[] DECODE_TABLE = new byte[128];
	private static char[] ENCODE_TABLE = new char[64];
	static {
		/* 初始化解码表 */
		for (int i = 0; i < DECODE_TABLE.length; i++) {
			DECODE_TABLE[i] = -1;
		}
		for (int i = 'Z'; i >= 'A'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'A');
		}
		for (int i = 'z'; i >= 'a'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'a' + 26);
		}
		for (int i = '9'; i >= '0'; i--) {
			DECODE_TABLE[i] = (byte) (i - '0' + 52);
		}
		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;
		/* 初始化编码表 */
		for (int i = 0; i <= 25; i++)
			ENCODE_TABLE[i] = (char) ('A' + i);
		for (int i = 26, j = 0; i <= 51; i++, j++)
			ENCODE_TABLE[i] = (char) ('a' + j);
		for (int i = 52, j = 0; i <= 61; i++, j++)
			ENCODE_TABLE[i] = (char) ('0' + j);
		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}
	private static boolean isWhitespace(char c) {
		return c == ' ' || c == '\r' || c == '\n' || c == '\t';
	}
	private static boolean isPadChar(char c) {
		return c == PAD_CHAR;
	}
	private static boolean isBase64Char(char c) {
		return c < 128 && DECODE_TABLE[c] != -1;
	}
	/**
	 * 编码
	 */
	public static String encode(byte[] inBin) {
		if (inBin == null)
			return null;
		int bits = inBin.length * 8;
		if (bits == 0)
			return "";
		// remain is 0, 8 or 16 bits, that is 0, 1 or 2 leftover bytes; e.g. 5 bytes give groups 1,
		// remain 16 and 8 output characters.
		int remain = bits % 24;
		int groups = bits / 24;
		char[] output = new char[(remain != 0 ? groups + 1 : groups) * 4];
		int ix = 0, ox = 0;
		for (int g = 0; g < groups; g++) {
			/* 源的三个字节转换为输出的4个Base64编码 */
			byte b0 = inBin[ix++], b1 = inBin[ix++];
			byte b2 = inBin[ix++];
			byte r2 = (byte) (b1 & 0xf);
			byte r1 = (byte) (b0 & 0x3);
			// Java bytes are signed, so >> copies the sign bit into the high bits; the XOR clears
			// those copies, e.g. b0 = -1 gives index 63 instead of -1.
			byte s0 = (b0 & 0x80) == 0 ? (byte) (b0 >> 2)
					: (byte) ((b0 >> 2) ^ 0xc0);
			byte s1 = (b1 & 0x80) == 0 ? (byte) (b1 >> 4)
					: (byte) ((b1 >> 4) ^ 0xf0);
			byte s2 = (b2 & 0x80) == 0 ? (byte) (b2 >> 6)
					: (byte) ((b2 >> 6) ^ 0xfc);
			// Worked example: "Man" (77, 97, 110) gives s0 19, r1<<4|s1 22, r2<<2|s2 5 and
			// 110&0x3f 46, so "TWFu".
			output[ox++] = ENCODE_TABLE[s0];
			output[ox++] = ENCODE_TABLE[r1 << 4 | s1];
			output[ox++] = ENCODE_TABLE[r2 << 2 | s2];
			output[ox++] = ENCODE_TABLE[b2 & 0x3f];
		}
		/* 处理剩余的字节 */
		if (remain == 8) {
			byte b0 = inBin[ix];
			byte r1 = (byte) (b0 & 0x3);
			byte s0 = (b0 & 0x80) == 0 ? (byte) (b0 >> 2)
					: (byte) ((b0 >> 2) ^ 0xc0);
			output[ox++] = ENCODE_TABLE[s0];
			output[ox++] = ENCODE_TABLE[r1 << 4];
			output[ox++] = PAD_CHAR;
			output[ox++] = PAD_CHAR;
		} else if (remain == 16) {
			byte b0 = inBin[ix];
			byte b1 = inBin[ix + 1];
			byte r2 = (byte) (b1 & 0xf);
			byte r1 = (byte) (b0 & 0x3);
			byte s0 = (b0 & 0x80) == 0 ? (byte) (b0 >> 2)
					: (byte) ((b0 >> 2) ^ 0xc0);
			byte s1 = (b1 & 0x80) == 0 ? (byte) (b1 >> 4)
					: (byte) ((b1 >> 4) ^ 0xf0);
			output[ox++] = ENCODE_TABLE[s0];
			output[ox++] = ENCODE_TABLE[r1 << 4 | s1];
			output[ox++] = ENCODE_TABLE[r2 << 2];
			output[ox++] = PAD_CHAR;
		}
		return new String(output);
	}
	/**
	 * 解码
	 */
	public static byte[] decode(String base64Str) {
		if (base64Str == null)
			return null;
		char[] input = base64Str.toCharArray();
		// Moves the non-whitespace characters to the front of the char copy and counts them; the
		// stripped length must then be a multiple of 4.
		int idx = removeWhitespace(input);
		if (idx % 4 != 0)
			return null;
		int blocks = idx / 4;
		if (blocks == 0)
			return new byte[0];
		byte[] tmpBin = new byte[blocks * 3];
		byte[] outBin;
		int i = 0, j = 0, retLen = 0;
		// Every block but the last must be four alphabet characters; padding in those blocks fails
		// isBase64Char and yields null.
		for (i = 0; i < blocks - 1; i++) {
			char c0 = input[j++], c1 = input[j++];
			char c2 = input[j++], c3 = input[j++];
			if (!isBase64Char(c0) || !isBase64Char(c1) || !isBase64Char(c2)
					|| !isBase64Char(c3))
				return null;
			byte b0 = DECODE_TABLE[c0], b1 = DECODE_TABLE[c1], b2 = DECODE_TABLE[c2], b3 = DECODE_TABLE[c3];
			tmpBin[retLen++] = (byte) (b0 << 2 | b1 >> 4);
			tmpBin[retLen++] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));
			tmpBin[retLen++] = (byte) (b2 << 6 | b3);
		}
		char c0 = input[j++], c1 = input[j++];
		if (!isBase64Char(c0) || !isBase64Char(c1))
			return null;
		byte b0 = DECODE_TABLE[c0], b1 = DECODE_TABLE[c1];
		/* 处理最后一组 */
		char c2 = input[j++], c3 = input[j++];
		// The last block sets the output length: no padding keeps all of tmpBin, "==" adds one
		// byte, a single "=" adds two, and any other mix returns null.
		if (isBase64Char(c2) && isBase64Char(c3)) {
			/* 没有填充字节 */
			byte b2 = DECODE_TABLE[c2], b3 = DECODE_TABLE[c3];
			tmpBin[retLen++] = (byte) (b0 << 2 | b1 >> 4);
			tmpBin[retLen++] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));
			tmpBin[retLen++] = (byte) (b2 << 6 | b3);
			outBin = tmpBin;
		} else if (isPadChar(c2) && isPadChar(c3)) { /* 有两个字节的填充 */
			// Non-zero leftover bits are rejected. For example, in "TQ==" T is 19 and Q is 16, (16
			// & 0xf) is 0, and the decoded byte is 19<<2 | 16>>4 = 77.
			if ((b1 & 0xf) != 0)
				return null;
			outBin = new byte[i * 3 + 1];
			// 将已经转换的字节复制到输出中来
			System.arraycopy(tmpBin, 0, outBin, 0, i * 3);
			// Here retLen equals i * 3, the number of bytes already copied.
			outBin[retLen] = (byte) (b0 << 2 | b1 >> 4);
		} else if (!isPadChar(c2) && isPadChar(c3)) { /* 1个字节的填充 */
			byte b2 = DECODE_TABLE[c2];
			if ((b2 & 0x3) != 0)
				return null;
			outBin = new byte[i * 3 + 2];
			// 将已经转换的字节复制到输出中来
			System.arraycopy(tmpBin, 0, outBin, 0, i * 3);
			outBin[retLen++] = (byte) (b0 << 2 | b1 >> 4);
			outBin[retLen] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));
		} else {
			return null;
		}
		return outBin;
	}
	private static int removeWhitespace(char[] data) {
		if (data == null)
			return 0;
		int newSize = 0, len = data.length;
		for (int i = 0; i < len; i++) {
			if (!isWhitespace(data[i]))
				data[newSize++] = data[i];
		}
		return newSize;
	}
}
