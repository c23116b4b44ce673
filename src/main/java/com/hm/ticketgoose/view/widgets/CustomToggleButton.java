package com.hm.ticketgoose.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.hm.ticketgoose.R;

/** Sets the custom font for the Toggle button
 */
public class CustomToggleButton extends ToggleButton {

	/**
	 * Constructor to initialize custom toggle button
	 * @param context The reference of the Activity
	 * @param attrs Attribute set
	 * @param defStyle Style Attribute
	 */

	public CustomToggleButton(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		// In the layout editor the font lookup is skipped, so the preview shows the default
		// typeface.
		if(!isInEditMode())
			init(context, attrs, defStyle);
	}

	/**
	 * Constructor to initialize custom toggle button
	 *
	 * @param context The reference of the Activity
	 * @param attrs   Attribute set
	 */
	public CustomToggleButton(Context context, AttributeSet attrs){
		super(context, attrs);
		// The font comes only from attrs. The defStyle given to init is not read there.
		if(!isInEditMode())
			init(context, attrs, R.attr.CustomAttribute);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		CustomFont.setFont(context, attrs, this);
	}

}
