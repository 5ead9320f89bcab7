/*
 * Holds the app's shared constants: preference keys, market and web links built from private base
 * strings, and index-aligned tables of drawable resource ids for characters, backgrounds and
 * items. Callers pick an entry by index, so tables that describe the same thing (right and left
 * pairs, thumbnail lists, default and En variants) must keep the same order. Trailing zeros in
 * several tables mark empty slots (空き枠) and are not resources. Everything is static and built when
 * the class loads, and the int arrays are public and mutable, so any write changes them for every
 * caller.
 */
package org.garvivo.android.santamemo;

import android.net.Uri;

public class Config {
	
	/**
	 * Parsed once when the class loads: a content-scheme Uri whose authority is the app's package
	 * name.
	 */
	public static final Uri CONTENT_URI 			= Uri.parse("content://org.garvivo.android.santamemo");
	/**
	 * The keys are plain strings shared by every read and write, so renaming one leaves values
	 * stored under the old key unread.
	 */
	public static final String PREF_KEY_MEMO 		= "pref_key_memo";
	public static final String PREF_KEY_ITEM 		= "pref_key_item";
	public static final String PREF_KEY_PESO 		= "pref_key_peso";
	public static final String PREF_KEY_BACK 		= "pref_key_back";
	public static final String PREF_KEY_ANGLE 		= "pref_key_angle";
	public static final String PREF_KEY_VOICE_FLAG 	= "pref_key_voice_flag";
	public static final String PREF_KEY_VIBRATION 	= "pref_key_vibration";
	public static final String PREF_KEY_NOTIFICATION= "pref_key_notification";
	/**
	 * LiveWallpaperService stores the chosen wallpaper here as 0 or 1, and reads 0 when nothing is
	 * stored.
	 */
	public static final String PREF_KEY_WALLPAPER = "pref_key_wallpaper";

	/**
	 * Each base ends with an open query parameter, so each public link below is made by appending
	 * a value to it; BASE_PESOBLOG has no such parameter and is used whole.
	 */
	private static final String BASE_DETAIL = "http://market-link.example/lite/market.php?from=santamemo&type=detail&val=";
	private static final String BASE_PUB = "http://market-link.example/lite/market.php?from=santamemo&type=pub&val=";
	private static final String BASE_PESOBLOG = "http://market-link.example/lite/market.php?from=santamemo&type=pesoblog";
	private static final String THIS_APP = "santamemo";
	/**
	 * Ends with a dot, so appending a name such as "pesomemo" gives a complete package name.
	 */
	private static final String PKG_BASE = "org.garvivo.android.";

	/**
	 * Detail link whose appended value is PKG_BASE + THIS_APP, the same package this class lives
	 * in.
	 */
	public static final String LINK_THIS_APP 		= BASE_DETAIL + PKG_BASE + THIS_APP;
	public static final String LINK_PESO_BLOG 		= BASE_PESOBLOG;
	public static final String LINK_URUMADELVI		= BASE_PUB + "Sample Artist Duo";
	public static final String LINK_PESO_MEMO 		= BASE_DETAIL + PKG_BASE + "pesomemo";
	/**
	 * Same package name as LINK_THIS_APP with "full" appended, so the value ends in santamemofull.
	 */
	public static final String LINK_FULL_VERSION 	= BASE_DETAIL + PKG_BASE + THIS_APP + "full";
	public static final String LINK_PESO_CLOCK 		= BASE_DETAIL + PKG_BASE + "pesoclocklite";
	public static final String LINK_PESO_ACLOCK 	= BASE_DETAIL + PKG_BASE + "pesoanalogclock";
	public static final String LINK_PESO_MAWASHI 	= BASE_DETAIL + PKG_BASE + "pesomawashi";

	public static final String LINK_BAROKWARKS 		= BASE_PUB + "baroqueworks";
	public static final String LINK_GARVIVO 		= BASE_PUB + "peso.apps.pub.arts";
	public static final String LINK_DECOME 			= "http://decome.example/campaign201201/item01.html?ct=c";

