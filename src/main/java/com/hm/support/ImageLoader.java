package com.hm.support;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Shows images from URLs in image views. Picasso downloads and decodes them off the main thread,
 * caches them, and sets each on its view on the main thread; a recycled row view only ever gets
 * the image last asked for it.
 */
public class ImageLoader {

	private final Picasso picasso;

	public ImageLoader(Activity activity) {
		picasso = Picasso.with(activity.getApplicationContext());
	}

	/**
	 * @param crop true fills the whole view, cropping the image (photos); false fits the whole
	 *             image inside the view (logos)
	 */
	public void displayImage(String url, ImageView imageView, boolean crop) {
		imageView.setScaleType(crop ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
		if (TextUtils.isEmpty(url)) {
			// Nothing to load: drop any pending request and any image left from an earlier row.
			picasso.cancelRequest(imageView);
			imageView.setImageDrawable(null);
			return;
		}
		picasso.load(url).into(imageView);
	}
}
