/*
 * Shows a splash screen with three images fetched from a web service. Each resume checks
 * connectivity and, if a network is up, starts a background thread that reads the service's JSON
 * into static fields. The thread then posts message 1 to a handler, which runs on the UI thread,
 * loads the images and wires the clicks. Any fetch outcome, including an error, posts that
 * message.
 */
package com.ralnerex.world.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

public class SplashViewController extends Activity {

	public static int app_id=25;
	/**
	 * Static, so values from an earlier fetch outlive this activity and are reused when a later
	 * response carries only "{}".
	 */
	static String top_banner_link="",top_banner_image="",bottom_banner_link="",bottom_banner_image="",main_bg_image="";
	ImageView img_top_banner,img_bottom_banner,img_middle_image;
	ImageLoader img_loader;
	DrawableManager img_loader2;
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not just the first, so returning to this screen starts another
		// fetch thread and reloads the banners.
		CheckInternetConnectivity();
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
	    // These views must be bound here, before any resume starts a fetch, because the handler
	    // dereferences them.
	    img_top_banner=findViewById(R.id.img_splash_top_banner);
	    img_bottom_banner=findViewById(R.id.img_splash_bottom_banner);
	    img_middle_image=findViewById(R.id.img_splash_middle_bg);
	    	    
		
	}

		void LoadBanners(String top_banner_url,String bottom_banner_url,String splashfg_url)
		{
	    	// New loaders are built on every call, so nothing cached by a previous loader instance
	    	// is shared with this one.
	    	img_loader=new ImageLoader(getApplicationContext());
	    	img_loader2=new DrawableManager();
	    	
			img_top_banner.setScaleType(ScaleType.FIT_XY);
	    	img_top_banner.setTag(top_banner_url);
	    	img_loader.DisplayImage(top_banner_url, this, img_top_banner);
	    	
			img_bottom_banner.setScaleType(ScaleType.FIT_XY);
	    	img_bottom_banner.setTag(bottom_banner_url);
	    	img_loader.DisplayImage(bottom_banner_url, this, img_bottom_banner);
			
	    	try {
	    		// Any exception from the middle-image fetch is swallowed, leaving that view
	    		// unchanged.
	    		img_loader2.fetchDrawableOnThread(splashfg_url, img_middle_image);
			} catch (Exception e) {
				
			}
	    	
		}
		
		// Message 1: splash details fetch ended; show the images and wire up the clicks
		public Handler myViewUpdateHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg) {
				// Only message 1 is handled; other codes fall through to default and are ignored.
				switch (msg.what) {

				case 1:
					Log.d("response ","response finish request");
					// Reads the static fields at handling time, so it shows whatever the fetch
					// thread last stored.
					LoadBanners(top_banner_image, bottom_banner_image, main_bg_image);
					
					// Listeners are attached only after message 1, so with no network the images
					// stay unclickable.
					img_middle_image.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent in=new Intent();
							in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							in.setClass(SplashViewController.this, mainScreenController.class);
							startActivity(in);
						}
					});
					img_top_banner.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							OpenWebAddress(top_banner_link);
						}
					});
					img_bottom_banner.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							OpenWebAddress(bottom_banner_link);
						}
					});
					super.handleMessage(msg);
					break;
				default:
					break;

				}
			}
		};
		
		public void CheckInternetConnectivity()
		{
			ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo is called three times; the null check short-circuits before the
			// other two calls.
			if (conMgr.getActiveNetworkInfo() != null
					&& conMgr.getActiveNetworkInfo().isAvailable()
					&& conMgr.getActiveNetworkInfo().isConnected()) {
				Log.v("msg","Internet Connection Present");
				Runnable r = new Runnable() {
					public void run() {
						try {
							
							// Runs off the UI thread because it does blocking network I/O.
							GetSplashDetails("http://apps-backend.example/superapps2/apps/webservice.php?action=get_app&app_id="+app_id);
							
						} catch (Exception e) {
							Log.e(getClass().getName(),
									"Unable to initialize the image for fileUrl= ",
									e);
						}
					}
				};
				new Thread(r).start();
			} else {
				Log.v("msg","Internet Connection Not Present");
				// No fetch starts here, so message 1 is never sent and the banners never load.
				Toast.makeText(getApplicationContext(), "No internet connection...", Toast.LENGTH_LONG).show();
			}
		}
		
		
		public void OpenWebAddress(String WebAddress)
		{
			try {
				Log.d("we add",""+WebAddress);
				Uri uri = Uri.parse(WebAddress);
				Intent in = new Intent(Intent.ACTION_VIEW, uri);
				// Throws if no app can handle the URI; the catch shows the address in a toast.
				startActivity(in);
			} catch (Exception e) {
				Toast.makeText(SplashViewController.this, "Invalid web address... \n"+WebAddress, Toast.LENGTH_SHORT).show();
			}
		}
		
		public void GetSplashDetails(String fileUrl) {
			try {
				
				Log.d("GetSplashDetails link",""+fileUrl);
				URL myFileUrl = new URL(fileUrl);
				URLConnection conn = myFileUrl.openConnection();
				BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				String line;
				while ((line = in.readLine()) != null) {
					Log.d("line",""+line);
					// A line of "{}" means no splash data; message 1 still fires using the current
					// static values.
					if (line.equalsIgnoreCase("{}")) {
						Message msg1 = new Message();
						msg1.what = 1;
						myViewUpdateHandler.sendMessage(msg1);
					}
					else
					{
						// Every non-"{}" line is parsed as JSON; a line that isn't JSON throws and
						// goes to the catch, which still posts message 1.
						JSONObject jo=new JSONObject(line);
						// A missing key makes getString throw after earlier fields were set,
						// leaving a partial mix of new and old values.
						if (line.contains("app_splash_android")) {
							
							top_banner_image=jo.getString("splash_top_banner");
							top_banner_link=jo.getString("splash_top_link");
							bottom_banner_link=jo.getString("splash_bottom_link");
							bottom_banner_image=jo.getString("splash_bottom_banner");
							main_bg_image=jo.getString("app_splash_android");
							
							Message msg1 = new Message();
							msg1.what = 1;
							myViewUpdateHandler.sendMessage(msg1);
						}
						
					}
				}
				in.close();
		
			} catch (Exception e) {
				e.printStackTrace();
				// Posting message 1 on failure makes sure the screen always builds, with whatever
				// values the fields hold.
				myViewUpdateHandler.sendEmptyMessage(1);
			}
	
		}
		
		
}
