/*
 * Shows the blog page in a WebView inside the app.
 */
package org.garvivo.android.santamemo;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class BlogActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blog);

		WebView webView = (WebView)findViewById(R.id.WebView);
		webView.loadUrl(Config.LINK_PESO_BLOG);
	}
}
