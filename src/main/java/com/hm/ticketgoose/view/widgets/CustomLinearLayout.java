package com.hm.ticketgoose.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The CustomLinearLayout class is a custom layout and inherits from standard android layout
 * LinearLayout. It notifies a listener when its size changes.
 */
public class CustomLinearLayout extends LinearLayout {

    /**
     * While this is null, size changes are handled only by the base class.
     */
    private OnSizeChangedListener listener = null;

    /**
     * Instantiates a new linear layout at runtime.
     * @param context the reference of the Activity
     * @param attrs the attributes
     */
	public CustomLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);		
	}

    /**
     * Instantiates a new linear layout at runtime.
     *
     * @param context  the reference of the Activity
     * @param attrs    the attributes
     * @param defValue the default value of the linear layout constructor
     */

	public CustomLinearLayout(Context context, AttributeSet attrs, int defValue) {
		// defValue is not passed on. This constructor behaves exactly like the two-argument one.
		super(context, attrs);		
	}

    /**
     * Method to Set a Listener.
     *
     * @param listener -OnSizeChangedListener
     */
    public void setOnSizeChangedListener(OnSizeChangedListener listener){
        this.listener = listener;
    }

    /**
     * Callback interface kind of a Pointer to the object that owns it
     */

	public interface OnSizeChangedListener{
        /**
         * Method to detect the changed size of the Linear layout
         *
         * @param width      - Current width of the layout
         * @param height     - current height of the layout
         * @param difWidth   - old width of the layout
         * @param difHeight  - old height of the layout
         */

		public void OnSizeChanged(final int width, final int height, final int difWidth, final int difHeight);
	}

    /* (non-Javadoc)
     * @see android.view.View#onSizeChanged(int, int, int, int)
     */
    @Override
    protected void onSizeChanged(final int width, final int height, final int difWidth, final int difHeight){
        // The layout's own size handling runs before the listener is told.
        super.onSizeChanged(width, height, difWidth, difHeight);
        if (listener != null){
            // This also fires on the first layout, with old sizes of 0. For example, a first
            // layout at 720x1280 reports (720, 1280, 0, 0).
            listener.OnSizeChanged(width, height, difWidth, difHeight);
        }
    }

}
