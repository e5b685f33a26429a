/*
 * Converts between byte arrays and standard Base64 text using the A–Z, a–z, 0–9, '+' and '/'
 * alphabet with '=' padding. Two lookup tables, built once in the static initializer, drive both
 * directions. Encoding handles whole 3-byte groups first, then a tail of 1 or 2 bytes. Decoding
 * strips whitespace, requires a multiple of 4 characters, and returns null instead of throwing on
 * malformed input.
 */
package com.fennetor.utils.crypto;

public final class Base64Codec {
    /**
     * Indexed by ASCII code; -1 marks characters outside the alphabet, '=' included.
     */
    private final static byte[] decodeTable = new byte[128];
    private final static char[] encodeTable = new char[64];

    private static boolean isWhitespace(char c) {
        return (c == ' ' || c == '\r') || c == '\n' || c == '\t';
    }

    private static boolean isPadding(char c) {
        return (c == '=');
    }

    //检测是否Base64 字符
    private static boolean isBase64Char(char c) {
        // The c < 0x80 test stops non-ASCII characters from indexing past the 128-entry table.
        return c < 0x80 && decodeTable[c] != -1;
    }

    /**
     * 编码
     *
     * @param bytes 源字节,可为 null。
     * @return 编码结果,bytes 为 null 时返回 null。
     */
    public static String encode(byte[] bytes) {
        if (bytes == null) return null;

        // Four characters per started 3-byte group: 5 bytes give 40 bits, one full group plus 16
        // bits, so two groups and 8 characters.
        int sizeBits = bytes.length * 8;
        if (sizeBits == 0) return "";

        int bit_modulus = sizeBits % 24;
        int byte_dived = sizeBits / 24;
        int byte_max = bit_modulus != 0 ? byte_dived + 1 : byte_dived;
        int char_max = byte_max * 4;

        char[] result = new char[char_max];

//        按 24 对齐后循环编码
        int byte_i = 0;
        int char_i = 0;
        for (int i = 0; i < byte_dived; ++i) {
            byte b1 = bytes[byte_i++];
            byte b2 = bytes[byte_i++];
            byte b3 = bytes[byte_i++];

            // Splits 24 bits into four 6-bit indices: the top six bits of b1, the low two of b1
            // over the top four of b2, the low four of b2 over the top two of b3, and the low six
            // of b3. For "Man" (0x4D 0x61 0x6E) this gives 19, 22, 5 and 46, which is "TWFu".
            byte l1 = (byte) (b2 & 0x0f);
            byte l0 = (byte) (b1 & 0x03);
            // Bytes are signed, so shifting a negative byte copies its sign bit into the high
            // bits, and the XOR clears them: 0xFF shifted by 2 becomes 63.
            byte h3 = (byte) (b1 & 0xFFFFFF80) == 0 ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            byte h2 = (byte) (b2 & 0xFFFFFF80) == 0 ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);
            byte h1 = (byte) (b3 & 0xFFFFFF80) == 0 ? (byte) (b3 >> 6) : (byte) ((b3) >> 6 ^ 0xfc);

            result[char_i++] = encodeTable[h3];
            result[char_i++] = encodeTable[h2 | (l0 << 4)];
            result[char_i++] = encodeTable[h1 | (l1 << 2)];
            result[char_i++] = encodeTable[(b3 & 0x3f)];
        }

//        处理 24 对齐后剩余的字节
        switch (bit_modulus) {

            // One leftover byte yields two characters, with its low two bits moved into the top of
            // the second index, followed by two '='.
            case 8: {
                byte b1 = bytes[byte_i];
                byte l0 = (byte) (b1 & 0x03);
                byte h3 = (byte) (b1 & 0xFFFFFF80) == 0 ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
                result[char_i++] = encodeTable[h3];
                result[char_i++] = encodeTable[l0 << 4];
                result[char_i++] = '=';
                result[char_i++] = '=';
                break;
            }
            case 16: {

                byte b1 = bytes[byte_i++];
                byte b2 = bytes[byte_i++];

                byte l1 = (byte) (b2 & 0x0f);
                byte l0 = (byte) (b1 & 0x03);
                byte h3 = (byte) (b1 & 0xFFFFFF80) == 0 ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
                byte h2 = (byte) (b2 & 0xFFFFFF80) == 0 ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);
                result[char_i++] = encodeTable[h3];
                result[char_i++] = encodeTable[h2 | (l0 << 4)];
                result[char_i++] = encodeTable[l1 << 2];
                result[char_i++] = '=';
                break;
            }
        }

        return new String(result);
    }

    //  Initialize the decodeTable and the encodeTable
    static {
        int i;
        int j;
        // Every entry starts at -1, so only the characters filled in below count as Base64.
        for (i = 0; i < 128; i++) {
            decodeTable[i] = (byte) (-1);
        }
        for (i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - ('A'));
        }
        for (i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - ('a') + 26);
        }
        for (i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - ('0') + 52);
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
        for (i = 0; i <= 25; i++) {
            encodeTable[i] = (char) ('A' + i);
        }
        for (i = 26, j = 0; i <= 51; i++, j++) {
            encodeTable[i] = (char) ('a' + j);
        }
        for (i = 52, j = 0; i <= 61; i++, j++) {
            encodeTable[i] = (char) ('0' + j);
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    /**
     * 解码。
     *
     * @param string 编码过的String。
     * @return 字节数组或null。
     */
    public static byte[] decode(String string) {
        if (string == null) return null;

        // toCharArray gives a fresh array, so the in-place whitespace removal leaves the input
        // string unchanged.
        char[] base64Data = string.toCharArray();
//        移除空白字符
        int len = stripWhitespace(base64Data);

        // After whitespace removal, a length that is not a multiple of 4 returns null, and empty
        // or whitespace-only input returns an empty array.
        if (len % 4 != 0) return null;

        int dived_num = len / 4;
        if (dived_num == 0) return new byte[0];

        byte[] tmp = new byte[dived_num * 3];

        // Every group but the last must hold four alphabet characters, so a '=' there returns
        // null.
        int string_f_i = 0;
        int decode_p_i = 0;

//        先处理除最后四个字符以外的部分
        for (int i = 0; i < dived_num - 1; ++i) {
            char c1 = base64Data[string_f_i++];
            if (!isBase64Char(c1)) {
                return null;
            }
            char c2 = base64Data[string_f_i++];
            if (!isBase64Char(c2)) {
                return null;
            }
            char c3 = base64Data[string_f_i++];
            if (!isBase64Char(c3)) {
                return null;
            }
            char c4 = base64Data[string_f_i++];
            if (!isBase64Char(c4)) {
                return null;
            }
            byte b1 = decodeTable[c1];
            byte b2 = decodeTable[c2];
            byte b3 = decodeTable[c3];
            byte b4 = decodeTable[c4];
            // Indices lie from 0 to 63, so the shifts need no sign masking, and the byte cast
            // keeps the low 8 bits.
            tmp[decode_p_i++] = (byte) (b1 << 2 | b2 >> 4);
            tmp[decode_p_i++] = (byte) ((b2 & 0xf) << 4 | ((b3 >> 2) & 0xf));
            tmp[decode_p_i++] = (byte) (b3 << 6 | b4);
        }

//         处理最后四个字符,可能带 '=' 填充
        char c1 = base64Data[string_f_i++];
        if (!isBase64Char(c1)) {
            return null;
        }

        char c2 = base64Data[string_f_i++];
        if (!isBase64Char(c2)) {
            return null;
        }

        byte b1 = decodeTable[c1];
        byte b2 = decodeTable[c2];


        char c3 = base64Data[string_f_i++];
        char c4 = base64Data[string_f_i++];


        // The last group sets the output length: no padding gives 3 bytes, "==" gives 1, a single
        // trailing '=' gives 2, and '=' followed by a data character returns null.
        if (isBase64Char(c3) && isBase64Char(c4)) {
            byte b3 = decodeTable[c3];
            byte b4 = decodeTable[c4];
            tmp[decode_p_i++] = (byte) (b1 << 2 | b2 >> 4);
            tmp[decode_p_i++] = (byte) ((b2 & 0xf) << 4 | ((b3 >> 2) & 0xf));
            tmp[decode_p_i++] = (byte) (b3 << 6 | b4);
        } else if (isPadding(c3) && isPadding(c4)) {
            // Bits of c2 that fall past the single byte must be zero; "TQ==" passes and yields 77.
            if ((b2 & 0xf) != 0)
                return null;
            byte[] output = new byte[(dived_num - 1) * 3 + 1];
            System.arraycopy(tmp, 0, output, 0, (dived_num - 1) * 3);
            output[decode_p_i] = (byte) (b1 << 2 | b2 >> 4);
            return output;
        } else if (!isPadding(c3) && isPadding(c4)) {
            byte b3 = decodeTable[c3];
            // Likewise, the low two bits of c3 must be zero when only two bytes are encoded.
            if ((b3 & 0x3) != 0)
                return null;
            byte[] output = new byte[(dived_num - 1) * 3 + 2];
            System.arraycopy(tmp, 0, output, 0, (dived_num - 1) * 3);
            output[decode_p_i++] = (byte) (b1 << 2 | b2 >> 4);
            output[decode_p_i] = (byte) ((b2 & 0xf) << 4 | ((b3 >> 2) & 0xf));
            return output;
        } else {
            return null;
        }

        return tmp;
    }

    //  移除 data 中的空白字符,返回剩余的长度
    private static int stripWhitespace(char data[]) {
        if (data == null) return 0;

        // Compacts the non-whitespace characters to the front in place; entries past the returned
        // count are stale and decode ignores them.
        int pos = 0;
        int size = data.length;

        for (int i = 0; i < size; i++) {
            if (!isWhitespace(data[i])) {
                data[pos++] = data[i];
            }
        }
        return pos;
    }
}
