/*
 * Check box whose text takes the font named in its XML attributes, applied through CustomFont, and
 * whose compound padding on all four sides is widened by 2 dp.
 */
package com.hm.ticketgoose.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.hm.ticketgoose.R;

/**Custom check box to set the space between the check button and the text.
 */
public class CustomCheckbox extends CheckBox{

	public CustomCheckbox(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		// isInEditMode is true in the layout editor preview, so font loading is skipped there.
		if(!isInEditMode())
			init(context, attrs, defStyle);
	}

	public CustomCheckbox(Context context, AttributeSet attrs){
		super(context, attrs);
		if(!isInEditMode())
			init(context, attrs, R.attr.CustomAttribute);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		CustomFont.setFont(context, attrs, this);
	}

	@Override
	public int getCompoundPaddingLeft() {

		final float scale = getResources().getDisplayMetrics().density;
		// 2 dp is turned into pixels with rounding, for example at density 1.5, 2*1.5+0.5 = 3.5,
		// which truncates to 3 px. That amount is added to the padding the platform computes, and
		// the same extra is added on the bottom, top and right.
		int total = super.getCompoundPaddingLeft() + (int)(2*scale+0.5f);
		return total;
	}

	@Override
	public int getCompoundPaddingBottom() {

		final float scale = getResources().getDisplayMetrics().density;
		return super.getCompoundPaddingBottom() + (int)(2*scale+0.5f);
	}

	@Override
	public int getCompoundPaddingTop() {

		final float scale = getResources().getDisplayMetrics().density;
		return super.getCompoundPaddingTop() + (int)(2*scale+0.5f);
	}

	@Override
	public int getCompoundPaddingRight() {

		final float scale = getResources().getDisplayMetrics().density;
		return super.getCompoundPaddingRight() + (int)(2*scale+0.5f);
	}
}
