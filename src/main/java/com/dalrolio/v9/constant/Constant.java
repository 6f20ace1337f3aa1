/*
 * Holds shared values: message codes for the handler, channel strings, search URL parts, and the
 * static handler and suggestion list that other classes read and write. Both must be assigned
 * before they are used.
 */
package com.dalrolio.v9.constant;

import android.os.Handler;

import java.util.ArrayList;

public class Constant {
	
	public static final String UMENGSEARCH_CLICK = "V9_SEARCH_mdd-jl";
	public static final String CHANNELNO = "mdd-jl";
	public static final String VERSIONNAME = "mdd-jl_";
	
	public final static int DISPLAY_ASSOCIATION = 1;
	public final static int NOT_DISPLAY_ASSOCIATION = 2;
	public final static int SET_EDITTEXT_CONTENT = 3;
	public final static String SEARCHURI_UUID = "http://m.search.example/web/?from="+CHANNELNO+"&uid=";
	public final static String SEARCHURI_Q = "&type=widget&q=";
	public static Handler mHandler;
	public static ArrayList<String> data;
}
