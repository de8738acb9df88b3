/*
 * Inflates the main layout and loads the backend apps page into its web view, adding
 * SplashViewController.app_id as read when the activity is created.
 */
package com.ralnerex.world.info;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class mainScreenController extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		WebView web_global=findViewById(R.id.Webview_global);
		web_global.loadUrl("http://apps-backend.example/superapps2/apps/index.php?app_id="+SplashViewController.app_id);
	}
}
