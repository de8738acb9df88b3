/*
 * Loads a remote image into an ImageView without blocking the UI thread. Each call starts a new
 * thread that reads the URL and decodes it, then posts the result back to the view.
 */
package com.ralnerex.world.info;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class DrawableManager {

	// Fetches the drawable on its own thread and sets it on the view from the UI thread
	public void fetchDrawableOnThread(String urlString, ImageView imageView) {
		new Thread(new Runnable() {
			public void run() {
				try (InputStream is = new URL(urlString).openStream()) {
					// createFromStream gives null for undecodable bytes, and the post below then
					// clears the view rather than leaving its old picture.
					Drawable drawable = Drawable.createFromStream(is, "src");
					imageView.post(new Runnable() {
						public void run() {
							imageView.setImageDrawable(drawable);
						}
					});
				} catch (Exception e) {
					Log.e("DrawableManager", "" + urlString, e);
				}
			}
		}).start();
	}
}
