/*
 * Robolectric tests of MainActivity's start screen cover the banner size, the locale-dependent
 * images and Decome button, and the widget-help dialog with its vibration. They also cover the
 * browser links with the class name added, the app-sharing chooser, and the blog opened in
 * BlogActivity's WebView. JUnit builds a new test object for each test, so mLocale holds the
 * locale from before that test, and restoreLocale puts it back so one test's locale does not carry
 * into the next.
 */
package org.garvivo.android.santamemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Locale mLocale = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(mLocale);
	}

	private MainActivity start() {
		return Robolectric.setupActivity(MainActivity.class);
	}

	private static int imageOf(View v) {
		// Views are compared by the resource id their drawable was created from, not by their
		// pixels.
		return shadowOf(((ImageView)v).getDrawable()).getCreatedFromResId();
	}

	private static Intent nextStarted() {
		// Each call takes the next intent started through the application, so calls made one after
		// another return the started activities in order.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void opensWithScaledBannerAndEnglishImagesOutsideJapan() {
		Locale.setDefault(Locale.US);
		MainActivity activity = start();

		View banner = activity.findViewById(R.id.ImageTitleBanner);
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		// thumb_large is 600x200, so the banner keeps a 3:1 ratio at the display width.
		assertEquals(width, banner.getLayoutParams().width);
		// The banner height is the display width times 200/600. For a 480-pixel display that is
		// 200 * 480 / 600 = 160.
		assertEquals(200 * width / 600, banner.getLayoutParams().height);
		assertEquals(R.drawable.btn_set_widget_en, imageOf(activity.findViewById(R.id.ImageWidget)));
		assertEquals(R.drawable.peso_memo_07_en, imageOf(activity.findViewById(R.id.ImagePesoMemo)));
		// The Decome button is hidden outside Japan; the Japan test below expects it to be
		// visible.
		assertEquals(View.GONE, activity.findViewById(R.id.ImageDecome).getVisibility());
	}

	@Test
	public void opensWithJapaneseImagesAndDecomeInJapan() {
		Locale.setDefault(Locale.JAPAN);
		MainActivity activity = start();

		assertEquals(R.drawable.btn_set_widget, imageOf(activity.findViewById(R.id.ImageWidget)));
		assertEquals(R.drawable.share, imageOf(activity.findViewById(R.id.ImageShare)));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ImageDecome).getVisibility());
	}

	@Test
	public void widgetHelpShowsTheSettingMethodAndVibrates() {
		MainActivity activity = start();
		activity.findViewById(R.id.ImageWidget).performClick();

		AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.widget_setting_method), shadowOf(dialog).getMessage().toString());
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// The tap also starts the short tap vibration, which the shadow vibrator reports as
		// running.
		assertTrue(((ShadowVibrator)shadowOf(activity.getSystemService(android.os.Vibrator.class))).isVibrating());
	}

	@Test
	public void linksOpenInTheBrowserWithTheClassName() {
		Locale.setDefault(Locale.JAPAN);
		MainActivity activity = start();
		// views and links are parallel arrays: the i-th view must open the i-th link followed by
		// &class=MainActivity, so both lists have to change together.
		int[] views = { R.id.ImageUpdate, R.id.ButtonFull, R.id.ImagePeso, R.id.ImageClockBanner,
				R.id.ImagePesoMemo, R.id.ImagePesoAnalog, R.id.ImagePesoMawashi };
		String[] links = { Config.LINK_THIS_APP, Config.LINK_FULL_VERSION, Config.LINK_GARVIVO, Config.LINK_PESO_CLOCK,
				Config.LINK_PESO_MEMO, Config.LINK_PESO_ACLOCK, Config.LINK_PESO_MAWASHI };
		for( int i = 0; i < views.length; i++ ) {
			activity.findViewById(views[i]).performClick();
			Intent intent = nextStarted();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(links[i] + "&class=MainActivity", intent.getDataString());
		}
		// The Decome link is opened exactly as configured, with no class suffix, and it can only
		// be clicked because the Japan locale makes it visible.
		activity.findViewById(R.id.ImageDecome).performClick();
		assertEquals(Config.LINK_DECOME, nextStarted().getDataString());
	}

	@Test
	public void shareOffersTheAppLinkInAChooser() {
		MainActivity activity = start();
		activity.findViewById(R.id.ImageShare).performClick();

		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, which is where the shared
		// text is read from.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(Config.LINK_THIS_APP));
	}

	@Test
	public void blogOpensInTheAppsWebView() {
		MainActivity activity = start();
		activity.findViewById(R.id.ImagePesoBlog).performClick();

		Intent intent = nextStarted();
		assertEquals(BlogActivity.class.getName(), intent.getComponent().getClassName());
		// Robolectric only records that the activity was started, so the same intent is replayed
		// into a new BlogActivity to check what it loads.
		BlogActivity blog = Robolectric.buildActivity(BlogActivity.class, intent).setup().get();
		WebView webView = blog.findViewById(R.id.WebView);
		assertEquals(Config.LINK_PESO_BLOG, shadowOf(webView).getLastLoadedUrl());
	}
}
