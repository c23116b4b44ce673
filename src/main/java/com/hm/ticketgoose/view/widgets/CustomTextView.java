package com.hm.ticketgoose.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hm.ticketgoose.R;

/**Custom text view for implementing custom fonts
 */
public class CustomTextView extends TextView {

	/**
	 * Constructor of the Custom Text view
	 * @param context The reference of the Activity
	 * @param attrs Attribute set
	 * @param defStyle Style Attribute
	 */
	 
	public CustomTextView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		// In the layout editor the font lookup is skipped, so the preview shows the default
		// typeface.
		if(!isInEditMode())
			init(context, attrs, defStyle);
	}

	/**
	 * Constructor of the Custom Text view
	 * @param context The reference of the Activity
	 * @param attrs Attribute set
	 */
	public CustomTextView(Context context, AttributeSet attrs){
		super(context, attrs);
		// The font comes only from attrs. The defStyle given to init is not read there.
		if(!isInEditMode())
			init(context, attrs, R.attr.CustomAttribute);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		CustomFont.setFont(context, attrs, this);
	}

}
