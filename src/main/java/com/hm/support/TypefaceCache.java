package com.hm.support;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads each typeface from the assets once and keeps it by its asset path.
 */
public class TypefaceCache {

	private static final Map<String, Typeface> CACHE = new HashMap<String, Typeface>();

	public static Typeface loadTypeface(Context context, String assetPath) {
		synchronized (CACHE) {
			Typeface typeface = CACHE.get(assetPath);
			if (typeface == null) {
				typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), assetPath);
				CACHE.put(assetPath, typeface);
			}
			return typeface;
		}
	}
}
