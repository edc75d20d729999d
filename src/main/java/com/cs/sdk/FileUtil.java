/*
 * Reads text from streams and files, and converts text to and from a letter-pair encoding.
 * readEncrypt with a positive base shifts each byte and writes it as two capital letters through
 * toHex. With a negative base it turns letter pairs back into bytes through toBytes and subtracts
 * the same shifts.
 */
package com.cs.sdk;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {
    /**
     * 读取文件
     *
     * @param in 输入流
     * @return 字符串
     */
    public static String read(InputStream in) {
        return read(in, "UTF-8");
    }

    /**
     * Reads in 1024-char chunks. On a read error it prints the error and returns what was read so
     * far, and the result is always trimmed, so whitespace at either end of the content is lost.
     * Closing the reader also closes the caller's stream.
     */
    public static String read(InputStream in, String encode) {
        StringBuffer sb = new StringBuffer();
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(in, encode);
            char[] buff = new char[1024];
            int len;
            while ((len = reader.read(buff)) != -1) {
                sb.append(buff, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
            }
        }
        return sb.toString().trim();
    }

    /**
     * base 为负时还原加密的文本，为正时加密文本
     */
    public static String readEncrypt(String content, int base) {
        // Each byte's shift is the next base-3 digit of the absolute base, lowest digit first, and
        // the digits restart once they run out. Base 5 is 12 in base 3, so bytes get +2, +1, +2,
        // +1 and so on, and decoding subtracts the same pattern. A base of 0 gives a shift of 0
        // everywhere, and empty content returns an empty string.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        int mix = 1;
        if (base < 0) {
            mix = -1;
            base *= mix;
        }

        int tmp = 0;
        byte[] arr;
        if (mix == -1) {
            arr = toBytes(content);
        } else {
            arr = content.getBytes();
        }

        for (int i = 0; i < arr.length; i++) {
            if (tmp == 0) tmp = base;
            int col = tmp % 3;
            int tmpVal = arr[i] + col * mix;
            if (tmpVal > 127) {
                tmpVal = tmpVal - 255;
            } else if (tmpVal < -128) {
                tmpVal = tmpVal + 255;
            }
            arr[i] = (byte) tmpVal;
            tmp /= 3;
        }
        return mix == 1 ? toHex(arr) : new String(arr);
    }

    /**
     * Returns null when the file does not exist or reading fails; otherwise it returns the bytes
     * decoded as UTF-8, without the trimming that read applies.
     */
    public static String readFile(File file) {
        String ret = null;
        FileInputStream in = null;
        try {
            if (file.exists()) {
                in = new FileInputStream(file);
                byte[] data = new byte[in.available()];
                in.read(data);
                ret = new String(data, "UTF-8");
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
        return ret;
    }


    private static String toHex(byte[] arr) {
        String rets = "";
        for (byte b : arr) {
            rets += toHex(b);
        }
        return rets;
    }

    /**
     * Moves the byte into 0..255 and writes it as two base-26 digits, with A meaning 0. Byte 0
     * becomes 128 = 4*26+24, so "EY"; -128 becomes "AA" and 127 becomes "JV".
     */
    private static String toHex(byte b) {
        int n = b + 128;
        int row = n / 26;
        int col = n % 26;
        String rets = "";
        rets += (char) (65 + row);
        rets += (char) (65 + col);
        return rets;
    }

    /**
     * Inverse of toHex: "EY" gives 4*26+24-128 = 0. Only the first two characters are read.
     */
    private static byte toByte(String hex) {
        char header = hex.charAt(0);
        char footer = hex.charAt(1);
        byte b = (byte) ((header - 65) * 26 + (footer - 65) - 128);
        return b;
    }

    /**
     * Converts the pairs in order; a trailing odd character is ignored.
     */
    private static byte[] toBytes(String content) {
        byte[] ret = new byte[content.length() / 2];
        for (int i = 0; i + 1 < content.length(); i += 2) {
            String hex = content.substring(i, i + 2);
            ret[i / 2] = toByte(hex);
        }
        return ret;
    }
}
