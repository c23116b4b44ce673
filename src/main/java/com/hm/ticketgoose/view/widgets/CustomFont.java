package com.hm.ticketgoose.view.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hm.support.TypefaceCache;
import com.hm.ticketgoose.R;

/**Sets the custom font to textviews,button ,edittext
 */
public final class CustomFont
{
	/**
	 * Method to initiate custom font
	 * @param context Context instance
	 * @param attrs Attributes
	 * @param textview TextView instance
	 */
	public static void setFont(Context context, AttributeSet attrs, TextView textview)
	{

		final TypedArray typearray = context.obtainStyledAttributes(attrs,R.styleable.CustomFont);
		// Index 0 is the first attribute of the CustomFont styleable. When a layout does not set
		// it, the normalPath string is used.
		String customFont = typearray.getString(0);
		typearray.recycle();
		if(customFont == null)
			customFont = context.getString(R.string.normalPath);
		Typeface typeface = TypefaceCache.loadTypeface(context, customFont);
		textview.setTypeface(typeface);
	}
}
