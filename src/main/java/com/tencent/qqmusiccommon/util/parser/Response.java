/*
 * Base class for parsed responses, plus static helpers that turn string fields into typed values.
 * A response may hold a Reader, which parse hands the raw bytes to, and which getResultLength and
 * clearResult delegate to. Without a Reader, parse does nothing, getResultLength returns 0 and
 * clearResult does nothing. Each decode helper returns a fallback instead of throwing: a
 * caller-given default for numbers and booleans, the current time for dates, null for URLs and ""
 * for Base64.
 */
package com.tencent.qqmusiccommon.util.parser;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tencent.qqmusic.module.common.transcode.Base64;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class Response {
    public static final int INVALID_CODE = 100;
    public static final int PARSE_ERROR_CODE = 0;
    /**
     * Marked transient, so Java serialization skips it. It is fixed at construction and may be
     * null.
     */
    @Nullable public final transient Reader reader;

    public Response() {
        this(null);
    }

    public Response(@Nullable Reader reader) {
        this.reader = reader;
    }

    public void parse(String data) {
        // getBytes() uses the platform default charset. A null data throws NullPointerException
        // here.
        parse(data.getBytes());
    }

    public int getCode() {
        // Returns 100 unless a subclass overrides it.
        return INVALID_CODE;
    }

    public int getResultLength() {
        return (reader != null) ? reader.getResultLength() : 0;
    }

    public void clearResult() {
        if (reader != null) {
            reader.clearResult();
        }
    }

    static public boolean decodeBoolean(String Field, boolean defaultValue) {
        if (null == Field || Field.length() <= 0) return defaultValue;

        int temp;
        try {
            temp = Integer.valueOf(Field);
        } catch (Exception e) {
            return defaultValue;
        }
        // Only a value that parses to exactly 1 is true. For example "01" gives true, "2" gives
        // false, and "yes" gives defaultValue.
        return temp == 1;
    }

    static public int decodeInteger(String Field, int defaultValue) {
        if (null == Field || Field.length() <= 0) return defaultValue;

        int nValue;
        try {
            // A value outside int range, such as "3000000000", throws NumberFormatException, so
            // defaultValue is returned.
            nValue = Integer.parseInt(Field);
        } catch (Exception e) {
            return defaultValue;
        }

        return nValue;
    }

    static public long decodeLong(String Field, long defaultValue) {
        if (null == Field || Field.length() <= 0) return defaultValue;

        long nValue;
        try {
            nValue = Long.parseLong(Field);
        } catch (Exception e) {
            return defaultValue;
        }

        return nValue;
    }

    static public float decodeFloat(String Field, float defaultValue) {
        if (null == Field || Field.length() <= 0) return defaultValue;

        float fValue;
        try {
            fValue = Float.parseFloat(Field);
        } catch (Exception e) {
            return defaultValue;
        }

        return fValue;
    }

    static public double decodeDouble(String Field, double defaultValue) {
        if (null == Field || Field.length() <= 0) return defaultValue;

        double dValue;
        try {
            dValue = Double.parseDouble(Field);
        } catch (Exception e) {
            return defaultValue;
        }

        return dValue;
    }

    static public Date decodeTime(String Field) {
        // A new formatter is built on each call, because SimpleDateFormat is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        Date date;
        try {
            date = sdf.parse(Field);
        } catch (Exception e) {
            // A null or non-matching Field lands here and yields the current time, never null.
            return new Date();
        }
        return date;
    }

    static public String decodeUrl(String Field) {
        if (null == Field || Field.length() <= 0) return null;

        String strUrl = null;
        try {
            // Decodes "+" to a space and %XX escapes as UTF-8 bytes. A malformed escape throws,
            // which returns null.
            strUrl = new String(URLDecoder.decode(Field, "UTF-8"));
        } catch (Exception e) {
            return null;
        }

        return strUrl;
    }

    static public String decodeBase64(String Field) {
        // Null or empty input gives "", where decodeUrl gives null.
        if (TextUtils.isEmpty(Field)) return "";

        String strBase64 = "";
        try {
            strBase64 = new String(Base64.decode(Field), "UTF-8");
        } catch (Exception e) {
            return "";
        }

        return strBase64;
    }

    public void parse(byte[] data) {
        if (reader != null) {
            // parse only supplies data to the reader. Any field extraction is left to the reader
            // or to subclasses.
            reader.setData(data);
        }
    }
}
