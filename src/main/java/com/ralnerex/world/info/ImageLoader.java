/*
 * Downloads and decodes a bitmap from a URL on a fresh thread for each call, then hands it to the
 * activity's UI thread, which sets it on the view. Failures are only logged.
 */
package com.ralnerex.world.info;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class ImageLoader {

	public ImageLoader(Context context) {
	}

	// Downloads off the UI thread; shows the picture only while the view's tag is still its url
	public void DisplayImage(String url, Activity activity, ImageView imageView) {
		new Thread(new Runnable() {
			public void run() {
				try (InputStream is = new URL(url).openStream()) {
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					activity.runOnUiThread(new Runnable() {
						public void run() {
							// The tag check drops a result for a view that was rebound to another
							// url during the download. A null bitmap from undecodable bytes leaves
							// the view unchanged.
							if (bitmap != null && url.equals(imageView.getTag()))
								imageView.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					Log.e("ImageLoader", "" + url, e);
				}
			}
		}).start();
	}
}
