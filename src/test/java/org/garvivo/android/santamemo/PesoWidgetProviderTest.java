/*
 * Robolectric tests of PesoWidgetProvider use the shadow AppWidgetManager. The first test checks
 * that a new widget is drawn from default settings, that a tap opens PesoActivity for that widget,
 * and that leaving the settings screen redraws the widget with the saved memo, colour, images and
 * direction. The second test checks that item images come from the English tables outside Japan.
 * It also checks that an ACTION_PREF_CHANGED broadcast carrying a widget id redraws that widget
 * from its stored settings.
 */
package org.garvivo.android.santamemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentUris;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class PesoWidgetProviderTest {
	private final Locale mLocale = Locale.getDefault();
	private final Application mApp = RuntimeEnvironment.getApplication();
	/**
	 * createWidget runs the provider's onUpdate, so each widget created here is drawn at once.
	 */
	private final ShadowAppWidgetManager mWidgets = shadowOf(AppWidgetManager.getInstance(mApp));

	@After
	public void restoreLocale() {
		Locale.setDefault(mLocale);
	}

	private static int imageOf(View widget, int id) {
		return shadowOf(((ImageView)widget.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void drawsSavedSettingsAndRedrawsWhenTheSettingsScreenIsLeft() {
		int widgetId = mWidgets.createWidget(PesoWidgetProvider.class, R.layout.widget);
		View widget = mWidgets.getViewFor(widgetId);
		// With nothing stored, every index and the angle are 0, so the right-facing peso01_r, the
		// first background and the right text view are used.
		assertEquals(R.drawable.peso01_r, imageOf(widget, R.id.ImagePeso));
		assertEquals(R.drawable.memo_back01, imageOf(widget, R.id.ImageMemoBack));
		assertEquals(View.GONE, widget.findViewById(R.id.TextMemoLeft).getVisibility());

		// A tap opens the settings screen for this widget.
		widget.findViewById(R.id.ImageMemoBack).performClick();
		Intent tap = shadowOf(mApp).getNextStartedActivity();
		assertEquals(PesoActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals(ContentUris.withAppendedId(Config.CONTENT_URI, widgetId), tap.getData());

		SharedPreference.write(mApp, Config.PREF_KEY_MEMO + widgetId, "Buy gifts");
		SharedPreference.write(mApp, Config.PREF_KEY_BACK + widgetId, 4);
		SharedPreference.write(mApp, Config.PREF_KEY_PESO + widgetId, 2);
		// Replaying the recorded tap intent opens the settings screen for widgetId, which loads
		// the values written just before.
		ActivityController<PesoActivity> controller = Robolectric.buildActivity(PesoActivity.class, tap).setup();
		PesoActivity settings = controller.get();
		settings.findViewById(R.id.RadioLeft).performClick();
		settings.findViewById(R.id.ImageItem03).performClick();
		controller.pause();
		// Pausing the screen and idling the main looper lets the settings screen's redraw reach
		// the provider before the view is read again.
		shadowOf(Looper.getMainLooper()).idle();

		widget = mWidgets.getViewFor(widgetId);
		TextView memo = widget.findViewById(R.id.TextMemoLeft);
		assertEquals(View.VISIBLE, memo.getVisibility());
		assertEquals("Buy gifts", memo.getText().toString());
		assertEquals(Config.sTextColor[4], memo.getCurrentTextColor());
		assertEquals(View.GONE, widget.findViewById(R.id.TextMemoRight).getVisibility());
		// RadioLeft stored angle 1, so the left tables are used. Back 4 gives memo_back06 and text
		// colour sTextColor[4], peso 2 gives peso03_l, and the ImageItem03 click gives item_03_l.
		assertEquals(R.drawable.memo_back06, imageOf(widget, R.id.ImageMemoBack));
		assertEquals(R.drawable.peso03_l, imageOf(widget, R.id.ImagePeso));
		assertEquals(R.drawable.item_03_l, imageOf(widget, R.id.ImageItem));
	}

	@Test
	public void itemsOutsideJapanComeFromTheEnglishTables() {
		// The item is written for id 1 before the widget exists, because the first widget created
		// gets id 1, which the next assertion checks.
		SharedPreference.write(mApp, Config.PREF_KEY_ITEM + 1, 8);
		Locale.setDefault(Locale.US);
		int widgetId = mWidgets.createWidget(PesoWidgetProvider.class, R.layout.widget);
		assertEquals(1, widgetId);
		assertEquals(R.drawable.item_08_r_en, imageOf(mWidgets.getViewFor(widgetId), R.id.ImageItem));

		Locale.setDefault(Locale.JAPAN);
		widgetId = mWidgets.createWidget(PesoWidgetProvider.class, R.layout.widget);
		// This widget was first drawn with index 0. Writing 8 and broadcasting ACTION_PREF_CHANGED
		// with its id makes onReceive redraw it from the Japanese table once the looper is idled.
		SharedPreference.write(mApp, Config.PREF_KEY_ITEM + widgetId, 8);
		mApp.sendBroadcast(new Intent(mApp, PesoWidgetProvider.class).setAction(Config.ACTION_PREF_CHANGED)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.item_08_r, imageOf(mWidgets.getViewFor(widgetId), R.id.ImageItem));
	}
}
