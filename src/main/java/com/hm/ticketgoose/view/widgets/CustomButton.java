/*
 * A Button that applies a font from its XML attributes through CustomFont.setFont when it is
 * created from a layout. Both constructors skip this in the layout editor's edit mode. The
 * two-argument one passes R.attr.CustomAttribute as the default style to init, which does not use
 * that value.
 */
package com.hm.ticketgoose.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.hm.ticketgoose.R;

public class CustomButton extends Button {

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (!isInEditMode())
            init(context, attrs, defStyle);
    }

    public CustomButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        if (!isInEditMode())
            init(context, attributeSet, R.attr.CustomAttribute);
    }


    /**
     * method to initialize custom attributies for custom text views
     *
     * @param context
     * @param attributeSet
     * @param defStyle
     */
    private void init(Context context, AttributeSet attributeSet, int defStyle) {
        CustomFont.setFont(context, attributeSet, this);

    }

}
