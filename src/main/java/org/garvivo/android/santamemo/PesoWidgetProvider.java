/*
 * Draws each home-screen memo widget from the settings PesoActivity saves under its widget id, on
 * the launcher's update and on PesoActivity's ACTION_PREF_CHANGED broadcast. A tap on a widget
 * opens PesoActivity with Config.CONTENT_URI plus that widget's id.
 */
package org.garvivo.android.santamemo;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

/**
 * Each widget's settings are kept apart by adding its id to the end of every preference key. For
 * example, widget 7 reads PREF_KEY_MEMO + 7, and the settings screen must write under the same
 * keys.
 */
public class PesoWidgetProvider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Each id in the batch is drawn on its own from its own stored settings. An empty array
		// draws nothing.
		for( int appWidgetId : appWidgetIds ) {
			updateWidget(context, appWidgetManager, appWidgetId);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The base onReceive runs first, so the launcher's standard update broadcasts still reach
		// onUpdate. The settings-change action is handled in addition to them.
		super.onReceive(context, intent);

		// 設定画面からの変更通知
		if( Config.ACTION_PREF_CHANGED.equals(intent.getAction()) ) {
			int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			// A broadcast without the id extra falls back to INVALID_APPWIDGET_ID and redraws
			// nothing.
			if( appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID ) {
				updateWidget(context, AppWidgetManager.getInstance(context), appWidgetId);
			}
		}
	}

	// ウィジェットを保存された設定で描画する
	private static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
		// A widget that has never been configured gets an empty memo and index 0 for every choice.
		String memo = SharedPreference.read(context, Config.PREF_KEY_MEMO + appWidgetId, "");
		int item = SharedPreference.read(context, Config.PREF_KEY_ITEM + appWidgetId, 0);
		int peso = SharedPreference.read(context, Config.PREF_KEY_PESO + appWidgetId, 0);
		int back = SharedPreference.read(context, Config.PREF_KEY_BACK + appWidgetId, 0);
		int angle = SharedPreference.read(context, Config.PREF_KEY_ANGLE + appWidgetId, 0);

		boolean isJapan = Util.isJapan();
		int[] pesos;
		int[] backs;
		int[] items;
		int textShown;
		int textGone;
		// Angle 0 picks the right-facing tables and the right text view. Any other stored value,
		// such as the 1 the left radio button saves, picks the left ones.
		if( angle == 0 ) {
			pesos = Config.sPesoRight;
			backs = Config.sBackRight;
			items = isJapan ? Config.sItemRight : Config.sItemRightEn;
			textShown = R.id.TextMemoRight;
			textGone = R.id.TextMemoLeft;
		} else {
			pesos = Config.sPesoLeft;
			backs = Config.sBackLeft;
			items = isJapan ? Config.sItemLeft : Config.sItemLeftEn;
			textShown = R.id.TextMemoLeft;
			textGone = R.id.TextMemoRight;
		}

		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
		// The stored numbers index the Config tables directly, so they must stay within those
		// arrays. The back index is also used for sTextColor, so the text colour follows the
		// background.
		views.setImageViewResource(R.id.ImageMemoBack, backs[back]);
		views.setImageViewResource(R.id.ImagePeso, pesos[peso]);
		views.setImageViewResource(R.id.ImageItem, items[item]);
		views.setTextViewText(textShown, memo);
		views.setTextColor(textShown, Config.sTextColor[back]);
		views.setViewVisibility(textShown, View.VISIBLE);
		views.setViewVisibility(textGone, View.GONE);

		// タップで設定画面を開く
		Intent intent = new Intent(context, PesoActivity.class);
		intent.setData(ContentUris.withAppendedId(Config.CONTENT_URI, appWidgetId));
		// The widget id serves as the request code and also sits in the data URI. This keeps each
		// widget's PendingIntent separate, so FLAG_UPDATE_CURRENT never replaces another widget's
		// tap target.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		views.setOnClickPendingIntent(R.id.ImageMemoBack, pendingIntent);

		appWidgetManager.updateAppWidget(appWidgetId, views);
	}
}
