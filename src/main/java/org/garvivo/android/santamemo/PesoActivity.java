/*
 * Lets the user set up one home-screen widget: an item picture, a background, a peso picture, a
 * left or right half-turn, and a memo with a remaining-characters counter. Each setting is stored
 * in SharedPreference under a Config.PREF_KEY_* prefix followed by the widget id. onCreate takes
 * the widget id from the launch URI, and setupViews builds the screen from the stored values and
 * routes every tappable view to onClick. updateViews runs on each resume and after each point
 * callback, and switches the point-gated slots between locked and unlocked thumbnails. onClick
 * sends each tap to a selection writer, the points helper, an upgrade prompt or an outside link,
 * and onPause tells PesoWidgetProvider to reload that widget's settings.
 */
package org.garvivo.android.santamemo;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class PesoActivity extends PesoBaseActivity implements View.OnClickListener,
	                                                           MetapsHelper.OnMetapsGetPoint {
	/**
	 * Point thresholds for the four point-gated item slots, ImageItem08 to ImageItem11. Together
	 * with the background and peso thresholds below they rise by 40 from 40 to 480, cycling item,
	 * background, peso. For example, 200 points unlocks items 08 and 09, backgrounds 09 and 10 and
	 * peso 08, but not peso 09, which needs 240.
	 */
	private final static int POINT_ITEM_01 = 40;
	private final static int POINT_ITEM_02 = 160;	
	private final static int POINT_ITEM_03 = 280;	
	private final static int POINT_ITEM_04 = 400;	
	
	/**
	 * Thresholds for background slots ImageBack09 to ImageBack12, which store the indices 6 to 9
	 * when selected.
	 */
	private final static int POINT_BACK_01 = 80;
	private final static int POINT_BACK_02 = 200;
	private final static int POINT_BACK_03 = 320;	
	private final static int POINT_BACK_04 = 440;	
	
	/**
	 * Thresholds for peso slots ImagePeso08 to ImagePeso11, which store the indices 7 to 10 when
	 * selected.
	 */
	private final static int POINT_PESO_01 = 120;
	private final static int POINT_PESO_02 = 240;
	private final static int POINT_PESO_03 = 360;	
	private final static int POINT_PESO_04 = 480;	
	
	/**
	 * Used only by the remaining-characters label, which shows 140 minus the current memo length;
	 * a memo of 5 characters shows 135.
	 */
	private final static int MEMO_MAX_LENGTH = 140;
	/**
	 * Request code given to startActivityForResult for speech input; onActivityResult handles only
	 * results that carry this code.
	 */
	private final static int REQUEST_CODE_RECOGNIZE_SPEECH = 1480;
	
	/**
	 * Id of the widget being configured. It stays 0 when the launch intent has no data URI. It is
	 * appended to every preference key and sent with the update broadcast, which keeps each
	 * widget's settings apart.
	 */
	private int mAppWidgetId = 0;
	/**
	 * Supplies the point balance. It is created in onCreate, and onResume, updateViews and onClick
	 * all dereference it afterwards.
	 */
	private MetapsHelper mMetapsHelper = null;
	
	  /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The widget id must be known before setupViews runs, because setupViews reads every
        // stored value under keys built from it.
        Intent intent = getIntent();
        if(intent != null){
        	Uri uri = intent.getData();
        	if(uri != null){
        		// ContentUris.parseId reads the trailing numeric path segment as a long, and the
        		// cast narrows it to the int used in the keys.
        		mAppWidgetId = (int)ContentUris.parseId(uri);
        	}
        }
        
        // Sets the content view. Every later findViewById in this class, including those in
        // updateViews, depends on this having run first.
        setupViews();
        
        // Started once per activity creation, after the layout is in place.
        AdManager adManager = new AdManager(this);
        adManager.start();
        
        // The activity is passed as both arguments. It implements OnMetapsGetPoint, so point
        // results come back to onGetPoint below.
        mMetapsHelper = new MetapsHelper(this, this);
        mMetapsHelper.init();
    }	
    
    @Override
    protected void onDestroy(){
    	super.onDestroy();
    }
	
    @Override
    protected void onPause(){
    	super.onPause();
    	
    	// Selections are written to preferences as soon as they are tapped, so by the time of any
    	// pause they are already stored. Sending the broadcast here lets the widget pick them up
    	// whenever the screen is left, including after the close button's moveTaskToBack.
    	sendIntentToWidgetProvider();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	// The helper is resumed just before updateViews reads its balance through getPoint.
    	mMetapsHelper.onResume();
    	
    	// onCreate always runs before the first onResume, so this overrides the locked images that
    	// setupViews placed on item slots 08 to 11.
    	updateViews();
    }
    	
    /**
     * Builds the whole screen from stored settings. Each section reads its stored index under the
     * key for mAppWidgetId, shows the matching preview, and registers this activity as the click
     * listener of every slot, so all taps meet in onClick.
     */
    private void setupViews(){
        // Keeps the soft keyboard hidden when the window takes focus, so the memo field does not
        // open it as soon as the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.peso);

        // Read once here. It chooses between the Config.sItemThumb and sItemThumbEn tables and
        // between the plain and _en drawables.
        final boolean isJapan = Util.isJapan();
 
        // These header images get language-specific pictures and, like every other tappable view,
        // are handled in onClick.
        ImageView ImageMoreApps = (ImageView)findViewById(R.id.ImageMoreApps);
        ImageView ImageShare = (ImageView)findViewById(R.id.ImageShare);
        ImageView ImageUpdate = (ImageView)findViewById(R.id.ImageUpdate);
        ImageButton ButtonGetPoint = (ImageButton)findViewById(R.id.ButtonGetPoint);        
        if(isJapan){
        	ImageShare.setImageResource(R.drawable.share);
        	ImageMoreApps.setImageResource(R.drawable.icon_more);
        	ImageUpdate.setImageResource(R.drawable.btn_update);
        	ButtonGetPoint.setImageResource(R.drawable.btn_point);
        }
        else{
        	ImageShare.setImageResource(R.drawable.share_en);
        	ImageMoreApps.setImageResource(R.drawable.icon_more_en);
        	ImageUpdate.setImageResource(R.drawable.btn_update_en);
        	ButtonGetPoint.setImageResource(R.drawable.btn_point_en);
        }
        
        ImageMoreApps.setOnClickListener(this);
        ImageShare.setOnClickListener(this);
        ImageUpdate.setOnClickListener(this);
        ButtonGetPoint.setOnClickListener(this);
 
        // These four views open outside store pages from onClick.
        ImageView ImagePesoMawashi = (ImageView)findViewById(R.id.ImagePesoMawashi);
        ImagePesoMawashi.setOnClickListener(this);
        
        ImageView ImagePesoMemo = (ImageView)findViewById(R.id.ImagePesoMemo);
        ImagePesoMemo.setOnClickListener(this);
        
        ImageView ImagePesoClock = (ImageView)findViewById(R.id.ImagePesoClock);
        ImagePesoClock.setOnClickListener(this);
        
        ImageView ImagePesoAnalog = (ImageView)findViewById(R.id.ImagePesoAnalog);
        ImagePesoAnalog.setOnClickListener(this);        
        
        /*** アイテムの選択設定 ***/
        String key = Config.PREF_KEY_ITEM + mAppWidgetId;
        
        // The stored item index, or 0 if nothing has been saved for this widget. It is used
        // directly as an index into the item thumbnail table for the preview.
        int position = SharedPreference.read(getApplicationContext(), key, 0);
        
        final ImageView ImageItemPreview = (ImageView)findViewById(R.id.ImageItemPreview);        
        
        ((ImageView)findViewById(R.id.ImageItem00)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageItem01)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageItem02)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageItem03)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageItem04)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageItem05)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageItem06)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageItem07)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageItem08)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageItem09)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageItem10)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageItem11)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageItem12)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageItem13)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageItem14)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageItem15)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageItem16)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageItem17)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageItem18)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageItem19)).setOnClickListener(this);
    	
        // Slots 08 to 11 start with their locked images; updateViews replaces them according to
        // the balance. Every other slot takes the table entry with its own number, which is the
        // same index onClick stores for that slot.
        if(isJapan){
            ImageItemPreview.setImageResource(Config.sItemThumb[position]);
            
            ImageView Image00 = (ImageView)findViewById(R.id.ImageItem00);
            Image00.setImageResource(Config.sItemThumb[0]);
            
            ImageView Image01 = (ImageView)findViewById(R.id.ImageItem01);
            Image01.setImageResource(Config.sItemThumb[1]);
            
            ImageView Image02 = (ImageView)findViewById(R.id.ImageItem02);
            Image02.setImageResource(Config.sItemThumb[2]);
            
            ImageView Image03 = (ImageView)findViewById(R.id.ImageItem03);
            Image03.setImageResource(Config.sItemThumb[3]);
            
            ImageView Image04 = (ImageView)findViewById(R.id.ImageItem04);
            Image04.setImageResource(Config.sItemThumb[4]);
            
            ImageView Image05 = (ImageView)findViewById(R.id.ImageItem05);
            Image05.setImageResource(Config.sItemThumb[5]);            
            
            ImageView Image06 = (ImageView)findViewById(R.id.ImageItem06);
            Image06.setImageResource(Config.sItemThumb[6]);
            
            ImageView Image07 = (ImageView)findViewById(R.id.ImageItem07);
            Image07.setImageResource(Config.sItemThumb[7]);
            
            ImageView Image08 = (ImageView)findViewById(R.id.ImageItem08);
            Image08.setImageResource(R.drawable.item_08_thumb_rewkey);
            
            ImageView Image09 = (ImageView)findViewById(R.id.ImageItem09);
            Image09.setImageResource(R.drawable.item_09_thumb_rewkey);
            
            ImageView Image10 = (ImageView)findViewById(R.id.ImageItem10);
            Image10.setImageResource(R.drawable.item_10_thumb_rewkey);
            
            ImageView Image11 = (ImageView)findViewById(R.id.ImageItem11);
            Image11.setImageResource(R.drawable.item_11_thumb_rewkey);
            
            ImageView Image12 = (ImageView)findViewById(R.id.ImageItem12);
            Image12.setImageResource(Config.sItemThumb[12]);
            
            ImageView Image13 = (ImageView)findViewById(R.id.ImageItem13);
            Image13.setImageResource(Config.sItemThumb[13]);            
            
            ImageView Image14 = (ImageView)findViewById(R.id.ImageItem14);
            Image14.setImageResource(Config.sItemThumb[14]);
            
            ImageView Image15 = (ImageView)findViewById(R.id.ImageItem15);
            Image15.setImageResource(Config.sItemThumb[15]);            
            
            ImageView Image16 = (ImageView)findViewById(R.id.ImageItem16);
            Image16.setImageResource(Config.sItemThumb[16]);
            
            ImageView Image17 = (ImageView)findViewById(R.id.ImageItem17);
            Image17.setImageResource(Config.sItemThumb[17]);
            
            ImageView Image18 = (ImageView)findViewById(R.id.ImageItem18);
            Image18.setImageResource(Config.sItemThumb[18]);
            
            ImageView Image19 = (ImageView)findViewById(R.id.ImageItem19);
            Image19.setImageResource(Config.sItemThumb[19]);            
        }
        else{
            ImageItemPreview.setImageResource(Config.sItemThumbEn[position]);
            
            ImageView Image00 = (ImageView)findViewById(R.id.ImageItem00);
            Image00.setImageResource(Config.sItemThumbEn[0]);
            
            ImageView Image01 = (ImageView)findViewById(R.id.ImageItem01);
            Image01.setImageResource(Config.sItemThumbEn[1]);
            
            ImageView Image02 = (ImageView)findViewById(R.id.ImageItem02);
            Image02.setImageResource(Config.sItemThumbEn[2]);
            
            ImageView Image03 = (ImageView)findViewById(R.id.ImageItem03);
            Image03.setImageResource(Config.sItemThumbEn[3]);
            
            ImageView Image04 = (ImageView)findViewById(R.id.ImageItem04);
            Image04.setImageResource(Config.sItemThumbEn[4]);
            
            ImageView Image05 = (ImageView)findViewById(R.id.ImageItem05);
            Image05.setImageResource(Config.sItemThumbEn[5]);            
            
            ImageView Image06 = (ImageView)findViewById(R.id.ImageItem06);
            Image06.setImageResource(Config.sItemThumbEn[6]);
            
            ImageView Image07 = (ImageView)findViewById(R.id.ImageItem07);
            Image07.setImageResource(Config.sItemThumbEn[7]);
            
            ImageView Image08 = (ImageView)findViewById(R.id.ImageItem08);
            Image08.setImageResource(R.drawable.item_08_thumb_en_rewkey);
            
            ImageView Image09 = (ImageView)findViewById(R.id.ImageItem09);
            Image09.setImageResource(R.drawable.item_09_thumb_en_rewkey);
            
            ImageView Image10 = (ImageView)findViewById(R.id.ImageItem10);
            Image10.setImageResource(R.drawable.item_10_thumb_en_rewkey);
            
            ImageView Image11 = (ImageView)findViewById(R.id.ImageItem11);
            Image11.setImageResource(R.drawable.item_11_thumb_en_rewkey);
            
            ImageView Image12 = (ImageView)findViewById(R.id.ImageItem12);
            Image12.setImageResource(Config.sItemThumbEn[12]);
            
            ImageView Image13 = (ImageView)findViewById(R.id.ImageItem13);
            Image13.setImageResource(Config.sItemThumbEn[13]);            
            
            ImageView Image14 = (ImageView)findViewById(R.id.ImageItem14);
            Image14.setImageResource(Config.sItemThumbEn[14]);
            
            ImageView Image15 = (ImageView)findViewById(R.id.ImageItem15);
            Image15.setImageResource(Config.sItemThumbEn[15]);            
            
            ImageView Image16 = (ImageView)findViewById(R.id.ImageItem16);
            Image16.setImageResource(Config.sItemThumbEn[16]);
            
            ImageView Image17 = (ImageView)findViewById(R.id.ImageItem17);
            Image17.setImageResource(Config.sItemThumbEn[17]);
            
            ImageView Image18 = (ImageView)findViewById(R.id.ImageItem18);
            Image18.setImageResource(Config.sItemThumbEn[18]);
            
            ImageView Image19 = (ImageView)findViewById(R.id.ImageItem19);
            Image19.setImageResource(Config.sItemThumbEn[19]);            
        }
        
        /*** 背景の選択設定 ***/
        key = Config.PREF_KEY_BACK + mAppWidgetId;
        
        // Background slot numbers and stored indices differ. ImageBack01 to ImageBack05 store 0 to
        // 4, ImageBack07 stores 5, and ImageBack09 to ImageBack12 store 6 to 9. The stored index
        // addresses Config.sBackThumbs.
        position = SharedPreference.read(getApplicationContext(), key, 0);
        
        final ImageView ImageBackPreview = (ImageView)findViewById(R.id.ImageBackPreview);
        
        // Unlike the item preview, the background and peso previews use one thumbnail table for
        // every language.
        ImageBackPreview.setImageResource(Config.sBackThumbs[position]);
        
        ((ImageView)findViewById(R.id.ImageBack01)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageBack02)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageBack03)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageBack04)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageBack05)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageBack07)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageBack09)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageBack10)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageBack11)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageBack12)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageBack13)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageBack14)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageBack15)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageBack16)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageBack17)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageBack18)).setOnClickListener(this);
    
        /*** ペソの選択設定 ***/
        key = Config.PREF_KEY_PESO + mAppWidgetId;
        
        // Peso slot ImagePesoNN stores NN minus 1, so ImagePeso08 stores 7 and shows
        // Config.sPesoThumbs[7].
        position = SharedPreference.read(getApplicationContext(), key, 0);
        
        final ImageView ImagePesoPreview = (ImageView)findViewById(R.id.ImagePesoPreview);
        
        ImagePesoPreview.setImageResource(Config.sPesoThumbs[position]);
        
        ((ImageView)findViewById(R.id.ImagePeso01)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImagePeso02)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImagePeso03)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImagePeso04)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImagePeso05)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImagePeso06)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImagePeso07)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImagePeso08)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImagePeso09)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImagePeso10)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImagePeso11)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImagePeso12)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImagePeso13)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImagePeso14)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImagePeso15)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImagePeso16)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImagePeso17)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImagePeso18)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImagePeso19)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImagePeso20)).setOnClickListener(this);
        
        /*** 半回転の選択 ***/
        key = Config.PREF_KEY_ANGLE + mAppWidgetId;
        
        // A stored 0 checks the right button, and any other value checks the left one.
        position = SharedPreference.read(getApplicationContext(), key, 0);
        
        RadioGroup RadioGroup01 = (RadioGroup)findViewById(R.id.RadioGroup01);
        if(position == 0){
        	RadioGroup01.check(R.id.RadioRight);
        }
        else{
        	RadioGroup01.check(R.id.RadioLeft);
        }
        // The listener is attached after check(), so the initial selection neither vibrates nor
        // rewrites the stored angle. Unlike the memo, a new angle is saved on every change.
        RadioGroup01.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Same feedback call that onClick makes for every tap.
				vibrate();
				
				if(checkedId == R.id.RadioRight){
					onSelectedAngle(0);
				}
				else{
					onSelectedAngle(1);
				}
			}
		});
        
        /*** 覚え書きの選択 ***/
        key = Config.PREF_KEY_MEMO + mAppWidgetId;
        
        // With the empty-string default, a widget without a memo shows an empty field and the full
        // count of 140.
        String memo = SharedPreference.read(getApplicationContext(), key, "");
        
        final TextView textRest = (TextView)findViewById(R.id.TextLimit);
        // The counter is set here once because the watcher is added after setText and does not
        // fire for the initial text.
        textRest.setText(String.format(getString(R.string.limit), MEMO_MAX_LENGTH - memo.length()) );
        final EditText editText = (EditText)findViewById(R.id.EditMemo);
        editText.setText(memo);
        // Only refreshes the remaining count. The memo itself is written only by the OK button or
        // a confirmed clear, so text typed without pressing OK is not stored.
        editText.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {
				String m = editText.getText().toString();
				textRest.setText(String.format(getString(R.string.limit), MEMO_MAX_LENGTH - m.length()) );				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}        	
        });
        
        // The memo buttons, the size button and the close button all go through onClick like the
        // picture slots.
        ImageButton ButtonOK = (ImageButton)findViewById(R.id.ButtonOK);
        ButtonOK.setOnClickListener(this);     
        
        ImageButton ButtonClear = (ImageButton)findViewById(R.id.ButtonClear);
        ButtonClear.setOnClickListener(this);        
        
        ImageButton ButtonShare = (ImageButton)findViewById(R.id.ButtonShare);
        ButtonShare.setOnClickListener(this);
        
        ImageButton ButtonVoice = (ImageButton)findViewById(R.id.ButtonVoice);
        ButtonVoice.setOnClickListener(this);
        
        ImageButton ButtonSize = (ImageButton)findViewById(R.id.ButtonSize);
        ButtonSize.setOnClickListener(this);
        
        ImageButton ButtonClose = (ImageButton)findViewById(R.id.ButtonClose);
        ButtonClose.setOnClickListener(this);        
    }
    
    /**
     * Reads the balance once and gives each gated slot its unlocked image when the balance reaches
     * that slot's threshold, or its locked image otherwise. It also shows the balance as text. It
     * only changes images; whether a tap may select a gated slot is decided again in onClick from
     * a fresh getPoint call.
     */
    private void updateViews(){
    	int currentPoint = mMetapsHelper.getPoint();
    	
    	final boolean isJapan = Util.isJapan();
    	
    	TextView TextPoint = (TextView)findViewById(R.id.TextPoint);
    	// With a balance of 160, the label reads the current_point string followed by 160.
    	String statusPoint = getString(R.string.current_point) + currentPoint;
    	TextPoint.setText(statusPoint);
    	
    	/*** Item ***/
    	if(isJapan){	    	
	    	// The test is >=, so exactly 40 points already unlocks ImageItem08. Items have
	    	// separate Japanese and non-Japanese image sets, while the backgrounds and pesos below
	    	// use one set.
	    	if(currentPoint >= POINT_ITEM_01){
	    		ImageView ImageItem08 = (ImageView)findViewById(R.id.ImageItem08);
	    		ImageItem08.setImageResource(R.drawable.item_08_thumb);
	    	}
	    	else{
	    		ImageView ImageItem08 = (ImageView)findViewById(R.id.ImageItem08);
	    		ImageItem08.setImageResource(R.drawable.item_08_thumb_rewkey);
	    	}
	    	if(currentPoint >= POINT_ITEM_02){
	    		ImageView ImageItem09 = (ImageView)findViewById(R.id.ImageItem09);
	    		ImageItem09.setImageResource(R.drawable.item_09_thumb);
	    	}
	    	else{
	    		ImageView ImageItem09 = (ImageView)findViewById(R.id.ImageItem09);
	    		ImageItem09.setImageResource(R.drawable.item_09_thumb_rewkey);
	    	}	    	
	    	if(currentPoint >= POINT_ITEM_03){
	    		ImageView ImageItem10 = (ImageView)findViewById(R.id.ImageItem10);
	    		ImageItem10.setImageResource(R.drawable.item_10_thumb);
	    	}
	    	else{
	    		ImageView ImageItem10 = (ImageView)findViewById(R.id.ImageItem10);
	    		ImageItem10.setImageResource(R.drawable.item_10_thumb_rewkey);
	    	}	    	
	    	if(currentPoint >= POINT_ITEM_04){
	    		ImageView ImageItem11 = (ImageView)findViewById(R.id.ImageItem11);
	    		ImageItem11.setImageResource(R.drawable.item_11_thumb);
	    	}
	    	else{
	    		ImageView ImageItem11 = (ImageView)findViewById(R.id.ImageItem11);
	    		ImageItem11.setImageResource(R.drawable.item_11_thumb_rewkey);
	    	}	    	
    	}
    	else{
	    	if(currentPoint >= POINT_ITEM_01){
	    		ImageView ImageItem08 = (ImageView)findViewById(R.id.ImageItem08);
	    		ImageItem08.setImageResource(R.drawable.item_08_thumb_en);
	    	}
	    	else{
	    		ImageView ImageItem08 = (ImageView)findViewById(R.id.ImageItem08);
	    		ImageItem08.setImageResource(R.drawable.item_08_thumb_en_rewkey);
	    	}
	    	if(currentPoint >= POINT_ITEM_02){
	    		ImageView ImageItem09 = (ImageView)findViewById(R.id.ImageItem09);
	    		ImageItem09.setImageResource(R.drawable.item_09_thumb_en);
	    	}
	    	else{
	    		ImageView ImageItem09 = (ImageView)findViewById(R.id.ImageItem09);
	    		ImageItem09.setImageResource(R.drawable.item_09_thumb_en_rewkey);
	    	}	    	
	    	if(currentPoint >= POINT_ITEM_03){
	    		ImageView ImageItem10 = (ImageView)findViewById(R.id.ImageItem10);
	    		ImageItem10.setImageResource(R.drawable.item_10_thumb_en);
	    	}
	    	else{
	    		ImageView ImageItem10 = (ImageView)findViewById(R.id.ImageItem10);
	    		ImageItem10.setImageResource(R.drawable.item_10_thumb_en_rewkey);
	    	}	    	
	    	if(currentPoint >= POINT_ITEM_04){
	    		ImageView ImageItem11 = (ImageView)findViewById(R.id.ImageItem11);
	    		ImageItem11.setImageResource(R.drawable.item_11_thumb_en);
	    	}
	    	else{
	    		ImageView ImageItem11 = (ImageView)findViewById(R.id.ImageItem11);
	    		ImageItem11.setImageResource(R.drawable.item_11_thumb_en_rewkey);
	    	}	    	
    	}
    	
    	/*** Back ***/
    	
    	if(currentPoint >= POINT_BACK_01){
    		// All four locked background slots share the same locked image,
    		// memo_back00_thumb_rewkey.
    		ImageView ImageBack09 = (ImageView)findViewById(R.id.ImageBack09);
    		ImageBack09.setImageResource(R.drawable.memo_back09_thumb);
    	}
    	else{
    		ImageView ImageBack09 = (ImageView)findViewById(R.id.ImageBack09);
    		ImageBack09.setImageResource(R.drawable.memo_back00_thumb_rewkey);
    	}
    	if(currentPoint >= POINT_BACK_02){
    		ImageView ImageBack10 = (ImageView)findViewById(R.id.ImageBack10);
    		ImageBack10.setImageResource(R.drawable.memo_back10_thumb);
    	}
    	else{
    		ImageView ImageBack10 = (ImageView)findViewById(R.id.ImageBack10);
    		ImageBack10.setImageResource(R.drawable.memo_back00_thumb_rewkey);
    	}    	
    	if(currentPoint >= POINT_BACK_03){
    		ImageView ImageBack11 = (ImageView)findViewById(R.id.ImageBack11);
    		ImageBack11.setImageResource(R.drawable.memo_back11_thumb);
    	}
    	else{
    		ImageView ImageBack11 = (ImageView)findViewById(R.id.ImageBack11);
    		ImageBack11.setImageResource(R.drawable.memo_back00_thumb_rewkey);
    	}    	
    	if(currentPoint >= POINT_BACK_04){
    		ImageView ImageBack12 = (ImageView)findViewById(R.id.ImageBack12);
    		ImageBack12.setImageResource(R.drawable.memo_back12_thumb);
    	}
    	else{
    		ImageView ImageBack12 = (ImageView)findViewById(R.id.ImageBack12);
    		ImageBack12.setImageResource(R.drawable.memo_back00_thumb_rewkey);
    	}     	
    	
    	/*** Peso ***/
    	
    	if(currentPoint >= POINT_PESO_01){
    		// All four locked peso slots likewise share peso_thumb_00_rewkey.
    		ImageView ImagePeso08 = (ImageView)findViewById(R.id.ImagePeso08);
    		ImagePeso08.setImageResource(R.drawable.peso_thumb_08);
    	} 
    	else{
    		ImageView ImagePeso08 = (ImageView)findViewById(R.id.ImagePeso08);
    		ImagePeso08.setImageResource(R.drawable.peso_thumb_00_rewkey);
    	} 
    	if(currentPoint >= POINT_PESO_02){
    		ImageView ImagePeso09 = (ImageView)findViewById(R.id.ImagePeso09);
    		ImagePeso09.setImageResource(R.drawable.peso_thumb_09);
    	} 
    	else{
    		ImageView ImagePeso09 = (ImageView)findViewById(R.id.ImagePeso09);
    		ImagePeso09.setImageResource(R.drawable.peso_thumb_00_rewkey);
    	}    	
    	if(currentPoint >= POINT_PESO_03){
    		ImageView ImagePeso10 = (ImageView)findViewById(R.id.ImagePeso10);
    		ImagePeso10.setImageResource(R.drawable.peso_thumb_10);
    	} 
    	else{
    		ImageView ImagePeso10 = (ImageView)findViewById(R.id.ImagePeso10);
    		ImagePeso10.setImageResource(R.drawable.peso_thumb_00_rewkey);
    	}    	
    	if(currentPoint >= POINT_PESO_04){
    		ImageView ImagePeso11 = (ImageView)findViewById(R.id.ImagePeso11);
    		ImagePeso11.setImageResource(R.drawable.peso_thumb_11);
    	} 
    	else{
    		ImageView ImagePeso11 = (ImageView)findViewById(R.id.ImagePeso11);
    		ImagePeso11.setImageResource(R.drawable.peso_thumb_00_rewkey);
    	}     	
    }
    
    /**
     * Shows the chosen thumbnail in the preview and stores the index straight away; the widget
     * learns of it through the broadcast sent in onPause. onClick passes only 0 to 11 here, and
     * each must be a valid index in both item tables.
     */
    private void onSelectedItem(int position){
        final ImageView ImageItemPreview = (ImageView)findViewById(R.id.ImageItemPreview);
        if(Util.isJapan()){
        	ImageItemPreview.setImageResource(Config.sItemThumb[position]);
        }
        else{
        	ImageItemPreview.setImageResource(Config.sItemThumbEn[position]);
        }
        
        // For widget 7, the key is Config.PREF_KEY_ITEM followed by "7".
        String key = Config.PREF_KEY_ITEM + mAppWidgetId;
        SharedPreference.write(getApplicationContext(), key, position);
    }
    
    /**
     * Same pattern for backgrounds; onClick passes only the indices 0 to 9.
     */
    private void onSelectedBack(int position){
        final ImageView ImageBackPreview = (ImageView)findViewById(R.id.ImageBackPreview);
        ImageBackPreview.setImageResource(Config.sBackThumbs[position]);
        
        String key = Config.PREF_KEY_BACK + mAppWidgetId;
        SharedPreference.write(getApplicationContext(), key, position);
    }
    
    /**
     * Same pattern for pesos; onClick passes only the indices 0 to 10.
     */
    private void onSelectedPeso(int position){
        final ImageView ImagePesoPreview = (ImageView)findViewById(R.id.ImagePesoPreview);
        ImagePesoPreview.setImageResource(Config.sPesoThumbs[position]);
        
        String key = Config.PREF_KEY_PESO + mAppWidgetId;
        SharedPreference.write(getApplicationContext(), key, position);
    }    
    
    /**
     * The angle has no preview, so only the stored value changes: 0 for right, 1 for left.
     */
    private void onSelectedAngle(int position){
        String angleKey = Config.PREF_KEY_ANGLE + mAppWidgetId;
        SharedPreference.write(getApplicationContext(), angleKey, position);
    }    
    
    /**
     * Stores the field's current text at whatever length it has. It is called by the OK button and
     * after a confirmed clear.
     */
    private void onMemoChanged(){
        EditText editText = (EditText)findViewById(R.id.EditMemo);
        String memo = editText.getText().toString();
        
        String key = Config.PREF_KEY_MEMO + mAppWidgetId;
        SharedPreference.write(getApplicationContext(), key, memo);
    }
    
    /**
     * Shown for every slot beyond the free and point-gated ones, and for the OK button of the size
     * dialog. Yes opens a store page through Util.startActivity2, and No only closes the dialog.
     */
    private void onSelectedLimited(){
        AlertDialog alert = new AlertDialog.Builder(this).setTitle(R.string.app_name)
        		                                         .setIcon(R.drawable.icon)
        		                                         .setMessage(R.string.confirm_full_version)
        		                                         .create();
        alert.setButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                     String link = "http://apps.example/lite/market.php?from=santamemo&type=detail&val=org.garvivo.android.santamemofull";
                     Util.startActivity2(PesoActivity.this, link);
                }
        });
        alert.setButton2(getString(R.string.no), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
        });
        alert.show();
    }

    @Override
	public void onClick(final View v) {
    	// Every tap is vibrated first; then one branch below matches the view id. An id with no
    	// branch gets only the vibration.
    	int viewId = v.getId();
    	vibrate();
    	
    	if(viewId == R.id.ImageItem00){
    		onSelectedItem(0);
    	}
    	else if(viewId == R.id.ImageItem01){
    		onSelectedItem(1);    		
    	}
    	else if(viewId == R.id.ImageItem02){
    		onSelectedItem(2);    		
    	}
    	else if(viewId == R.id.ImageItem03){
    		onSelectedItem(3);    		
    	}
    	else if(viewId == R.id.ImageItem04){
    		onSelectedItem(4);    		
    	}
    	else if(viewId == R.id.ImageItem05){
    		onSelectedItem(5);    		
    	}
    	else if(viewId == R.id.ImageItem06){
    		onSelectedItem(6);    		
    	}
    	else if(viewId == R.id.ImageItem07){
    		onSelectedItem(7);    		
    	}
    	else if(viewId == R.id.ImageItem08){
    		// Each gated slot checks a fresh balance against its threshold. With 39 points, this
    		// tap passes 40 to openMetaps; with 40 points, it stores index 8.
    		if(mMetapsHelper.getPoint() >= POINT_ITEM_01){
    			onSelectedItem(8);    		    			    			    			
    		}
    		else{
    			mMetapsHelper.openMetaps(POINT_ITEM_01);
    		}
    	}
    	else if(viewId == R.id.ImageItem09){
    		if(mMetapsHelper.getPoint() >= POINT_ITEM_02){
    			onSelectedItem(9);    		    			    			
    		}
    		else{
    			mMetapsHelper.openMetaps(POINT_ITEM_02);
    		}    		
    	}
    	else if(viewId == R.id.ImageItem10){
    		if(mMetapsHelper.getPoint() >= POINT_ITEM_03){
    			onSelectedItem(10);    		    			    			
    		}
    		else{
    			mMetapsHelper.openMetaps(POINT_ITEM_03);
    		}    		
    	}
    	else if(viewId == R.id.ImageItem11){
    		if(mMetapsHelper.getPoint() >= POINT_ITEM_04){
    			onSelectedItem(11);    		    			    			
    		}
    		else{
    			mMetapsHelper.openMetaps(POINT_ITEM_04);
    		}    		
    	}
    	else if(viewId == R.id.ImageItem12){
    		// Item slots 12 to 19 never store a selection; they always lead to the upgrade prompt.
    		onSelectedLimited();
    	}
    	else if(viewId == R.id.ImageItem13){
    		onSelectedLimited();
    	}
    	else if(viewId == R.id.ImageItem14){
    		onSelectedLimited();
    	}
    	else if(viewId == R.id.ImageItem15){
    		onSelectedLimited();
    	}
    	else if(viewId == R.id.ImageItem16){
    		onSelectedLimited();
    	}
    	else if(viewId == R.id.ImageItem17){
    		onSelectedLimited();
    	}
    	else if(viewId == R.id.ImageItem18){
    		onSelectedLimited();
    	}    
    	else if(viewId == R.id.ImageItem19){
    		onSelectedLimited();
    	}       

    	else if(viewId == R.id.ImageBack01){
    		onSelectedBack(0);
    	}
    	else if(viewId == R.id.ImageBack02){
    		onSelectedBack(1);
    	}
    	else if(viewId == R.id.ImageBack03){
    		onSelectedBack(2);
    	}
    	else if(viewId == R.id.ImageBack04){
    		onSelectedBack(3);
    	}
    	else if(viewId == R.id.ImageBack05){
    		onSelectedBack(4);
    	}
    	else if(viewId == R.id.ImageBack07){
    		// Index 5 belongs to ImageBack07, in the same mapping that setupViews uses for the
    		// preview.
    		onSelectedBack(5);
    	}
    	else if(viewId == R.id.ImageBack09){
    		if(mMetapsHelper.getPoint() >= POINT_BACK_01){
    			onSelectedBack(6);    			    			    			
    		}
    		else{
    			mMetapsHelper.openMetaps(POINT_BACK_01);
    		}    		
    	}
    	else if(viewId == R.id.ImageBack10){
    		if(mMetapsHelper.getPoint() >= POINT_BACK_02){
    			onSelectedBack(7);    			    			    			
    		}
    		else{
    			mMetapsHelper.openMetaps(POINT_BACK_02);
    		}        		
    	}
    	else if(viewId == R.id.ImageBack11){
    		if(mMetapsHelper.getPoint() >= POINT_BACK_03){
    			onSelectedBack(8);    			    			    			
    		}
    		else{
    			mMetapsHelper.openMetaps(POINT_BACK_03);
    		}    		
    	}
    	else if(viewId == R.id.ImageBack12){
    		if(mMetapsHelper.getPoint() >= POINT_BACK_04){
    			onSelectedBack(9);    			    			    			
    		}
    		else{
    			mMetapsHelper.openMetaps(POINT_BACK_04);
    		}     		
    	}    	
    	else if(viewId == R.id.ImageBack13){
    		// Background slots 13 to 18 and peso slots 12 to 20 behave like item slots 12 to 19.
    		onSelectedLimited();
    	}
    	else if(viewId == R.id.ImageBack14){
    		onSelectedLimited();
    	}
    	else if(viewId == R.id.ImageBack15){
    		onSelectedLimited();
    	}
    	else if(viewId == R.id.ImageBack16){
    		onSelectedLimited();
    	}
    	else if(viewId == R.id.ImageBack17){
    		onSelectedLimited();
    	}
    	else if(viewId == R.id.ImageBack18){
    		onSelectedLimited();
    	}    
    	    	
    	else if(viewId == R.id.ImagePeso01){
    		// Each peso slot stores its number minus one, matching the index of Config.sPesoThumbs
    		// shown in the preview.
    		onSelectedPeso(0);
    	}
    	else if(viewId == R.id.ImagePeso02){
    		onSelectedPeso(1);
    	}
    	else if(viewId == R.id.ImagePeso03){
    		onSelectedPeso(2);
    	}
    	else if(viewId == R.id.ImagePeso04){
    		onSelectedPeso(3);
    	}
    	else if(viewId == R.id.ImagePeso05){
    		onSelectedPeso(4);
    	}
    	else if(viewId == R.id.ImagePeso06){
    		onSelectedPeso(5);
    	}
    	else if(viewId == R.id.ImagePeso07){
    		onSelectedPeso(6);
    	}
    	else if(viewId == R.id.ImagePeso08){
    		if(mMetapsHelper.getPoint() >= POINT_PESO_01){
    			onSelectedPeso(7);    			    			    			
    		}
    		else{
    			mMetapsHelper.openMetaps(POINT_PESO_01);
    		}    		
    	}
    	else if(viewId == R.id.ImagePeso09){
    		if(mMetapsHelper.getPoint() >= POINT_PESO_02){
    			onSelectedPeso(8);    			    			    			
    		}
    		else{
    			mMetapsHelper.openMetaps(POINT_PESO_02);
    		}        		
    	}
    	else if(viewId == R.id.ImagePeso10){
    		if(mMetapsHelper.getPoint() >= POINT_PESO_03){
    			onSelectedPeso(9);    			    			    			
    		}
    		else{
    			mMetapsHelper.openMetaps(POINT_PESO_03);
    		}    		
    	}
    	else if(viewId == R.id.ImagePeso11){
    		if(mMetapsHelper.getPoint() >= POINT_PESO_04){
    			onSelectedPeso(10);    			    			    			
    		}
    		else{
    			mMetapsHelper.openMetaps(POINT_PESO_04);
    		}    		
    	}
    	else if(viewId == R.id.ImagePeso12){
    		onSelectedLimited();
    	}
    	else if(viewId == R.id.ImagePeso13){
    		onSelectedLimited();
    	}
    	else if(viewId == R.id.ImagePeso14){
    		onSelectedLimited();
    	}
    	else if(viewId == R.id.ImagePeso15){
    		onSelectedLimited();
    	}
    	else if(viewId == R.id.ImagePeso16){
    		onSelectedLimited();
    	}
    	else if(viewId == R.id.ImagePeso17){
    		onSelectedLimited();
    	}
    	else if(viewId == R.id.ImagePeso18){
    		onSelectedLimited();
    	}    
    	else if(viewId == R.id.ImagePeso19){
    		onSelectedLimited();
    	} 
    	else if(viewId == R.id.ImagePeso20){
    		onSelectedLimited();
    	}     	
    	    	
    	else if(viewId == R.id.ButtonOK){
    		// Stores the memo before showing the confirmation, so the widget sees it at the next
    		// pause.
    		onMemoChanged();
    		Toast.makeText(getApplicationContext(), getString(R.string.reflect_memo), Toast.LENGTH_SHORT).show();
    		// Hides the keyboard for the window that holds the tapped button.
    		InputMethodManager mgr = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
    		mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
    	}
    	else if(viewId == R.id.ButtonClear){
    		// Declared final so the Yes handler below can clear the field after the dialog closes.
    		final EditText edit = (EditText)findViewById(R.id.EditMemo);
    		
            AlertDialog alert = new AlertDialog.Builder(this).setTitle(R.string.app_name)
			                                                 .setIcon(R.drawable.icon)
			                                                 .setMessage(R.string.clear_confirm)
			                                                 .create();
            
            alert.setButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	// setText("") fires afterTextChanged, which resets the counter to the full
                    	// 140; onMemoChanged then stores the empty memo.
                    	edit.setText("");
                    	onMemoChanged();
                    }
            });
            
            alert.setButton2(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
            });
            alert.show();
    	}    	
    	else if(viewId == R.id.ButtonClose){
    		// Moves the whole task to the background instead of finishing the activity. onPause
    		// still runs and sends the widget broadcast.
    		moveTaskToBack(true);
    	}
    	
    	else if(viewId == R.id.ImageUpdate){
    		String link = "http://apps.example/lite/market.php?from=santamemo&type=detail&val=org.garvivo.android.santamemo";
    		Util.startActivity2(this, link);
    	}
    	else if(viewId == R.id.ButtonShare){
			final EditText editText = (EditText)findViewById(R.id.EditMemo);    		
			String memo = editText.getText().toString();
			// Shares the text now in the field, whether or not it has been saved with OK.
			Share.openDialog2(this, memo);
    	}
    	else if(viewId == R.id.ButtonVoice){
    		try {
                // Requests free-form recognition with a prompt and at most one result; the answer
                // arrives in onActivityResult with REQUEST_CODE_RECOGNIZE_SPEECH.
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.input_speak));
                intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);                
                startActivityForResult(intent, REQUEST_CODE_RECOGNIZE_SPEECH);
        	} catch (ActivityNotFoundException e) {
        		Toast.makeText(this, getString(R.string.no_input_speak), Toast.LENGTH_LONG).show();
        	}
    	}
    	else if(viewId == R.id.ButtonSize){
    		// Four size labels, from largest to smallest.
    		final String[] items = {getString(R.string.size_xlarge),
    				                getString(R.string.size_large), 
    				                getString(R.string.size_middle),
     				                getString(R.string.size_small)
    		                       }; 
    		AlertDialog.Builder alert = new AlertDialog.Builder(PesoActivity.this);
    		alert.setTitle(R.string.select_size);
    		alert.setIcon(R.drawable.icon);
    		// Index 2, the middle size, starts checked. Tapping an entry runs the empty handler,
    		// and OK opens the upgrade prompt whichever entry is checked.
    		alert.setSingleChoiceItems(items, 2, new DialogInterface.OnClickListener(){
    			@Override
    			public void onClick(DialogInterface dialog, int id) {
    			}
    		});
    		
    		alert.setPositiveButton("OK", new DialogInterface.OnClickListener(){
    			@Override
    			public void onClick(DialogInterface dialog, int id) {
    				onSelectedLimited();
    			}    			
    		});
    		
    		// With a null listener, Cancel simply closes the dialog.
    		alert.setNegativeButton("Cancel", null);
    		alert.show();
    	}    	
    	else if(viewId == R.id.ImageShare){
			Share.openDialog(this);
    	}
    	else if(viewId == R.id.ImagePesoMawashi){
    		String link = "http://apps.example/lite/market.php?from=santamemo&type=detail&val=org.garvivo.android.pesomawashi";
    		Util.startActivity2(this, link);    		
    	}
    	else if(viewId == R.id.ImagePesoClock){
    		String link = "http://apps.example/lite/market.php?from=santamemo&type=detail&val=org.garvivo.android.pesoclocklite";
    		Util.startActivity2(this, link);    		
    	}
    	else if(viewId == R.id.ImagePesoMemo){
    		String link = "http://apps.example/lite/market.php?from=santamemo&type=detail&val=org.garvivo.android.pesomemo";
    		Util.startActivity2(this, link);    		
    	}   
    	else if(viewId == R.id.ImagePesoAnalog){
    		String link = "http://apps.example/lite/market.php?from=santamemo&type=detail&val=org.garvivo.android.pesoanalogclock";
    		Util.startActivity2(this, link);    		
    	}       	
    	else if(viewId == R.id.ImageMoreApps){
    		String link = "http://apps.example/lite/market.php?from=santamemo&type=pub&val=peso.apps.pub.arts";
    		Util.startActivity2(this, link); 
    	}
    	else if(viewId == R.id.ButtonGetPoint){
    		// Starts the helper's reward screen. Any points earned come back through onGetPoint.
    		mMetapsHelper.startRewardMarket();
    	}    	
    }

    private void sendIntentToWidgetProvider(){
        // An explicit component intent, so the broadcast goes only to PesoWidgetProvider.
        Intent updateIntent = new Intent(this, PesoWidgetProvider.class);

        // The provider tells this update apart from others by this action.
        updateIntent.setAction(Config.ACTION_PREF_CHANGED);
        // The provider gets the same id that was parsed from the launch URI. That is how it knows
        // which widget's Config.PREF_KEY_* entries to reload.
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);

        sendBroadcast(updateIntent);    	
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Other request codes and cancelled recognitions skip this block and go straight to the
    	// super call.
    	if (requestCode == REQUEST_CODE_RECOGNIZE_SPEECH && resultCode == Activity.RESULT_OK) {
    		StringBuilder builder = new StringBuilder(); 
    		// All returned results are joined with no separator between them.
    		final ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
    		final int size = results.size();
		    for (int i = 0; i < size; i++) {
		    	builder.append(results.get(i));
		    }
    		
		    final EditText editText = (EditText)findViewById(R.id.EditMemo);
    		String orgText = editText.getText().toString();
    		
    		String voiceText = builder.toString();
    		
    		// insert the recognized text at the cursor position
    		int position = editText.getSelectionStart();
    		String mae = "";
    		String ato = "";
    		// getSelectionStart returns -1 when the field has no selection. In that case mae and
    		// ato stay empty, and the field ends up holding only the recognized text.
    		if(position != -1){
    			mae = orgText.substring(0, position);
    			ato = orgText.substring(position, orgText.length());
    		}
    		// The cursor position is the length of this prefix, set below.
    		String text = mae + voiceText;
    		
    		editText.setText( text + ato);
    		// Places the cursor right after the inserted text (inserting "XY" into "abcd" at 2
    		// gives "abXYcd" and the cursor at 4), so a further voice input continues from there.
    		editText.setSelection( text.length() );
    	}
    	// Called for every request, handled or not.
    	super.onActivityResult(requestCode, resultCode, data);
    }

	/**
	 * Called through OnMetapsGetPoint with a point amount. It reports the amount with the
	 * metaps_get_point string and reruns updateViews, so slots whose thresholds have now been
	 * reached show their unlocked images at once.
	 */
	@Override
	public void onGetPoint(int point) {
		String message = String.format(getString(R.string.metaps_get_point), point);
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		
		updateViews();
	}
}
