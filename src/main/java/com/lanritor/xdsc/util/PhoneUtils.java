/*
 * Offers a static regex check: "13800000000" passes, while "12800000000" and the ten-digit
 * "1380000000" fail.
 */
package com.lanritor.xdsc.util;

/**
 * 手机号工具
 */
public class PhoneUtils {

    /**
     * Whether the text is a mainland China mobile number: 11 digits, a leading 1 and a second
     * digit from 3 to 9. null gives false.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }
}
