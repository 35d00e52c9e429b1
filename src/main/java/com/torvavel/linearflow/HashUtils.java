/*
 * Formats today's date as yyyy-MM-dd in the default locale and computes MD5 digests as lowercase
 * hex. SignInterceptor uses the MD5 for its signature and for the token header.
 */
package com.torvavel.linearflow;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class HashUtils {
    public static String lastDate = "";

    public static String formatToday() {
        // 格式化
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return df.format(new Date());
    }

    /**
     * MD5 加密
     */
    public static String md5(@NonNull String string) {
        // Null or empty input returns "" without hashing.
        if (TextUtils.isEmpty(string) || TextUtils.isEmpty(string)) {
            return "";
        }

        String normalStr = "";
        try {
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input hashes according to
            // that charset.
            byte[] messageDigest = algorithm.digest((normalStr + string).getBytes());

            for (byte b : messageDigest) {
                // Masking to 0..255 and padding single digits keeps two characters per byte: byte
                // 0x0A becomes "a", then "0a". The result is always 32 characters.
                String hexString = Integer.toHexString(0xFF & b);
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                normalStr += hexString;
            }

        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the empty normalStr is returned.
            e.printStackTrace();
        }
        return normalStr;
    }
}
