/*
 * Robolectric tests of LiveWallpaperService check three things: it is declared as a wallpaper
 * service that needs BIND_WALLPAPER, its engine draws the background chosen by the stored
 * PREF_KEY_WALLPAPER index, and two quick taps switch the image and save the new index. Each
 * engine is created and then given onCreate by hand, and its private mBitmapBack is read by
 * reflection.
 */
package org.garvivo.android.santamemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {
	private final LiveWallpaperService mService = Robolectric.setupService(LiveWallpaperService.class);

	private WallpaperService.Engine createEngine() {
		WallpaperService.Engine engine = mService.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		return engine;
	}

	private void assertShows(WallpaperService.Engine engine, int drawable) {
		Bitmap shown = ReflectionHelpers.getField(engine, "mBitmapBack");
		Bitmap expected = BitmapFactory.decodeResource(mService.getResources(), drawable);
		// The width check makes sure a full-size drawable was decoded before one pixel at (0,0) is
		// compared. That pixel has to differ between livewall01 and livewall02 for the test to
		// tell the two apart.
		assertTrue(expected.getWidth() > 480);
		assertEquals(expected.getPixel(0, 0), shown.getPixel(0, 0));
	}

	private static void tap(WallpaperService.Engine engine) {
		engine.onCommand(WallpaperManager.COMMAND_TAP, 10, 10, 0, null, false);
	}

	private int stored() {
		return SharedPreference.read(mService, Config.PREF_KEY_WALLPAPER, -1);
	}

	@Test
	public void engineDrawsTheStoredImage() {
		ServiceInfo declared = mService.getPackageManager()
				.queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), 0).get(0).serviceInfo;
		assertEquals(LiveWallpaperService.class.getName(), declared.name);
		assertEquals(android.Manifest.permission.BIND_WALLPAPER, declared.permission);
		// With nothing stored, the engine shows index 0, livewall01. After 1 is written, a fresh
		// engine shows livewall02.
		assertShows(createEngine(), R.drawable.livewall01);
		SharedPreference.write(mService, Config.PREF_KEY_WALLPAPER, 1);
		assertShows(createEngine(), R.drawable.livewall02);
	}

	@Test
	public void aDoubleTapSwitchesTheImageAndSavesIt() throws InterruptedException {
		WallpaperService.Engine engine = createEngine();
		tap(engine);
		// A single tap only arms the switch: nothing is written, so the read gets the default -1.
		assertEquals(-1, stored());
		tap(engine);
		// The second tap comes right after the first and counts as a double tap, so it stores 1
		// and switches the image. A third quick tap goes back to 0.
		assertEquals(1, stored());
		assertShows(engine, R.drawable.livewall02);
		tap(engine);
		assertEquals(0, stored());
		assertShows(engine, R.drawable.livewall01);

		// After a 250 ms pause, the next tap counts as a first tap again, so neither the stored
		// index nor the image changes.
		Thread.sleep(250);
		tap(engine);
		assertEquals(0, stored());
		assertShows(engine, R.drawable.livewall01);
	}
}
