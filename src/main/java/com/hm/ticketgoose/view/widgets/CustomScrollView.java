package com.hm.ticketgoose.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.hm.ticketgoose.view.iview.VScrollViewListener;

/**
 * A ScrollView that reports each scroll change, with both new and old positions, to at most one
 * VScrollViewListener.
 */
public class CustomScrollView extends ScrollView {
	private VScrollViewListener scrollViewListener = null;

	// =============================================================================================================================================================
	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// =============================================================================================================================================================
	/**
	 * Method to set listener for scroll changes. The listener receives the
	 * new and old scroll positions on every scroll change.
	 * 
	 * @param scrollChangeListener
	 * {@link VScrollViewListener}
	 */
	public void setScrollViewListener(VScrollViewListener scrollChangeListener) {
		scrollViewListener = scrollChangeListener;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// This only delegates, so layout is the same as in a plain ScrollView.
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onScrollChanged(int left, int top, int oldl, int oldt) {

		super.onScrollChanged(left, top, oldl, oldt);
		if (scrollViewListener != null) {
			// left/top are the new offsets and oldl/oldt the previous ones. The base class has
			// already applied the scroll.
			scrollViewListener.onScrollChanged(this, left, top, oldl, oldt);
		}
	}
	
}
