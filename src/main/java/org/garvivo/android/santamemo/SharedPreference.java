/*
 * Reads and writes single values in the app's default SharedPreferences.
 */
package org.garvivo.android.santamemo;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * All values go into the single default preferences file, so keys are shared by the whole app.
 * Callers add the widget id to a key to keep per-widget values apart.
 */
public class SharedPreference {

	public static int read(Context context, String key, int def) {
		return getPreferences(context).getInt(key, def);
	}

	public static String read(Context context, String key, String def) {
		return getPreferences(context).getString(key, def);
	}

	public static void write(Context context, String key, int value) {
		// commit writes before returning, so a read right after this call sees the new value.
		getPreferences(context).edit().putInt(key, value).commit();
	}

	public static void write(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	private static SharedPreferences getPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
}
