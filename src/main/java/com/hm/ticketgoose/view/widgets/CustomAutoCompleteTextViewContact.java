/*
 * A plain AutoCompleteTextView subclass that adds no behaviour; each of its three constructors
 * passes its arguments straight to the parent.
 */
package com.hm.ticketgoose.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class CustomAutoCompleteTextViewContact extends AutoCompleteTextView {
    public CustomAutoCompleteTextViewContact(Context context) {
        super(context);
    }

    public CustomAutoCompleteTextViewContact(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CustomAutoCompleteTextViewContact(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

}
