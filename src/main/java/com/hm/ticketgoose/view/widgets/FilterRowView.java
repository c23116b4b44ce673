/*
 * Filter list row whose two text views are looked up once its XML children are inflated, then
 * filled and colored through the IFilterRowView setters. Every setter needs onFinishInflate to
 * have run first, since the fields stay null until then.
 */
package com.hm.ticketgoose.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.view.iview.IFilterRowView;

public class FilterRowView extends LinearLayout implements IFilterRowView {

	private TextView tvFilterName, tvFilterOptions;

	public FilterRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FilterRowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		init();
	}

	private void init() {
		tvFilterName = (TextView) findViewById(R.id.filter_txt_name);
		tvFilterOptions = (TextView) findViewById(R.id.filter_txt_options);
	}
	
	@Override
	public void setFilterName(String name) {

		// The exact name "Bus Tracking" hides both the name and the options text instead of
		// showing them, and name must not be null.
		if(name.equals("Bus Tracking"))
		{
			tvFilterName.setVisibility(View.GONE);
			tvFilterOptions.setVisibility(View.GONE);
		}else {
			tvFilterName.setVisibility(View.VISIBLE);
			tvFilterOptions.setVisibility(View.VISIBLE);
			// Only the name text changes here; the options text keeps whatever setFilterOptions
			// last set.
			tvFilterName.setText(name);
		}
	}

	@Override
	public void setFilterOptions(String filterOptions) {
		tvFilterOptions.setText(filterOptions);
	}
	
	@Override
	public void setFilterNameColor(int color) {
		tvFilterName.setTextColor(color);
	}
	
	@Override
	public void setFilterOptionsColor(int color) {
		tvFilterOptions.setTextColor(color);
	}

}
