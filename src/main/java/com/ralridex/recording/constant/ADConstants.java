/*
 * Shared static constants: a few string keys, a splash string and one mutable static boolean flag.
 */
package com.ralridex.recording.constant;

public class ADConstants {

    public static final String APPNAME = "CalculatorAD";
    public static final String ISOPENAD = "isopenad";
    public static final String ISADODDER = "is_ad_order";
    public static String SPLASH_OPEN = "Clock_Splash_Open";

    public static boolean IS_SCREEN = false;
}
