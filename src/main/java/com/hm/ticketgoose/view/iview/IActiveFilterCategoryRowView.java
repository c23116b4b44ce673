/*
 * Row contract for one applied-filter category. It sets the category's name and visibility, and
 * adds or clears a child row for each active filter.
 */
package com.hm.ticketgoose.view.iview;

import com.hm.ticketgoose.view.widgets.ActiveFilterRowView;

public interface IActiveFilterCategoryRowView {
    void setCategoryName(String activeFltrName);
    void addNewRow(ActiveFilterRowView activeFilterRowView);
    void removeAllRows();
    void setCategoryVisibility(int visibility);
    void setTempVisibility(int visibility);
}
