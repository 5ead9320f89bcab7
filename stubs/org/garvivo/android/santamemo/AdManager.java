/*
 * Stand-in for the ad service, which cannot be had here: it keeps the calls the screens make and
 * shows no ad.
 */
package org.garvivo.android.santamemo;

import android.app.Activity;

public class AdManager {
	public AdManager(Activity activity) {
	}

	public void start() {
	}
}
