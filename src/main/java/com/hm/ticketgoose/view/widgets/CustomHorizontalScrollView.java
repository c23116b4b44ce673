package com.hm.ticketgoose.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.hm.ticketgoose.view.iview.HScrollViewListener;

/**
 * A HorizontalScrollView that reports each scroll position change to at most one
 * HScrollViewListener.
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {
	private HScrollViewListener scrollViewListener = null;

	// =============================================================================================================================================================
	/**
	 * Constructor
	 * 
	 * @param context
	 * Context parent context in Which the view has been created.
	 */
	public CustomHorizontalScrollView(Context context) {
		super(context);
	}

	// =============================================================================================================================================================
	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// =============================================================================================================================================================
	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// =============================================================================================================================================================
	/**
	 * Method to set listener for scroll changes. The listener receives the
	 * new scroll position on every scroll change.
	 * 
	 * @param scrollChangeListener
	 * {@link HScrollViewListener}
	 */
	public void setScrollViewListener(HScrollViewListener scrollChangeListener) {
		// A new listener replaces the previous one. Passing null stops the notifications.
		scrollViewListener = scrollChangeListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {

		// The base class handles the scroll first, so the listener is called only after the view's
		// own state is updated.
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollViewListener != null) {
			// Only the new x and y are passed on. The old positions are dropped here.
			scrollViewListener.onScrollChanged(this, x, y);
		}
	}

}
