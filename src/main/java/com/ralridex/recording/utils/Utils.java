/*
 * Turns a second count into clock text; minutes are not folded into hours, so 3725 gives "62:05".
 */
package com.ralridex.recording.utils;

import java.util.Locale;

public class Utils {
    /**
     * Seconds as "mm:ss", e.g. 65 gives "01:05".
     */
    public static String getTime(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
