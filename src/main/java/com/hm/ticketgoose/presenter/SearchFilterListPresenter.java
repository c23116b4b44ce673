/*
 * Runs a searchable checkbox list of filter items. onCreateStation copies the items from the
 * bundle and checks those whose names match the stored home-page filter values. Each search key
 * change rebuilds the adapter from the items whose names start with the typed text. Checkbox
 * clicks write back into the shared array through the index held in each checkbox tag.
 * getFilterdListData returns that array in an Intent and clears the stored home-page filter when
 * the checked names differ from it, and onCreateStation must run before searching because the
 * search reads the array.
 */
package com.hm.ticketgoose.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.dto.response_dto.FilterItemStatus;
import com.hm.ticketgoose.presenter.ipresenter.ISearchFilterListPresenter;
import com.hm.ticketgoose.utils.Validation;
import com.hm.ticketgoose.view.iview.OnGetViewListener;
import com.hm.ticketgoose.view.iview.SearchFilterListView;

import java.util.Arrays;
import java.util.Map;

public class SearchFilterListPresenter implements Constants,ISearchFilterListPresenter, OnGetViewListener<FilterItemStatus>{

    private SearchFilterListView searchFilterListView;

    /**
     * Master array of every item; the adapter holds only the visible subset, and each item's
     * position field points back into this array.
     */
    private FilterItemStatus[] filterItemStatuses;

    private CommonAdapter<FilterItemStatus> commonAdapter;

    private LayoutInflater layoutInflater;

    /**
     * Set by onClickReset and cleared after the next onSearchKeyChanged; while it is set,
     * sortByCharacter unchecks every matching item.
     */
    private boolean isReset = false;

    public SearchFilterListPresenter(SearchFilterListView searchFilterListView){
        this.searchFilterListView=searchFilterListView;
        commonAdapter =new CommonAdapter<FilterItemStatus>(searchFilterListView.getActivity(),this);
        searchFilterListView.setListAdapter(commonAdapter);
        layoutInflater= LayoutInflater.from(searchFilterListView.getActivity());
    }

    @Override
    public void onCreateStation(Bundle bundle) {
        searchFilterListView.setSearchHint(bundle.getString("searchHint"));
        searchFilterListView.setSearchInputFilter(new InputFilter[]{Validation.getCharacterFilter()});

        Parcelable[] filterParcelableItemStatuses= bundle.getParcelableArray("selectedFilterItems");
        if(null!=filterParcelableItemStatuses)
        {
            // Arrays.copyOf with a target class turns the Parcelable[] into a FilterItemStatus[]
            // holding the same objects; if the bundle has no array, the field stays null.
            filterItemStatuses= Arrays.copyOf(filterParcelableItemStatuses, filterParcelableItemStatuses.length, FilterItemStatus[].class);
        }

        TicketGoose ticketGoose = TicketGoose.getTicketGoose();
        Map<String, String[]> filterValue = ticketGoose.getonHomePageFilterValue();
        if(filterValue!=null)
        {
            String[] filterValueList = (String[]) filterValue.get("filterValue");
            if(filterItemStatuses != null && filterValueList!=null)
            {

                // Names are compared ignoring case, so a stored "abc" checks an item named "ABC";
                // items are only ever checked here, never unchecked.
                for(int i=0; i<=filterItemStatuses.length-1;i++)
                {
                    for(int j=0; j<filterValueList.length; j++) {
                        if((filterItemStatuses[i].getFilterName()).equalsIgnoreCase(filterValueList[j])){
                            filterItemStatuses[i].setChecked(true);
                        }
                    }
                }
            }
        }

        searchFilterListView.emptySearch();

    }

    @Override
    public void onClickDone() {

        // Sends back the whole array, including unchecked items and items hidden by the search.
        searchFilterListView.setBackData(filterItemStatuses);

    }

    @Override
    public void onClickReset() {
        // Only sets the flag; the items are unchecked the next time sortByCharacter runs.
        isReset=true;
        searchFilterListView.emptySearch();
    }

    @Override
    public void onSearchKeyChanged(String queryString) {
        sortByCharacter(queryString);
        isReset=false;
    }

    @Override
    public void onItemSelected(int position) {

    }

