/*
 * Draws a horizontally scrolling bitmap as a live wallpaper, and a double tap switches between two
 * images. The engine decodes the stored image in onCreate, sets the scroll range and vertical
 * centring in onSurfaceChanged, and redraws from onOffsetsChanged, onVisibilityChanged and tap
 * commands. drawFrame depends on the screen size set in onSurfaceChanged and on mOffset.
 * changeStageBitmap saves the new choice, so the next engine starts with that image.
 */
package org.garvivo.android.santamemo;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.Date;

public class LiveWallpaperService extends WallpaperService {
	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine();
	}
	
	public class WallpaperEngine extends Engine {
		// fields -----------------------------------------------------
		private Bitmap 	mBitmapBack;
		/**
		 * The number of pixels the bitmap can scroll, which is the bitmap width minus the screen
		 * width. A 960-wide bitmap on a 480-wide screen gives 480, and an mOffset of 0.5 then
		 * draws the bitmap at x = -240.
		 */
		private int		mBackFactor = 0;
		/**
		 * Top edge that centres the bitmap vertically: a 700-high bitmap on an 800-high screen
		 * gives 50, and a taller bitmap gives a negative value that crops the top and bottom
		 * equally.
		 */
		private int		mBackYPos = 0;
		private int		mScreenWidth = 0;
		private int		mScreenHeight = 0;
		private Rect	mScreenRect;
		private float	mOffset = 0.5f;
		/**
		 * Time of the previous tap in milliseconds; because it starts at 0, the first tap never
		 * counts as a double tap.
		 */
		private long	mTouchTime = 0;
	
		// methods ----------------------------------------------------
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			
			// Raw touch events are off, so taps reach the engine only as COMMAND_TAP in onCommand.
			setTouchEventsEnabled(false);
			int wallpaper = SharedPreference.read(LiveWallpaperService.this, Config.PREF_KEY_WALLPAPER, 0);
			mBitmapBack = getStageBitmap(LiveWallpaperService.this, wallpaper);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();

			if( mBitmapBack != null ) {
				mBitmapBack.recycle();
			}
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
		}		
		
		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			
			mScreenWidth = width;
			mScreenHeight = height;
			mScreenRect = new Rect( 0, 0, width, height );
			
			if( mBitmapBack != null ) { 
				mBackFactor = mBitmapBack.getWidth() - width;
				mBackYPos = (height - mBitmapBack.getHeight()) / 2;
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
		}

		@Override
		public void onDesiredSizeChanged(int desiredWidth, int desiredHeight) {
			super.onDesiredSizeChanged(desiredWidth, desiredHeight);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xStep, float yStep, int xPixels, int yPixels) {
			super.onOffsetsChanged(xOffset, yOffset, xStep, yStep, xPixels, yPixels);

			// In preview the image stays centred whatever offsets arrive.
			if( isPreview() ) {
				mOffset = 0.5f;
			} else {
				mOffset = xOffset;
			}
			
			drawFrame();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if( visible == true ) {
				drawFrame();
			}
		}
		
		
		@Override
		public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
			if( action.equals(WallpaperManager.COMMAND_TAP) ) {
				if( isDoubletap() ) {
					changeStageBitmap(LiveWallpaperService.this);
					drawFrame();
				}
			}
			
			return super.onCommand(action, x, y, z, extras, resultRequested);
		}

		
		private boolean isDoubletap() {
			boolean rtn = false;
			long time = (new Date()).getTime();
			// Every tap overwrites mTouchTime, so three taps each under 200 ms apart report two
			// double taps and switch the image twice.
			if( time - mTouchTime < 200 ) {
				rtn = true;
			}
			mTouchTime = time;
			
			return rtn;
		}
		private void drawFrame() {
			final SurfaceHolder holder = getSurfaceHolder();
			Canvas c = null;
		
			try {
				c = holder.lockCanvas();
				if (c != null) {
					Paint paint = new Paint();
					paint.setARGB(0xff, 0x00, 0x00, 0x00);
					c.drawRect(mScreenRect, paint);

					// In landscape the launcher offset is ignored and the image stays centred at
					// half the scroll range.
					if( mScreenWidth > mScreenHeight ) {
						c.drawBitmap(mBitmapBack, -0.5f * mBackFactor, mBackYPos, null);
					} else {
						c.drawBitmap(mBitmapBack, -mOffset * mBackFactor, mBackYPos, null);
					}
				}
			} finally {
				if (c != null) {
					holder.unlockCanvasAndPost(c);
				}
			}
		}

		// 背景ビットマップの変更
		private void changeStageBitmap(Context context) {
			int wallpaper = SharedPreference.read(context, Config.PREF_KEY_WALLPAPER, 0);
			// Cycles the stored number: 0 becomes 1, and 1 becomes 2, which wraps to 0.
			wallpaper++;
			if( wallpaper > 1 ) {
				wallpaper = 0;
			}

			SharedPreference.write(context, Config.PREF_KEY_WALLPAPER, wallpaper);
			// Only the bitmap is replaced here; mBackFactor and mBackYPos keep the old image's
			// values until the next onSurfaceChanged.
			if( mBitmapBack != null ) {
				mBitmapBack.recycle();
				mBitmapBack = getStageBitmap(context, wallpaper);
			}
		}
		
		// 番号に対応したビットマップの取得
		private Bitmap getStageBitmap(Context context, int wallpaper) {
			Bitmap bitmap;
			
			// Any number other than 0 selects livewall02.
			if( wallpaper == 0 ) {
				bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.livewall01);
			} else {
				bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.livewall02);
			}
				
			return bitmap;
		}
	}
}
