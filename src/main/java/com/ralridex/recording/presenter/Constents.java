/*
 * Global static values: a mutable shared flag and six hex colour strings.
 */
package com.ralridex.recording.presenter;

public class Constents {
    public static boolean ISRESU = false;

    public static String[] BgColor = {"#6FE8C5", "#f3aa41", "#EC4A48", "#039BE5", "#A58D5E", "#DE6014"};
}
