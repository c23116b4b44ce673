package com.hm.ticketgoose.view.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.hm.ticketgoose.R;

/**
 * Auto-complete field with the custom font. It reports picks through OnAutoClickListener and shows
 * a warning icon in place of the standard error popup.
 */
public class CustomAutoCompleteTextView extends AutoCompleteTextView implements TextWatcher, AdapterView.OnItemClickListener {

    private OnAutoClickListener listener = null;

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Skips font loading in the layout editor, where custom font assets may not load.
        if (!isInEditMode())
            init(context, attrs, R.attr.CustomAttribute);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (!isInEditMode())
            init(context, attrs, defStyle);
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
        this.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        // Reports the picked item's toString(). Picks are dropped silently if no listener is set.
        if (listener != null)
            listener.onAutoClick(this, adapterView.getItemAtPosition(position).toString());
    }

    /**
     * method to set error for current edittext
     *
     * @param errorText
     */
    @Override
    public void setError(CharSequence errorText) {

        // The view watches its own text at most once; the watcher stays until the next setError.
        removeTextChangedListener(this);
        if (errorText == null) {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            return;
        }

        // errorText is not shown; only the warning icon on the right marks the error.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.button_warning_icon, 0);

        this.addTextChangedListener(this);
    }

    /**
     * method to handle text changes. In this method, we will listen to text changes and remove error icon whenever text is changed
     *
     * @param s
     * @param start
     * @param before
     * @param count
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // count is the number of characters inserted. The icon clears on typing or pasting but
        // stays on pure deletions.
        if (count > 0)
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface OnAutoClickListener {
        void onAutoClick(CustomAutoCompleteTextView view, String selected);
    }

    public void setOnAutoClickListener(OnAutoClickListener listener) {
        this.listener = listener;
    }
}
