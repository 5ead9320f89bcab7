/*
 * Base screen of MainActivity and PesoActivity: vibrate gives the short feedback every tap gets.
 */
package org.garvivo.android.santamemo;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

public class PesoBaseActivity extends Activity {
	// タップ時の振動(ミリ秒)
	private final static long VIBRATE_TIME = 30;

	// 短く振動させる
	protected void vibrate() {
		Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		if( vibrator != null ) {
			vibrator.vibrate(VIBRATE_TIME);
		}
	}
}
