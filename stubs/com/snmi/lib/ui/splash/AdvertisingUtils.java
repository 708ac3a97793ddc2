package com.snmi.lib.ui.splash;

/**
 * Stand-in for the maker's ad configuration (com.snmi), which no registry serves: does nothing.
 */
public class AdvertisingUtils {
    public static void initSmConifg() {
    }
}
