/*
 * Builds the photo screen at runtime: for each URL in the intent's list, in list order, it adds an
 * ImageView to the layout's LinearLayout and hands the URL to one shared BitmapUtils to load.
 */
package cn.obritra.tonglou.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import cn.obritra.tonglou.R;

import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * Shows each photo of the extra "photo" (a list of image URLs) at full width.
 */
public class PhotoShowActivity extends BaseActivity {

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_show);
		LinearLayout lin = (LinearLayout) findViewById(R.id.photo_show_lin);
		BitmapUtils bitmapUtils = new BitmapUtils(this);
		// A missing extra gives null here, and the loop below then throws a NullPointerException.
		List<String> photos = (List<String>) getIntent().getSerializableExtra("photo");
		for (String photo : photos) {
			ImageView imageView = new ImageView(this);
			// With the WRAP_CONTENT height below, this lets each full-width view take the image's
			// aspect ratio.
			imageView.setAdjustViewBounds(true);
			lin.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
			bitmapUtils.display(imageView, photo);
		}
	}
}
