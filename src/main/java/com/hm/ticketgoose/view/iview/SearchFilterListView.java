/*
 * View contract for a searchable filter list: the presenter supplies the adapter of
 * FilterItemStatus rows, sets the search hint and input filters, and hands chosen items back.
 */
package com.hm.ticketgoose.view.iview;

import android.text.InputFilter;

import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.model.dto.response_dto.FilterItemStatus;

public interface SearchFilterListView extends IView {

    void setListAdapter(CommonAdapter<FilterItemStatus> mListFAdapter);

    /**
     * Takes an array, so several selected filter items can be returned in one call.
     */
    void setBackData(FilterItemStatus[] datas);

    void goBack();

    void emptySearch();

    void setListToTop();

    void setSearchInputFilter(InputFilter[] Letter);

    void setSearchHint(String tempData);
}
