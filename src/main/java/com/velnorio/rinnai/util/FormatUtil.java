package com.velnorio.rinnai.util;

/**
 * Text formatting helpers.
 */
public class FormatUtil {

    /**
     * A missing value as "": null and the literal text "null" (what org.json gives for a JSON
     * null) become "", anything else is returned as it is.
     */
    public static String nullFormat(String value) {
        if (value == null || value.equals("null")) {
            return "";
        }
        return value;
    }
}
