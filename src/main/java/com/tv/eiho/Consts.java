/*
 * Public static ad identifiers that start empty and are replaced at run time; any code can read or
 * overwrite them.
 */
package com.tv.eiho;

/**
 * Ad publisher settings, written by IntroActivity from the server's answer.
 */
public class Consts {

    public static String PUBLISHER_ID = "";
    public static String APP_ID = "";
    public static String UNIT_ID_50 = "";
    public static String UNIT_ID_INTERSTITIAL = "";
}