    @Override
    public View getView(int position, View view, ViewGroup parent,
                        FilterItemStatus object, int id) {
        if(null==view)
        {
            view=layoutInflater.inflate(R.layout.inflater_travels_row, null, false);
        }

        CheckBox checkBox=(CheckBox)view.findViewById(R.id.search_travels_checkbox);
        // State is read from the master array through the item's stored position, and that index
        // is put in the tag so the click listener can write back to the same element.
        FilterItemStatus filteritem=filterItemStatuses[object.getPosition()];
        checkBox.setText(filteritem.getFilterName());
        checkBox.setOnClickListener(clickListener);
        checkBox.setTag(filteritem.getPosition());
        checkBox.setChecked(filteritem.isChecked());

        return view;
    }

    View.OnClickListener clickListener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The tag holds the master-array index that getView set.
            int position=Integer.valueOf(v.getTag().toString());
            CheckBox checkBox=(CheckBox)v;
            filterItemStatuses[position].setChecked(checkBox.isChecked());

        }
    };

    /**
     * Matching is a case-insensitive prefix test, so an empty query shows every item; an item's
     * position is set the first time it matches, if it still holds -1. Outside reset mode, checked
     * items move to the front. For [A unchecked, B checked]: A is added and positionToInsert
     * returns to -1; then B makes it 0, position 1 > 0, so B is inserted at index 0, giving [B,
     * A].
     */
    private void sortByCharacter(String character){

        commonAdapter.clear();

        int positionToInsert =-1;
        for (int position=0; position < filterItemStatuses.length; position++) {

            if (filterItemStatuses[position].getFilterName().toLowerCase().startsWith(character.toLowerCase()))
            {
                if(filterItemStatuses[position].getPosition()==-1)
                {
                    filterItemStatuses[position].setPosition(position);
                }

                if(isReset)
                {
                    filterItemStatuses[position].setChecked(false);
                    commonAdapter.add(filterItemStatuses[position]);
                }else{
                    // Checked items are moved to the top of the list
                    int insertPosition;
                    if(filterItemStatuses[position].isChecked()){
                        positionToInsert++;
                        insertPosition=positionToInsert;
                    }else{
                        insertPosition=positionToInsert;
                        positionToInsert=position;
                    }

                    if(position> positionToInsert)
                    {
                        commonAdapter.insert(filterItemStatuses[position], insertPosition);
                    }else{
                        commonAdapter.add(filterItemStatuses[position]);
                    }
                    positionToInsert=insertPosition;
                }
            }
        }

        commonAdapter.notifyDataSetChanged();
    }


    /**
     * Checked names are joined with trailing commas, for example "A,B,", and compared, ignoring
     * case and keeping order, with the stored home-page values joined the same way; with nothing
     * checked the comparison is against "". On any difference the stored filter is set to null.
     * The array goes back under "selectedFilterItems".
     */
    @Override
    public Intent getFilterdListData() {

        Intent intent = new Intent();
        boolean itemSelected=false;

        StringBuffer filterValues= new StringBuffer("");

        TicketGoose ticketGoose = TicketGoose.getTicketGoose();
        Map<String, String[]> filterValue = ticketGoose.getonHomePageFilterValue();

        String[] searchFilterList = null;

        if(filterValue != null){
            searchFilterList = (String[])filterValue.get("filterValue");
        }

        if(filterItemStatuses!=null)
        {
            for(int i=0;i<filterItemStatuses.length;i++)
            {
                if(filterItemStatuses[i].isChecked())
                {
                    itemSelected=true;
                    filterValues.append(filterItemStatuses[i].getFilterName()+",");
                }
            }
        }
        String filterItemValues="";
        if(itemSelected){
            filterItemValues = filterValues.toString();
        }

        if(searchFilterList != null)
        {
            String filter ="";
            for(int i=0; i<searchFilterList.length;i++)
            {
                filter +=searchFilterList[i] + ",";
            }

            if(!filter.equalsIgnoreCase(filterItemValues))
            {

                ticketGoose.setonHomePageFilterValue(null);

            }
        }


        intent.putExtra("selectedFilterItems", filterItemStatuses);
        return intent;
    }


    @Override
    public void onResume() {
    }



}
