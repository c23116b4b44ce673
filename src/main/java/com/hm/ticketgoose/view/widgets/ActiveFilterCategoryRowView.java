/*
 * Shows one filter category as a named header with its filter rows stacked inside a RowLayout. The
 * rowLayout field is only filled in onFinishInflate, so the view must come from layout inflation
 * before addNewRow or removeAllRows is called. The other setters look up their child view by id on
 * every call, so they need no cached state.
 */
package com.hm.ticketgoose.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.view.iview.IActiveFilterCategoryRowView;

public class ActiveFilterCategoryRowView extends LinearLayout implements IActiveFilterCategoryRowView {

    private RowLayout rowLayout;

    public ActiveFilterCategoryRowView(Context context) {
        super(context);
    }

    public ActiveFilterCategoryRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActiveFilterCategoryRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        init();
    }

    private void init() {

        // Cached because both addNewRow and removeAllRows use it; it stays null if the inflated
        // layout has no view with this id.
        rowLayout  = (RowLayout)findViewById(R.id.category_rl_rowLayout);
    }

    @Override
    public void removeAllRows() {

        rowLayout.removeAllViews();
    }

    @Override
    public void setTempVisibility(int visibility) {

        findViewById(R.id.category_v_temp).setVisibility(visibility);
    }

    @Override
    public void setCategoryVisibility(int visibility) {

        findViewById(R.id.category_ll).setVisibility(visibility);
    }

    @Override
    public void setCategoryName(String categoryName) {

        ((TextView)findViewById(R.id.category_tv_name)).setText(categoryName);
    }

    @Override
    public void addNewRow(ActiveFilterRowView activeFilterRowView) {

        rowLayout.addView(activeFilterRowView);
    }


}
