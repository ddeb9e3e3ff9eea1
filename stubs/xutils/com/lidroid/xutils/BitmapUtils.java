// Stand-in for xUtils 2, which no registry here serves: only the members this app calls.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads and decodes an image off the main thread and sets it on the view; an empty url or a
 * failed load leaves the view as it is.
 */
public class BitmapUtils {
	private final Handler main = new Handler(Looper.getMainLooper());

	public BitmapUtils(Context context) {
	}

	public void display(final ImageView view, final String url) {
		if (url == null || url.length() == 0) {
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				try (InputStream in = new URL(url).openStream()) {
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					if (bitmap != null) {
						main.post(new Runnable() {

							@Override
							public void run() {
								view.setImageBitmap(bitmap);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