	// ペソちゃん
	public static int[] sPesoRight = {
		R.drawable.peso01_r,	R.drawable.peso02_r,	R.drawable.peso03_r,	R.drawable.peso04_r,	R.drawable.peso05_r,	
		R.drawable.peso06_r,	R.drawable.peso07_r,	R.drawable.peso08_r,	R.drawable.peso09_r,	R.drawable.peso10_r,	
		R.drawable.peso11_r,	
		// 空き枠
		0,	0,	0,	0,	0,	0,	0,	0,	0,
	};
	/**
	 * Index-aligned with sPesoRight: entry i is the left-facing form of the same character; it
	 * holds 11 drawables and then 9 zero slots, 20 entries in all.
	 */
	public static int[] sPesoLeft = {
		R.drawable.peso01_l,	R.drawable.peso02_l,	R.drawable.peso03_l,	R.drawable.peso04_l,	R.drawable.peso05_l,	
		R.drawable.peso06_l,	R.drawable.peso07_l,	R.drawable.peso08_l,	R.drawable.peso09_l,	R.drawable.peso10_l,	
		R.drawable.peso11_l,	
		// 空き枠
		0,	0,	0,	0,	0,	0,	0,	0,	0,
	};
	
	// 背景
	public static int[] sBackRight = {
		R.drawable.memo_back01,
		R.drawable.memo_back02,
		R.drawable.memo_back03,	
		R.drawable.memo_back04,	
		R.drawable.memo_back05,	
		R.drawable.memo_back07,
		R.drawable.memo_back09,	
		R.drawable.memo_back10,	
		R.drawable.memo_back11,	
		R.drawable.memo_back12,
		// 空き枠
		0,	0,	0,	0,	0,	0,
	};
	
	/**
	 * Parallel to sBackRight but not identical: indices 4 and 5 hold memo_back06 and memo_back08,
	 * where the right table holds memo_back05 and memo_back07; the other entries match, with 6
	 * zero slots after 10 drawables.
	 */
	public static int[] sBackLeft = {
		R.drawable.memo_back01,	
		R.drawable.memo_back02,	
		R.drawable.memo_back03,
		R.drawable.memo_back04,	
		R.drawable.memo_back06,
		R.drawable.memo_back08,	
		R.drawable.memo_back09,	
		R.drawable.memo_back10,	
		R.drawable.memo_back11,	
		R.drawable.memo_back12,
		// 空き枠
		0,	0,	0,	0,	0,	0,
	};

	/**
	 * Follows sBackRight's order, so index 4 shows the memo_back05 thumbnail and index 5 the
	 * memo_back07 one, while sBackLeft holds different images at those two positions.
	 */
	public static int[] sBackThumbs = {
		R.drawable.memo_back01_thumb,	
		R.drawable.memo_back02_thumb,	
		R.drawable.memo_back03_thumb,	
		R.drawable.memo_back04_thumb,	
		R.drawable.memo_back05_thumb,

		R.drawable.memo_back07_thumb,
		R.drawable.memo_back09_thumb,	
		R.drawable.memo_back10_thumb,	
		R.drawable.memo_back11_thumb,	
		R.drawable.memo_back12_thumb,
		// 空き枠
		0,	0,	0,	0,	0,	0,
	};

	// ペソちゃんサムネイル
	public static int[] sPesoThumbs = {
		R.drawable.peso_thumb_01,	R.drawable.peso_thumb_02,	R.drawable.peso_thumb_03,	R.drawable.peso_thumb_04,	R.drawable.peso_thumb_05,	
		R.drawable.peso_thumb_06,	R.drawable.peso_thumb_07,	R.drawable.peso_thumb_08,	R.drawable.peso_thumb_09,	R.drawable.peso_thumb_10,	
		R.drawable.peso_thumb_11,
		// 空き枠
		0,	0,	0,	0,	0,	0,	0,	0,	0,
	};
	

	
	// テキストカラー
	public static int[] sTextColor = {
		0xff000000,	0xff000000,	0xff000000,	0xff000000,	0xffffffff,	
		0xff000000,	0xffffffff,	0xff000000,	0xff000000,	0xff000000,	
		0xff000000,	0xff000000,	0xffffffff,	0xff000000,	0xff000000,	
		0xff000000,	0xff000000,	0xff000000,	0xff000000,	0xff000000,	
		0xff000000,	0xff000000,	0xff000000,	0xffffffff,	0xff000000,	
		0xff000000,	0xffffffff,	0xff000000,	0xff000000,	0xff000000,	
		0xff000000,	0xff000000,	0xffffffff,	
	};
	
	// ITEMサムネ
	public static int[] sItemThumb = {
		R.drawable.item_000_thumb,
		R.drawable.item_01_thumb,
		R.drawable.item_02_thumb,
		R.drawable.item_03_thumb,
		R.drawable.item_04_thumb,
		R.drawable.item_05_thumb,		
		R.drawable.item_06_thumb,	
		R.drawable.item_07_thumb,	
		R.drawable.item_08_thumb,	
		R.drawable.item_09_thumb,	
		R.drawable.item_10_thumb,	
		R.drawable.item_11_thumb,			
		R.drawable.item_12_thumb_key,		
		R.drawable.item_13_thumb_key,	
		R.drawable.item_14_thumb_key,
		R.drawable.item_15_thumb_key,
		R.drawable.item_16_thumb_key,
		R.drawable.item_17_thumb_key,
		R.drawable.item_18_thumb_key,
		R.drawable.item_19_thumb_key,
	};

