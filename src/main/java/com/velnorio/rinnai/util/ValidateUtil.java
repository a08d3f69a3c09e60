package com.velnorio.rinnai.util;

import java.util.regex.Pattern;

/**
 * Input format checks.
 */
public class ValidateUtil {
    /**
     * A mainland China mobile number: 11 digits starting with 1.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static boolean isPhoneNum(String phone) {
        return PHONE.matcher(phone).matches();
    }
}
