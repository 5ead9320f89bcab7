/*
 * Robolectric tests of PesoActivity, the per-widget settings screen, open it as a tap on widget 7
 * would. They cover saving and restoring the item, background, peso and direction choices,
 * locale-dependent thumbnails, and choices locked behind reward points or the full version. They
 * also cover the memo's counter, save, clear and share, voice input at the cursor, and the
 * outgoing links. Points are planted straight into MetapsHelper's mPoint field, since its getPoint
 * only returns that field.
 */
package org.garvivo.android.santamemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PesoActivityTest {
	/**
	 * Any id works as long as open() and saved() use the same one, because every key is the base
	 * key plus this id.
	 */
	private static final int WIDGET_ID = 7;
	private final Locale mLocale = Locale.getDefault();
	private final Application mApp = RuntimeEnvironment.getApplication();

	@After
	public void restoreLocale() {
		Locale.setDefault(mLocale);
	}

	/** Starts the settings screen as a tap on widget WIDGET_ID does. */
	private ActivityController<PesoActivity> open() {
		Intent intent = new Intent(mApp, PesoActivity.class)
				.setData(ContentUris.withAppendedId(Config.CONTENT_URI, WIDGET_ID));
		return Robolectric.buildActivity(PesoActivity.class, intent).setup();
	}

	/** Points granted by test code alone: the stand-in never grants any. */
	private static void givePoints(PesoActivity activity, int point) {
		// Setting the field changes what getPoint returns but does not call onGetPoint. A test
		// that needs the screen redrawn must call onGetPoint itself, while clicks check the points
		// at the moment of the click.
		MetapsHelper helper = ReflectionHelpers.getField(activity, "mMetapsHelper");
		ReflectionHelpers.setField(helper, "mPoint", point);
	}

	private static int imageOf(Activity activity, int id) {
		return shadowOf(((ImageView)activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static int saved(String key) {
		// -1 is outside every valid index, so a read of -1 means the key was never written.
		return SharedPreference.read(RuntimeEnvironment.getApplication(), key + WIDGET_ID, -1);
	}

	private static String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private static AlertDialog latestDialog() {
		return (AlertDialog)ShadowDialog.getLatestDialog();
	}

	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idling the main looper lets the button's handler and the dialog's dismissal run before
		// the test checks the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent nextStarted() {
		return shadowOf(mApp).getNextStartedActivity();
	}

	@Test
	public void choicesShowInTheirPreviewsAndAreSavedPerWidget() {
		PesoActivity activity = open().get();
		activity.findViewById(R.id.ImageItem05).performClick();
		activity.findViewById(R.id.ImageBack07).performClick();
		activity.findViewById(R.id.ImagePeso03).performClick();
		activity.findViewById(R.id.RadioLeft).performClick();

		assertEquals(R.drawable.item_05_thumb, imageOf(activity, R.id.ImageItemPreview));
		assertEquals(R.drawable.memo_back07_thumb, imageOf(activity, R.id.ImageBackPreview));
		assertEquals(R.drawable.peso_thumb_03, imageOf(activity, R.id.ImagePesoPreview));
		// Stored values do not follow the view numbers in one pattern: ImageItem05 stores 5,
		// ImageBack07 stores 5, and ImagePeso03 stores 2. RadioLeft stores angle 1.
		assertEquals(5, saved(Config.PREF_KEY_ITEM));
		assertEquals(5, saved(Config.PREF_KEY_BACK));
		assertEquals(2, saved(Config.PREF_KEY_PESO));
		assertEquals(1, saved(Config.PREF_KEY_ANGLE));

		// A second screen for the same widget id reads the saved values back into the previews and
		// the checked radio button.
		PesoActivity again = open().get();
		assertEquals(R.drawable.item_05_thumb, imageOf(again, R.id.ImageItemPreview));
		assertEquals(R.drawable.memo_back07_thumb, imageOf(again, R.id.ImageBackPreview));
		assertEquals(R.drawable.peso_thumb_03, imageOf(again, R.id.ImagePesoPreview));
		assertEquals(R.id.RadioLeft, ((RadioGroup)again.findViewById(R.id.RadioGroup01)).getCheckedRadioButtonId());
	}

	@Test
	public void itemThumbnailsFollowTheLocale() {
		Locale.setDefault(Locale.JAPAN);
		PesoActivity activity = open().get();
		assertEquals(R.drawable.item_09_thumb_rewkey, imageOf(activity, R.id.ImageItem09));
		assertEquals(R.drawable.item_12_thumb_key, imageOf(activity, R.id.ImageItem12));

		Locale.setDefault(Locale.US);
		// Thumbnails are chosen when the screen is created, so the screen is opened again after
		// the locale changes.
		activity = open().get();
		assertEquals(R.drawable.item_09_thumb_en_rewkey, imageOf(activity, R.id.ImageItem09));
		assertEquals(R.drawable.item_12_thumb_en_key, imageOf(activity, R.id.ImageItem12));
	}

	@Test
	public void lockedChoicesOpenTheRewardServiceBelowTheirThreshold() {
		PesoActivity activity = open().get();
		int[] locked = { R.id.ImageItem08, R.id.ImageItem11, R.id.ImageBack09, R.id.ImageBack12, R.id.ImagePeso08, R.id.ImagePeso11 };
		for( int id : locked ) {
			// Resetting before each click makes sure the toast checked comes from that click. With
			// zero points, every one of these views opens the reward service, which here only
			// shows the server-error toast.
			ShadowToast.reset();
			activity.findViewById(id).performClick();
			assertEquals(activity.getString(R.string.metapsMessageServerError), latestToast());
		}
		// Locked clicks save nothing, so each key still reads as never written.
		assertEquals(-1, saved(Config.PREF_KEY_ITEM));
		assertEquals(-1, saved(Config.PREF_KEY_BACK));
		assertEquals(-1, saved(Config.PREF_KEY_PESO));
	}

	@Test
	public void aChoiceUnlocksAtItsThresholdAndNotJustBelow() {
		PesoActivity activity = open().get();
		// 39 is one short of item 08's threshold of 40, so nothing is saved. At exactly 40, index
		// 8 is saved, so the test is "at least", not "greater than".
		givePoints(activity, 39);
		activity.findViewById(R.id.ImageItem08).performClick();
		assertEquals(-1, saved(Config.PREF_KEY_ITEM));

		givePoints(activity, 40);
		activity.findViewById(R.id.ImageItem08).performClick();
		assertEquals(8, saved(Config.PREF_KEY_ITEM));
	}

	@Test
	public void grantedPointsShowAndUnlockAtOnce() {
		PesoActivity activity = open().get();
		TextView points = activity.findViewById(R.id.TextPoint);
		// The label is the current_point text followed by the number, which is 0 before any points
		// are planted.
		assertEquals(activity.getString(R.string.current_point) + 0, points.getText().toString());
		assertEquals(R.drawable.peso_thumb_00_rewkey, imageOf(activity, R.id.ImagePeso08));

		activity.findViewById(R.id.ButtonGetPoint).performClick();
		assertEquals(activity.getString(R.string.metapsMessageServerError), latestToast());

		givePoints(activity, 130);
		activity.onGetPoint(130);
		// onGetPoint shows the formatted metaps_get_point toast and at once updates the point
		// label and the thumbnails.
		assertEquals(String.format(activity.getString(R.string.metaps_get_point), 130), latestToast());
		assertEquals(activity.getString(R.string.current_point) + 130, points.getText().toString());
		assertEquals(R.drawable.item_08_thumb_en, imageOf(activity, R.id.ImageItem08));
		assertEquals(R.drawable.memo_back09_thumb, imageOf(activity, R.id.ImageBack09));
		assertEquals(R.drawable.peso_thumb_08, imageOf(activity, R.id.ImagePeso08));
		// 130 points unlock item 08, background 09 and peso 08 in one step, while item 09 still
		// shows its locked thumbnail, so its threshold is above 130.
		assertEquals(R.drawable.item_09_thumb_en_rewkey, imageOf(activity, R.id.ImageItem09));

		activity.findViewById(R.id.ImageItem08).performClick();
		activity.findViewById(R.id.ImageBack09).performClick();
		activity.findViewById(R.id.ImagePeso08).performClick();
		activity.findViewById(R.id.ImageItem09).performClick();
		// The item stays 8 because the last click, on the still-locked ImageItem09, saved nothing.
		// Background 09 stores 6 and peso 08 stores 7.
		assertEquals(8, saved(Config.PREF_KEY_ITEM));
		assertEquals(6, saved(Config.PREF_KEY_BACK));
		assertEquals(7, saved(Config.PREF_KEY_PESO));
	}

	@Test
	public void fullVersionChoicesAndTheSizeDialogAskForTheFullVersion() {
		PesoActivity activity = open().get();
		// These views ask for the full version whatever the points. Answering with the negative
		// button closes the prompt, starts nothing and saves nothing.
		for( int id : new int[] { R.id.ImageItem12, R.id.ImageBack13, R.id.ImagePeso20 } ) {
			activity.findViewById(id).performClick();
			AlertDialog prompt = latestDialog();
			assertEquals(activity.getString(R.string.confirm_full_version), shadowOf(prompt).getMessage().toString());
			press(prompt, AlertDialog.BUTTON_NEGATIVE);
			assertFalse(prompt.isShowing());
			assertNull(nextStarted());
		}
		assertEquals(-1, saved(Config.PREF_KEY_ITEM));

		activity.findViewById(R.id.ButtonSize).performClick();
		// Accepting the size dialog leads to the same full-version prompt. Accepting that opens
		// the full version's store link with class=PesoActivity.
		press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		AlertDialog prompt = latestDialog();
		assertEquals(activity.getString(R.string.confirm_full_version), shadowOf(prompt).getMessage().toString());
		press(prompt, AlertDialog.BUTTON_POSITIVE);
		assertTrue(nextStarted().getDataString().endsWith("val=org.garvivo.android.santamemofull&class=PesoActivity"));
	}

	@Test
	public void memoIsCountedSavedClearedAndShared() {
		PesoActivity activity = open().get();
		EditText edit = activity.findViewById(R.id.EditMemo);
		TextView limit = activity.findViewById(R.id.TextLimit);
		assertEquals(String.format(activity.getString(R.string.limit), 140), limit.getText().toString());

		edit.setText("Wrap presents");
		// The counter shows 140 minus the text length: "Wrap presents" has 13 characters, so 140 -
		// 13 = 127.
		assertEquals(String.format(activity.getString(R.string.limit), 127), limit.getText().toString());
		activity.findViewById(R.id.ButtonOK).performClick();
		assertEquals(activity.getString(R.string.reflect_memo), latestToast());
		assertEquals("Wrap presents", SharedPreference.read(mApp, Config.PREF_KEY_MEMO + WIDGET_ID, ""));

		activity.findViewById(R.id.ButtonShare).performClick();
		Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Wrap presents", send.getStringExtra(Intent.EXTRA_TEXT));

		activity.findViewById(R.id.ButtonClear).performClick();
		AlertDialog confirm = latestDialog();
		assertEquals(activity.getString(R.string.clear_confirm), shadowOf(confirm).getMessage().toString());
		// Cancelling keeps the text.
		press(confirm, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Wrap presents", edit.getText().toString());
		activity.findViewById(R.id.ButtonClear).performClick();
		press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("", edit.getText().toString());
		// Only the positive answer empties both the field and the stored memo. The default x tells
		// a saved empty string apart from a key that was never written.
		assertEquals("", SharedPreference.read(mApp, Config.PREF_KEY_MEMO + WIDGET_ID, "x"));
	}

	@Test
	public void voiceInputGoesInAtTheCursor() {
		PesoActivity activity = open().get();
		EditText edit = activity.findViewById(R.id.EditMemo);
		edit.setText("abcd");
		// With the cursor at 2 in abcd, the recognised XY is inserted to give abXYcd, and the
		// cursor moves to 2 + 2 = 4, just after the inserted text.
		edit.setSelection(2);

		activity.findViewById(R.id.ButtonVoice).performClick();
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
		ArrayList<String> results = new ArrayList<>();
		results.add("XY");
		// receiveResult hands the recognizer's answer back to the activity as if the speech screen
		// had returned RESULT_OK.
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results));
		assertEquals("abXYcd", edit.getText().toString());
		assertEquals(4, edit.getSelectionStart());
	}

	@Test
	public void voiceInputWithoutARecognizerSaysSo() {
		PesoActivity activity = open().get();
		// checkActivities(true) makes starting an intent that no activity handles fail, as on a
		// device without speech recognition, so the screen has to show the no_input_speak toast
		// instead.
		shadowOf(mApp).checkActivities(true);
		activity.findViewById(R.id.ButtonVoice).performClick();
		assertEquals(activity.getString(R.string.no_input_speak), latestToast());
	}

	@Test
	public void closeSendsTheScreenToTheBack() {
		PesoActivity activity = open().get();
		activity.findViewById(R.id.ButtonClose).performClick();
		// Close moves the task to the back instead of finishing the activity.
		assertTrue(shadowOf(activity).isTaskMovedToBack());
	}

	@Test
	public void linksOpenWithTheClassName() {
		PesoActivity activity = open().get();
		String[] apps = { "santamemo", "pesomawashi", "pesomemo", "pesoclocklite", "pesoanalogclock" };
		// apps and views are parallel: each view opens a link ending in
		// val=org.garvivo.android.<app>&class=PesoActivity.
		int[] views = { R.id.ImageUpdate, R.id.ImagePesoMawashi, R.id.ImagePesoMemo, R.id.ImagePesoClock, R.id.ImagePesoAnalog };
		for( int i = 0; i < views.length; i++ ) {
			activity.findViewById(views[i]).performClick();
			Intent intent = nextStarted();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertTrue(intent.getDataString().endsWith("val=org.garvivo.android." + apps[i] + "&class=PesoActivity"));
		}
		activity.findViewById(R.id.ImageMoreApps).performClick();
		// More apps opens a publisher search, and share opens the system chooser.
		assertTrue(nextStarted().getDataString().endsWith("type=pub&val=peso.apps.pub.arts&class=PesoActivity"));
		activity.findViewById(R.id.ImageShare).performClick();
		assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
	}
}
