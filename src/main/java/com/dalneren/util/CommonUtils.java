/*
 * Classifies phone number strings: getTelecomOperator strips a leading country code and maps the
 * rest to a label by regex, and isRightMobile checks a string against one broader pattern.
 */
package com.dalneren.util;

import java.util.regex.Pattern;

public class CommonUtils {
    private final static Pattern mobilePattern = Pattern.compile("1[3|4|5|8][0-9]{9}|0[1-9][0-9]{8,10}");
    public static String[] ydMobileHead = { "139", "138", "137", "136", "135", "134", "159", "158", "157", "152",
            "151", "150", "188", "187", "183", "182", "142", "147", "148" };
    public static String[] ltMobileHead = { "130", "131", "132", "155", "156", "186", "185" };
    public static String[] dxMobileHead = { "133", "153", "189", "180" };

    public static String getTelecomOperator(String strMobile) {
        // A null input is treated as empty, so it matches no pattern and yields null instead of
        // throwing.
        strMobile = (strMobile != null) ? strMobile : "";
        // strip the country code prefix
        if (strMobile.startsWith("86")) {
            strMobile = strMobile.substring(2);
        }
        if (strMobile.startsWith("+86")) {
            strMobile = strMobile.substring(3);
        }
        String result = null;
        // Patterns are tried in order and the first full match wins; for example 8613912345678
        // loses 86, leaves 13912345678, and gets YD. No match returns null.
        if (Pattern.compile("13[4-9][0-9]{8}|15[0|1|2|7|8|9][0-9]{8}|18[2|3|7|8][0-9]{8}|14[2|7|8][0-9]{8}")
                .matcher(strMobile).matches()) {
            result = "YD";
        } else if (Pattern.compile("13[0-2][0-9]{8}|15[5-6][0-9]{8}|18[5-6][0-9]{8}|145[0-9]{8}").matcher(strMobile)
                .matches()) {
            result = "LT";
        } else if (Pattern.compile("133[0-9]{8}|153[0-9]{8}|18[0|9][0-9]{8}|0[1-9][0-9]{8}|0[1-9][0-9]{9}").matcher(
                strMobile).matches()) {
            result = "DX";
        }
        return result;
    }

    public static boolean isRightMobile(String strMobile) {
        return (strMobile != null) ? mobilePattern.matcher(strMobile).matches() : false;
    }


}
