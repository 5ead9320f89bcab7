/*
 * Builds the main menu screen and routes its taps. onCreate lays out the views through setupViews
 * and then starts the ad manager. setupViews scales the title banner to the display width, swaps
 * in Japanese or other-language images, and registers this activity as the single click listener.
 * onClick vibrates and then chooses an action from the clicked view's id: a help dialog, the share
 * dialog, an external link through Util, or the in-app BlogActivity.
 */
package org.garvivo.android.santamemo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class MainActivity extends PesoBaseActivity implements View.OnClickListener {
	// methods ------------------------------------------------------
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupViews();
		
		// 広告
		AdManager adManager = new AdManager(this);
		adManager.start();
	}

	// 各種ビューを準備する
	private void setupViews() {
		setContentView(R.layout.main);

		// Fallback width used when no default display is returned.
		int disp_width = 480;
		Display disp = getWindowManager().getDefaultDisplay();
		if( disp != null ) {
			disp_width = disp.getWidth();
		}
		
		// タイトルイメージサイズを合わせる
		Bitmap temp = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_large);
		int img_width = temp.getWidth();
		int img_height = temp.getHeight();
		
		ImageView title = (ImageView)findViewById(R.id.ImageTitleBanner);
		// The height keeps the banner's aspect ratio: a 600x300 image on a 480-wide display gets
		// 300*480/600 = 240. Multiplying before dividing keeps integer division from dropping the
		// fraction early.
		title.setLayoutParams(new LinearLayout.LayoutParams(disp_width, img_height * disp_width / img_width));
		title.setImageBitmap(temp);
		
		// 日本語用あるいは他言語用の画像各種切替準備
		boolean isJapan = Util.isJapan();

		ImageView widget 	= (ImageView)findViewById(R.id.ImageWidget);
		ImageView update 	= (ImageView)findViewById(R.id.ImageUpdate);
		ImageView share 	= (ImageView)findViewById(R.id.ImageShare);
		ImageView decome 	= (ImageView)findViewById(R.id.ImageDecome);
		ImageView clock 	= (ImageView)findViewById(R.id.ImageClockBanner);
		ImageView memo 		= (ImageView)findViewById(R.id.ImagePesoMemo);
		ImageView garvivo= (ImageView)findViewById(R.id.ImagePeso);
		Button apply 		= (Button)findViewById(R.id.ButtonFull);
		
		// Only images change by language; garvivo, apply and the three views looked up below
		// keep their layout images.
		if( isJapan == true ) {
			widget.setImageResource(R.drawable.btn_set_widget);
			update.setImageResource(R.drawable.btn_update);
			share.setImageResource(R.drawable.share);

			clock.setImageResource(R.drawable.peso_clock);
			memo.setImageResource(R.drawable.peso_memo_07);
			
			decome.setVisibility(View.VISIBLE);
		} else {
			widget.setImageResource(R.drawable.btn_set_widget_en);
			update.setImageResource(R.drawable.btn_update_en);
			share.setImageResource(R.drawable.share_en);
			
			clock.setImageResource(R.drawable.peso_clock_en);
			memo.setImageResource(R.drawable.peso_memo_07_en);
			
			// GONE rather than INVISIBLE, so the hidden banner takes no space outside Japan and
			// gets no clicks.
			decome.setVisibility(View.GONE);
		}
		
		// クリックの登録
		widget.setOnClickListener(this);
		update.setOnClickListener(this);
		share.setOnClickListener(this);
		decome.setOnClickListener(this);
		clock.setOnClickListener(this);
		memo.setOnClickListener(this);
		garvivo.setOnClickListener(this);
		apply.setOnClickListener(this);
		
		ImageView blog = (ImageView)findViewById(R.id.ImagePesoBlog);
		ImageView mawashi = (ImageView)findViewById(R.id.ImagePesoMawashi);
		ImageView aclock = (ImageView)findViewById(R.id.ImagePesoAnalog);
		
		blog.setOnClickListener(this);
		mawashi.setOnClickListener(this);
		aclock.setOnClickListener(this);
	}
	
	// クリックイベント
	@Override
	public void onClick(View v) {
		// クリックされた場所に応じて処理
		int id = v.getId();
		
		// Runs for every click, including ids that match no branch below.
		vibrate();
		
		if( id == R.id.ImageWidget ) {
			// 使い方ダイアログ
			AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.app_name)
				.setIcon(R.drawable.icon)
				.setMessage(R.string.widget_setting_method)
				.create();
			// The listener is empty, so pressing OK only closes the dialog.
			dialog.setButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			dialog.show();

		} else if( id == R.id.ImageUpdate ) {
			// アップデート
			Util.startActivity2(this, Config.LINK_THIS_APP);
		} else if( id == R.id.ImageShare ) {
			// 共有
			Share.openDialog(this);
		} else if( id == R.id.ImageDecome ) {
			// デコメ
			Util.startActivity(this, Config.LINK_DECOME);
		} else if( id == R.id.ButtonFull ) {
			// フルバージョン
			Util.startActivity2(this, Config.LINK_FULL_VERSION);
		} else if( id == R.id.ImagePeso ) {
			// peso.apps.pubの紹介
			Util.startActivity2(this, Config.LINK_GARVIVO);
		} else if( id == R.id.ImageClockBanner ) {
			// Each promotion banner follows one pattern: a fixed link from Config passed to
			// Util.startActivity2.
			Util.startActivity2(this, Config.LINK_PESO_CLOCK);
		} else if( id == R.id.ImagePesoMemo ) {
			Util.startActivity2(this, Config.LINK_PESO_MEMO);
		} else if( id == R.id.ImagePesoAnalog ) {
			Util.startActivity2(this, Config.LINK_PESO_ACLOCK);
		} else if( id == R.id.ImagePesoMawashi ) {
			Util.startActivity2(this, Config.LINK_PESO_MAWASHI);
		} else if( id == R.id.ImagePesoBlog ) {
			// The blog is the one target shown inside the app; it starts through an explicit
			// intent on the application context.
			Intent intent = new Intent(getApplication(), BlogActivity.class);
			startActivity(intent);
		}

	}

}
