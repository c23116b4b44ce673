/*
 * Row contract for one active filter. It binds the filter's name, a position tag and a delete
 * control tied to the filter's status.
 */
package com.hm.ticketgoose.view.iview;

import android.view.View;

import com.hm.ticketgoose.model.dto.response_dto.FilterItemStatus;

public interface IActiveFilterRowView {
    void setDeleteImageTag(FilterItemStatus activeFltr, View.OnClickListener listener);
    void setActiveFilterName(String activeFltrName);

    void setTag(int position);
}
