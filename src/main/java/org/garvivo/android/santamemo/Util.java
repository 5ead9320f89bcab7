/*
 * Static helpers that pick a random index differing from the previous one, check for a Japanese
 * default locale, open URLs through a view intent (optionally tagged with the calling activity's
 * class name and a voice flag), and test whether a package is installed.
 */
package org.garvivo.android.santamemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.Locale;

public class Util {
	//乱数の取得
	public static  int getRandomNumber(int number, int current){
		int choose;
		// A value of -1 means there is no previous pick, so any index from 0 to number-1 may come
		// out.
		if(current == -1){
			 //前回値が初期値の場合は普通に抽選してよい
			 choose = (int)(Math.random() * number);
		}else{
			//前回値がある場合、同じものは選ばれないようにする
			choose = current + 1 + (int)(Math.random() * (number-1));
			// Example with number=5 and current=3: the raw value is 4 to 7, and 6 and 7 wrap to 1
			// and 2. Then 5 becomes 0 below, so the results are 4, 0, 1 and 2, never 3.
			if(choose > number) choose = choose - number;  //天井を超えたら先頭から

			if(choose > (number - 1)) choose = 0; //数値が大きすぎる場合のセーフティ
		}
		
		return choose;
	}
	
	//ロケールが日本か判定
	public static boolean isJapan(){
    	if(Locale.JAPAN.equals(Locale.getDefault())){
    		return true;
    	}else{
    		return false;
    	}
	}
	
	//IntentでURLを表示
	public static void startActivity(Context context, String url){
		 try{
		    	Intent intent = new Intent();
		    	intent.setAction(Intent.ACTION_VIEW);
		    	// A new task is needed because the callers below pass the application context, not
		    	// an activity.
		    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    	Uri uri = Uri.parse(url);
		    	intent.setData(uri);
		    	context.startActivity(intent);
		    }catch(Exception e){
		    	
		    }
	}

	//IntentでURLを表示(クラス名付き)
	public static void startActivity2(Activity a, String url){
		String cls = a.getClass().getSimpleName(); 
		StringBuilder sb = new StringBuilder(url);
		// Joined with "&", so the given url is expected to already carry a query string.
		sb.append("&class=");
		sb.append(cls);
		String u = sb.toString();
		startActivity(a.getApplicationContext(), u);
	}
	//IntentでURLを表示(クラス名・voice付き)
	public static void startActivity3(Activity a, String url){
		String cls = a.getClass().getSimpleName(); 
		StringBuilder sb = new StringBuilder(url);
		sb.append("&class=");
		sb.append(cls);
		sb.append("&voice=1");
		String u = sb.toString();
		startActivity(a.getApplicationContext(), u);
	}
	
	public static boolean checkInstalledApp(Context context, String packageName){
		if(context == null || packageName == null) return false;
		
		PackageManager pm = context.getPackageManager();
		
        boolean rtn = false;
        try {
            pm.getApplicationInfo(packageName, 0);
            // Reached only when the lookup does not throw NameNotFoundException.
            rtn = true;
        } catch (PackageManager.NameNotFoundException e) {
            //NO-OP
        }
        
		return rtn;
	
	}

}