	/**
	 * Same 20 slots as sItemThumb; only indices 8 to 15 switch to _en drawables, and 16 to 19 stay
	 * shared. Indices 12 to 19 are _key thumbnails, and the item drawing tables hold zeros at
	 * those positions.
	 */
	public static int[] sItemThumbEn = {
		R.drawable.item_000_thumb,
		R.drawable.item_01_thumb,
		R.drawable.item_02_thumb,
		R.drawable.item_03_thumb,
		R.drawable.item_04_thumb,
		R.drawable.item_05_thumb,
		
		R.drawable.item_06_thumb,
		R.drawable.item_07_thumb,
		R.drawable.item_08_thumb_en,
		R.drawable.item_09_thumb_en,
		R.drawable.item_10_thumb_en,
		R.drawable.item_11_thumb_en,
		
		R.drawable.item_12_thumb_en_key,
		R.drawable.item_13_thumb_en_key,
		R.drawable.item_14_thumb_en_key,
		R.drawable.item_15_thumb_en_key,
		
		R.drawable.item_16_thumb_key,
		R.drawable.item_17_thumb_key,
		R.drawable.item_18_thumb_key,
		R.drawable.item_19_thumb_key,
	};
	
	// ITEM
	public static int[] sItemRight = {
		R.drawable.item_00,
		R.drawable.item_01_r,
		R.drawable.item_02_r,
		R.drawable.item_03_r,
		R.drawable.item_04_r,
		R.drawable.item_05_r,
		
		R.drawable.item_06_r,	
		R.drawable.item_07_r,	
		R.drawable.item_08_r,	
		R.drawable.item_09_r,	
		R.drawable.item_10_r,	
		R.drawable.item_11_r,	
		// 空き枠
		0,	0,	0,	0,	0,	0,	0,	0,
	};
	
	/**
	 * Differs from sItemRight only at indices 8 to 11; index 0 is item_00 in every item table, the
	 * one image both sides share.
	 */
	public static int[] sItemRightEn = {
		R.drawable.item_00,
		R.drawable.item_01_r,
		R.drawable.item_02_r,
		R.drawable.item_03_r,
		R.drawable.item_04_r,
		R.drawable.item_05_r,
		
		R.drawable.item_06_r,	
		R.drawable.item_07_r,	
		R.drawable.item_08_r_en,	
		R.drawable.item_09_r_en,	
		R.drawable.item_10_r_en,	
		R.drawable.item_11_r_en,	
		// 空き枠
		0,	0,	0,	0,	0,	0,	0,	0,
	};

	/**
	 * Left-facing mirror of sItemRight with the same length of 20: 12 drawables followed by 8 zero
	 * slots.
	 */
	public static int[] sItemLeft = {
		R.drawable.item_00,
		R.drawable.item_01_l,
		R.drawable.item_02_l,
		R.drawable.item_03_l,
		R.drawable.item_04_l,
		R.drawable.item_05_l,
		
		R.drawable.item_06_l,	
		R.drawable.item_07_l,	
		R.drawable.item_08_l,	
		R.drawable.item_09_l,	
		R.drawable.item_10_l,	
		R.drawable.item_11_l,	
		// 空き枠
		0,	0,	0,	0,	0,	0,	0,	0,
	};

	/**
	 * Left-facing counterpart of sItemRightEn, which also swaps only indices 8 to 11 to _en
	 * drawables.
	 */
	public static int[] sItemLeftEn = {
		R.drawable.item_00,
		R.drawable.item_01_l,
		R.drawable.item_02_l,
		R.drawable.item_03_l,
		R.drawable.item_04_l,
		R.drawable.item_05_l,
		
		R.drawable.item_06_l,	
		R.drawable.item_07_l,	
		R.drawable.item_08_l_en,	
		R.drawable.item_09_l_en,	
		R.drawable.item_10_l_en,	
		R.drawable.item_11_l_en,	
		// 空き枠
		0,	0,	0,	0,	0,	0,	0,	0,
	};
	
	
	// Intent
	public static final String ACTION_PREF_CHANGED = "action_pref_changed";
}
