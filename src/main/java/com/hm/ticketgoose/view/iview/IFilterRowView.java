/*
 * Row contract for one filter entry, setting its name and options text and the color of each.
 */
package com.hm.ticketgoose.view.iview;

public interface IFilterRowView {
    void setFilterName(String fltrName);
    void setFilterOptions(String fltrOptns);
    void setFilterNameColor(int color);
    void setFilterOptionsColor(int color);
}
