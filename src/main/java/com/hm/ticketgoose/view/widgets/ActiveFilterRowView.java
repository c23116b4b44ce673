/*
 * Shows one removable filter entry: a filter name plus a delete icon. The icon carries the entry's
 * FilterItemStatus as its tag, so one click listener shared by many rows can tell which filter was
 * tapped from the View it receives. Child views are found by id on every call, so the setters work
 * only once the row's layout children exist.
 */
package com.hm.ticketgoose.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.model.dto.response_dto.FilterItemStatus;
import com.hm.ticketgoose.view.iview.IActiveFilterRowView;

public class ActiveFilterRowView extends LinearLayout implements IActiveFilterRowView {

    public ActiveFilterRowView(Context context) {
        super(context);
        init();
    }

    public ActiveFilterRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActiveFilterRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * method to set delete image tag of ActiveFilterRowView object
     *
     * @param filterItemStatus
     * @param onClickListener
     */
    @Override
    public void setDeleteImageTag(FilterItemStatus filterItemStatus, OnClickListener onClickListener) {
        ImageView img_delete = (ImageView) findViewById(R.id.active_filter_img_delete);
        img_delete.setOnClickListener(onClickListener);
        // Setting the status on the image itself, not on the row, lets the shared listener
        // identify the entry from the clicked View alone.
        img_delete.setTag(filterItemStatus);
    }

    /**
     * method to set ActiveFilterRowView row's name
     *
     * @param filterItemName
     */
    @Override
    public void setActiveFilterName(String filterItemName) {
        ((TextView) findViewById(R.id.active_filter_txt_name)).setText(filterItemName);
    }

    @Override
    public void setTag(int position)
    {
        // Implements the interface's int variant: the position is boxed and stored as the view's
        // plain tag, so anything reading it must cast to Integer, and it replaces any earlier tag.
        super.setTag(Integer.valueOf(position));
    }

    private void init() {

    }
}
