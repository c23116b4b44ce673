/*
 * Lists cab boarding or drop points and filters them by a typed prefix. onCreateStation takes the
 * cached cab details response from the TicketGoose singleton, merges the station lists of every
 * origin entry or every destination entry, drops duplicates and sorts them by seq into
 * stationList. updateAdapter copies into the adapter only the stations whose names start with the
 * search key, and getView colours that prefix in each row. The count field links these two steps:
 * the last filter sets it, and every row drawn afterwards reads it.
 */
package com.hm.ticketgoose.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.CabStationModel;
import com.hm.ticketgoose.model.apilistener.OnStationListModelListener;
import com.hm.ticketgoose.model.dto.response_dto.CabDetailsDTO;
import com.hm.ticketgoose.model.dto.response_dto.CabDetailsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.StationDTO;
import com.hm.ticketgoose.model.imodel.ICabStationListModel;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.presenter.ipresenter.ICabStationPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.CabStationView;
import com.hm.ticketgoose.view.iview.OnGetViewListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

public class CabStationPresenter implements Constants, OnStationListModelListener, ICabStationPresenter, OnGetViewListener<StationDTO> {
    private CabStationView cabStationView;
    private ICabStationListModel iCabStationListModel;
    /**
     * Holds the full station list; filtering only reads it, while the adapter holds the visible
     * subset.
     */
    private List<StationDTO> stationList;
    private CommonAdapter<StationDTO> stationAdapter;
    private String removeSId;
    /**
     * Holds the length of the last search key; setSpan colours this many leading characters.
     */
    private int count = 0;
    private int spanColor;
    private LayoutInflater layoutInflater;

    public CabStationPresenter(CabStationView cabStationView) {
        this.cabStationView = cabStationView;
        iCabStationListModel = new CabStationModel(this);

        stationList = new ArrayList<StationDTO>();
        // The adapter gets its own list, so the clear and add calls in updateAdapter change only
        // the adapter's items and never stationList.
        stationAdapter = new CommonAdapter<StationDTO>(cabStationView.getActivity(), R.layout.inflater_stations_row, new ArrayList<StationDTO>(stationList),
                this);
        cabStationView.setListAdapter(stationAdapter);
        layoutInflater = LayoutInflater.from(cabStationView.getActivity());
        spanColor = cabStationView.getActivity().getResources().getColor(R.color.vida_loca);
    }

    /*
     * OnClik of doneButton in Header Layout and go Back
     */
    @Override
    public void onClickDone() {
        cabStationView.goBack();
    }

    /*
     * OnClik of reset in Search Header Layout tell the cabstaionView to Empty
     */
    @Override
    public void onClickReset() {
        cabStationView.emptySearch();
    }

    /*
     * on selection of Item in list view
     */
    @Override
    public void onItemSelected(int position) {
        // The position indexes the adapter's filtered items, so the station returned is the one
        // shown in that row, not the entry at the same index in stationList.
        cabStationView.setBackData(stationAdapter.getItem(position));
    }

    /*
     * When search key is changed update the adapter
     */
    @Override
    public void onSearchKeyChanged(String searhKey) {
        updateAdapter(searhKey);
    }

    private void updateAdapter(String text) {
        // The match is a case-insensitive prefix test: the key "ch" sets count to 2 and keeps
        // names starting "Ch" or "CH" but drops names with "ch" only further in. An empty key
        // keeps every name and sets count to 0.
        count = text.length();
        stationAdapter.clear();
        int size = stationList.size();
        StationDTO station;
        for (int i = 0; i < size; i++) {
            station = stationList.get(i);
            if (station.getsName().toLowerCase().startsWith(text.toLowerCase())) {
                stationAdapter.add(station);
            }
        }
        stationAdapter.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, StationDTO item, int layoutId) {
        if (null == convertView) {
            convertView = layoutInflater.inflate(layoutId, null);
        }
        // This cast requires the root of the row layout to be a TextView; a recycled row is reused
        // as it is.
        setSpan((TextView) convertView, item.getsName());
        return convertView;
    }

    private void setSpan(TextView tv, String searchItem) {

        SpannableString word = new SpannableString(searchItem);
        // Every name shown starts with the current key, so it has at least count characters and
        // the end of the span stays in range.
        if (count > 0) {
            word.setSpan(new ForegroundColorSpan(spanColor), 0, count, 0);
        }
        tv.setText(word);
    }

