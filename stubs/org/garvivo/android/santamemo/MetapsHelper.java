/*
 * Stand-in for the reward-point (offer wall) service, which cannot be had here. Like a billing
 * stand-in it answers unpaid: it never grants points, so getPoint stays 0 and onGetPoint is never
 * called by it; opening the offer wall tells the user in a toast that the service is not available.
 */
package org.garvivo.android.santamemo;

import android.app.Activity;
import android.widget.Toast;

public class MetapsHelper {
	public interface OnMetapsGetPoint {
		void onGetPoint(int point);
	}

	private final Activity mActivity;
	private int mPoint = 0;

	public MetapsHelper(Activity activity, OnMetapsGetPoint listener) {
		mActivity = activity;
	}

	public void init() {
	}

	public void onResume() {
	}

	public int getPoint() {
		return mPoint;
	}

	public void openMetaps(int point) {
		showUnavailable();
	}

	public void startRewardMarket() {
		showUnavailable();
	}

	private void showUnavailable() {
		Toast.makeText(mActivity, R.string.metapsMessageServerError, Toast.LENGTH_LONG).show();
	}
}
