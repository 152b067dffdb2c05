/*
 * Holds process-wide static state: mutable flags, string lists that start empty, and fixed name
 * strings, all reachable from any class without an instance. None of the fields is final, so any
 * code can change or reassign them, and nothing here guards access from several threads.
 */
package daldelin.freevideodownloader.video.downloader.app.mainactivity.fragments;

import java.util.ArrayList;

public class Constant {
    public static boolean is_main_check_before_api = true;

    public static boolean is_main_videoview_check = false;

    /**
     * Each list is a single shared instance created when the class loads, so entries added from
     * one screen are seen by every other until the process ends.
     */
    public static ArrayList<String> bookmarkarraylist = new ArrayList<String>();
    public static ArrayList<String> bookmarkarraylist_title = new ArrayList<String>();
    public static ArrayList<String> bookmarkarraylist_bitmaps = new ArrayList<String>();
    public static ArrayList<String> historyarraylist = new ArrayList<String>();
    public static ArrayList<String> historyarraylist_title = new ArrayList<String>();
    public static ArrayList<String> historyarraylist_bitmaps = new ArrayList<String>();
    public static ArrayList<String> addsitearraylist = new ArrayList<String>();
    public static ArrayList<String> addsiteiconsarraylist = new ArrayList<String>();


    /**
     * Fixed name strings. Some values equal their field names, such as Pref_Splash_pager, while
     * others differ, such as history_title, whose value is "historyarray_title".
     */
    public static String Pref_Splash_pager = "Pref_Splash_pager";
    public static String addsitesicon = "addsiteicon";
    public static String addsitesarray = "addsitesarray";
    public static String historyarray = "historyarray";
    public static String historyarraybitmaps = "historyarraybitmaps";
    public static String history_title = "historyarray_title";
    public static String bookmarkarray = "bookmark";
    public static String bookmarkarraybitmaps = "bookmarkarraybitmaps";
    public static String bookmark_title = "bookmarkarray_title";
    public static String favoutiearray = "favoutie-array";
    public static String favoutiearraybitmaps = "favoutiearraybitmaps";
    public static String favoutie_title = "favoutiearray_title";
    public static String No_ads = "noads";
    public static String Pop_Up_SocailLogin = "SocailLogin";
    public static String Pop_Up_FirstStart = "Firststartaa";

    /**
     * These start as false and null until some code assigns them.
     */
    public static boolean isNight;
    public static String hashfingerprint;
}