    @Override
    public Context getContext() {
        return cabStationView.getActivity();
    }

    @Override
    public void onCreateStation(Bundle bundle) {
        // Without a connection only the message appears; the progress bar is never raised here.
        if (Utils.checkConnection(cabStationView.getConnectivityManager())) {
            cabStationView.showProgressbar();
            List<StationDTO> allStations = new ArrayList<StationDTO>();
            CabDetailsResponseDTO cabDetailsResponseDTO = TicketGoose.getTicketGoose().getCabDetailsResponseDTO();
            // The cached response is used only when it exists and its status code is exactly
            // "200"; otherwise allStations stays empty.
            if (null != cabDetailsResponseDTO && "200".compareTo(cabDetailsResponseDTO.getStatusCode()) == 0) {
                // Any non-null "cabboarding" extra selects the origin entries, whatever its value;
                // when the extra is absent, the destination entries are used.
                String from = bundle.getString("cabboarding");
                if (null != from) {
                    List<CabDetailsDTO> originCabDetailsDTO = cabDetailsResponseDTO.getOrigin();
                    int originSize = originCabDetailsDTO.size();
                    if (originSize > 0) {
                        for (int i = 0; i < originSize; i++) {
                            // The stations of every entry are collected and listed together, each once.
                            allStations.addAll(originCabDetailsDTO.get(i).getsList());
                        }
                    }
                } else {
                    List<CabDetailsDTO> destinationCabDetailsDTO = cabDetailsResponseDTO.getDestination();
                    int destSize = destinationCabDetailsDTO.size();
                    if (destSize > 0) {
                        for (int i = 0; i < destSize; i++) {
                            allStations.addAll(destinationCabDetailsDTO.get(i).getsList());
                        }
                    }
                }
            }
            // With nothing to list, the progress bar is dismissed and the adapter keeps what it
            // showed before.
            if (allStations.isEmpty()) {
                cabStationView.dismissProgessbar();
            } else {
                // LinkedHashSet keeps the first of any stations that are equal by equals and
                // hashCode, in the order they were met; copying back into an ArrayList gives a
                // list that can be sorted and edited.
                handleStationListResponse(new ArrayList<StationDTO>(new LinkedHashSet<StationDTO>(allStations)));
            }
        } else {
            cabStationView.showMessage("No network connection found");
        }
    }

    private void handleStationListResponse(final List<StationDTO> stationDtoList) {
        // The list is sorted in place by ascending seq.
        Collections.sort(stationDtoList, new Comparator<StationDTO>() {

            @Override
            public int compare(StationDTO arg0, StationDTO arg1) {
                // ascending order of sequence
                return arg0.getSeq() - arg1.getSeq();
            }
        });

        // The success callback is reused, so the sorted list follows its steps: the progress bar
        // is dismissed, the list is stored and the adapter is filled.
        onSuccessfulStationListAPI(stationDtoList);

    }

    @Override
    public void onMobileNoVerifyPopup(String mobileNumber, boolean verified) {

    }

    @Override
    public void onRefferNavigation() {

    }

    @Override
    public void onOfferListOnHomePage() {

    }

    @Override
    public void onTimeStampChanged() {

    }

    @Override
    public void onTimeStampNotChanged() {

    }

    @Override
    public void onSuccessfulStationListAPI(List<StationDTO> stationList) {
        cabStationView.dismissProgessbar();
        this.stationList = stationList;
        populateStationData();
    }

    @Override
    public void onFailureAPI(CustomException exception) {
        cabStationView.dismissProgessbar();
        cabStationView.showMessage(exception.getException());
    }

    private void populateStationData() {
        /* To not Show the Station Name Already Selected in List view */

        if (null != removeSId) {
            // List.remove drops the first element equal to this id-only probe, so the match
            // depends on StationDTO.equals, and removeSId must parse as an int.
            StationDTO remvObj = new StationDTO();
            remvObj.setsId(Integer.parseInt(removeSId));
            stationList.remove(remvObj);
        }
        // An empty key puts every remaining station into the adapter with no highlight.
        updateAdapter("");
    }
}
