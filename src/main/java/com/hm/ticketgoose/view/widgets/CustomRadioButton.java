/*
 * Radio button that takes its font from XML attributes through CustomFont and, below API 17, uses
 * a fixed 25 dp left compound padding.
 */
package com.hm.ticketgoose.view.widgets;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.hm.ticketgoose.R;

/** Radio button with custom font; sets a fixed left padding on older platform versions
 */
public class CustomRadioButton extends RadioButton{

	public CustomRadioButton(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		if(!isInEditMode())
			init(context, attrs, defStyle);
	}

	public CustomRadioButton(Context context, AttributeSet attrs){
		super(context, attrs);
		if(!isInEditMode())
			init(context, attrs, R.attr.CustomAttribute);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		CustomFont.setFont(context, attrs, this);
	}

	@Override
	public int getCompoundPaddingLeft() {

		int total = super.getCompoundPaddingLeft();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			final float scale = getResources().getDisplayMetrics().density;
		    // This replaces the platform value rather than adding to it, for example at density 2,
		    // 25*2+0.5 = 50.5, which truncates to 50 px.
		    total = (int)(25*scale+0.5f);
		}
		return total;
	}

}
