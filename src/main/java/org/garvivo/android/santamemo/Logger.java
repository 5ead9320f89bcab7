/*
 * Debug helpers that label a message with the caller's file name and line number: log writes it to
 * the verbose log under the tag MemoApp, and alert shows that label as the title of an info dialog
 * with an OK button.
 */
package org.garvivo.android.santamemo;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

class Logger {

	public static void log(String aMsg) {
		// Frame 0 is this method itself, so frame 1 is the caller.
		StackTraceElement ste = new Throwable().getStackTrace()[1];
		String msg = "";
		msg += "[";
		msg += ste.getFileName(); 
		msg += ":";
		msg += ste.getLineNumber(); 
		msg += "] ";
		msg += aMsg;
		Log.v("MemoApp", msg);
	}
	
	public static void alert(Context context, String aMsg) {
		StackTraceElement ste = new Throwable().getStackTrace()[1];
		String title = "";
		title += "[";
		title += ste.getFileName(); 
		title += ":";
		title += ste.getLineNumber(); 
		title += "]";
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle(title);
		alertDialogBuilder.setMessage(aMsg);
		alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
		alertDialogBuilder.setPositiveButton("OK", null);

		alertDialogBuilder.show();		
	}
	
}
