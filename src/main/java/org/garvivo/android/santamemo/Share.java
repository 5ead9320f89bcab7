/*
 * Shares text through the system chooser: openDialog recommends this app with its link, and
 * openDialog2 sends a memo.
 */
package org.garvivo.android.santamemo;

import android.app.Activity;
import android.content.Intent;

public class Share {

	// アプリの紹介を共有
	public static void openDialog(Activity activity) {
		String text = activity.getString(R.string.recommend_app) + " " + Config.LINK_THIS_APP;
		send(activity, text);
	}

	// メモを共有
	public static void openDialog2(Activity activity, String memo) {
		send(activity, memo);
	}

	private static void send(Activity activity, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
	}
}
