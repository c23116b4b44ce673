package com.hm.ticketgoose.view.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.hm.ticketgoose.R;

/**
 * Custom Edittext
 */
public class CustomEditText extends EditText implements TextWatcher{

	public CustomEditText(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		if(!isInEditMode())
			init(context, attrs, defStyle);
	}

	public CustomEditText(Context context, AttributeSet attrs){
		super(context, attrs);
		if(!isInEditMode())
			init(context, attrs, R.attr.CustomAttribute);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		CustomFont.setFont(context, attrs, this);
	}

	@Override
	public void setError(CharSequence s) {
		// The message is not shown. Only the warning icon at the right end is set, and the view
		// starts watching its own text, once; the watcher stays until the next setError.
		removeTextChangedListener(this);
		if(s == null) {
			setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			return;
		}
		setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.button_warning_icon, 0);
		addTextChangedListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// The icon is cleared only when the edit inserted characters. A pure deletion (count 0)
		// leaves it in place.
		if(count>0)
			setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
