package com.drasano.expo.kligp.util.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.androidquery.AQuery;

/**
 * Shows the placeholder at once, then the image at the url, fetched off the UI thread by AQuery and
 * cached in memory and on file.
 */
public class ImageLoaderLarge {
	AQuery aq;
	int stub_id;
	Bitmap stub;

	public ImageLoaderLarge(Context context, int stub_id) {
		aq = new AQuery(context);
		this.stub_id = stub_id;
		// Decoded once here and reused as the placeholder for every image this loader shows.
		stub = BitmapFactory.decodeResource(context.getResources(), stub_id);
	}

	public void DisplayImage(String url, ImageView imageView) {
		// Memory and file cache are both on. Width 0 means no downsampling. stub shows while
		// loading and stub_id if loading fails. The final 0 means no animation.
		aq.id(imageView).image(url, true, true, 0, stub_id, stub, 0);
	}
}
