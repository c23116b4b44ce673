/*
 * Shows a searchable list of filter items and passes each user action to a
 * SearchFilterListPresenter. The presenter drives the list, hint, input filters and search text
 * back through the SearchFilterListView methods here. The lifecycle order matters: onAttach binds
 * the host listener, onCreateView inflates rootView, and only onActivityCreated runs init, which
 * finds the views and creates the presenter. Typed text, Reset and row selection go to the
 * presenter, while Done goes to the host activity, which can then read the chosen filters from
 * getResultData.
 */
package com.hm.ticketgoose.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.dto.response_dto.FilterItemStatus;
import com.hm.ticketgoose.presenter.SearchFilterListPresenter;
import com.hm.ticketgoose.presenter.ipresenter.ISearchFilterListPresenter;
import com.hm.ticketgoose.view.iview.IFragment;
import com.hm.ticketgoose.view.iview.SearchFilterListView;

/**
 * This is the search filter list fragment class
 * <p/>
 * Shows a searchable list of filter items.
 */
public class SearchFilterListFragment extends IFragment implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, Constants, SearchFilterListView {
    /**
     * Views via finding from xml.
     */
    private ListView lvSearchList;
    private ImageButton ibtnDone, ibtnReset;
    private View rootView;
    private EditText etSearch;

    /**
     * presenter
     */
    private ISearchFilterListPresenter searchFilterListPresenter;

    /**
     * listener
     */
    private OnSearchFilterListener searchFilterListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        //check if activity is implementing listener
        try {
            // The host activity must implement OnSearchFilterListener, or attaching fails at once
            // with a ClassCastException naming the activity, instead of failing later on the first
            // Done click.
            searchFilterListener = (OnSearchFilterListener) activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnSearchFilterListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)  {

        //infalte layout
        rootView = inflater.inflate(R.layout.fragment_search_travels, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
    }

    /**
     * getting back data when finished things with the view.
     */
    public Intent getResultData() {

        //all filters result intent data get back
        Intent result = new Intent();
        // The presenter is created only in init, so calling this before onActivityCreated throws a
        // NullPointerException; all extras come from the presenter's bundle.
        result.putExtras(searchFilterListPresenter.getFilterdListData());
        return result;
    }

    /**
     * Initialize Views, Listeners and Presenter.
     */
    private void init() {

        //find views via ids
        etSearch = (EditText) rootView.findViewById(R.id.activity_search_et_search);
        // The watcher calls into the presenter, which is assigned a few steps below, before
        // onCreateStation runs, so text set during that call already reaches it.
        etSearch.addTextChangedListener(this);

        ibtnDone = (ImageButton) rootView.findViewById(R.id.activity_search_ibtn_done);
        ibtnDone.setOnClickListener(this);
        ibtnReset = (ImageButton) rootView.findViewById(R.id.activity_search_ibtn_reset);
        ibtnReset.setOnClickListener(this);

        lvSearchList = (ListView) rootView.findViewById(R.id.activity_search_lv_list);

        //initialize presenter.
        searchFilterListPresenter = new SearchFilterListPresenter(this);
        // The presenter is assigned before this call so that callbacks it makes while reading the
        // arguments find it in place, for example emptySearch, whose text change calls back
        // through onTextChanged.
        searchFilterListPresenter.onCreateStation(getArguments());
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {

            case R.id.activity_search_ibtn_done:

                // Done is handled by neither this fragment nor the presenter; the host activity
                // decides what follows.
                searchFilterListener.onSearchFilterDoneSelected();
                break;

            case R.id.activity_search_ibtn_reset:

                //Delegation to presenter.
                searchFilterListPresenter.onClickReset();
                break;

            default:

                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the row position is passed on, so it must match the order of items in the adapter
        // the presenter set through setListAdapter.
        searchFilterListPresenter.onItemSelected(position);
    }

    @Override
    public void goBack() {
        getActivity().onBackPressed();
    }

    @Override
    public void setListAdapter(CommonAdapter<FilterItemStatus> adapter) {

        lvSearchList.setAdapter(adapter);
    }

    @Override
    public void setListToTop() {
        lvSearchList.setSelectionAfterHeaderView();
    }

    /**
     * clearing search field text.
     */
    @Override
    public void emptySearch() {
        // Setting empty text fires onTextChanged, so the presenter also receives an empty search
        // key.
        etSearch.setText("");
    }

    @Override
    public void setSearchHint(String hint) {
        etSearch.setHint(hint);
    }

    @Override
    public void setSearchInputFilter(InputFilter[] input) {
        etSearch.setFilters(input);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

        //delegate to presenter
        String search = s.toString().trim();
        // Example: typing "  abc " sends "abc", and a field holding only spaces sends "", the same
        // as an empty field.
        searchFilterListPresenter.onSearchKeyChanged(search);

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Whitespace-only text is removed so the field shows its hint again: for "   " the trimmed
        // length is 0 and clear() empties the Editable.
        if(s.toString().trim().length() == 0) {
            s.clear();
        }


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void setBackData(FilterItemStatus[] carrierStatuses) {

    }

    /**
     * Listener contract for this fragment.
     */
    public interface OnSearchFilterListener {
        public void onSearchFilterDoneSelected();
    }

}
