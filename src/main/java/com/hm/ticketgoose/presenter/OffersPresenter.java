/*
 * Loads the list of offers from the server and shows them in a list. onCreateOffers binds a
 * CommonAdapter over offersList and calls searchOffers, which shows a progress bar and asks
 * OffersModel for data. OffersModel reports back through onSuccessfulAPI or onFailureAPI, which
 * fill the list or show a message and then dismiss the progress bar. Rows are built in getView,
 * and a tapped row is resolved to its offer and passed back to the view.
 */
package com.hm.ticketgoose.presenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.OffersModel;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.response_dto.OffersResponse;
import com.hm.ticketgoose.model.dto.response_dto.OffersResponseDTO;
import com.hm.ticketgoose.model.imodel.IOffersModel;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.presenter.ipresenter.IOffersPresenter;
import com.hm.ticketgoose.view.iview.IOffersView;
import com.hm.ticketgoose.view.iview.OnGetViewListener;
import com.hm.ticketgoose.view.widgets.OffersRowView;

import java.util.ArrayList;
import java.util.List;

public class OffersPresenter implements Constants, IAPIListener<OffersResponseDTO>, IOffersPresenter, OnGetViewListener<OffersResponse> {

    public final static int FROM_OFFERS_MENU = 1;

    /**
     * The adapter holds this same list, so offers are appended in place for notifyDataSetChanged
     * to show them.
     */
    private List<OffersResponse> offersList = new ArrayList<OffersResponse>();
    private IOffersView offersView;
    private IOffersModel offersModel;
    private CommonAdapter<OffersResponse> offerAdapter;
    private LayoutInflater layoutInflater;


    public OffersPresenter(IOffersView offersView) {

        this.offersView = offersView;
        this.offersModel = new OffersModel(this);
        layoutInflater = LayoutInflater.from(offersView.getActivity());
    }


    @Override
    public void onCreateOffers(Bundle data) {

        // The row layout is given to the adapter, but rows are inflated and filled here in
        // getView.
        offerAdapter = new CommonAdapter<OffersResponse>(offersView.getActivity(), R.layout.inflater_offers_row, offersList, this);
        offersView.setListAdapter(offerAdapter);
        searchOffers();
    }

    @Override
    public void searchOffers() {

        offersView.showProgressbar();
        offersModel.searchOffers();
    }

    @Override
    public void onSuccessfulAPI(OffersResponseDTO offersResponseDTO) {

        // A null response, a null list or an empty list all lead to "No Offers Available". New
        // offers are appended after any already shown, and earlier ones are kept.
        if (null != offersResponseDTO && null != offersResponseDTO.getoList() && offersResponseDTO.getoList().size() > 0) {

            for (OffersResponse offerResponse : offersResponseDTO.getoList()) {
                offersList.add(offerResponse);
            }
            offerAdapter.notifyDataSetChanged();
        } else {

            offersView.showMessage("No Offers Available");
        }
        // Runs after both branches, so the progress bar is dismissed whether or not offers came
        // back.
        offersView.dismissProgessbar();
    }

    @Override
    public void onFailureAPI(CustomException customException) {

        offersView.dismissProgessbar();
        offersView.showMessage(customException.getException());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, OffersResponse item, int actionId) {

        // Recycled rows are reused; every field is set again each time so stale text does not
        // remain.
        if (null == convertView) {

            convertView = layoutInflater.inflate(R.layout.inflater_offers_row, null, false);
        }
        OffersResponse offersResponse = item;
        // The cast works only if the root of inflater_offers_row is an OffersRowView.
        OffersRowView offersRowView = (OffersRowView) convertView;
        offersRowView.setOfferHeader(offersResponse.getOfferHeader());
        offersRowView.setOfferDescription(offersResponse.getOfferDescription());
        offersRowView.setOfferRoute(offersResponse.getOfferRoute());
        offersRowView.setOfferTravlesName(offersResponse.getOfferTravelsName());
        offersRowView.setOfferDateRange(offersResponse.getOfferDate());
        offersRowView.setOfferFare(offersResponse.getOfferFare());
        offersRowView.setOfferMaxValue(offersResponse.getOfferMaxValue());
        return convertView;
    }

    @Override
    public void onClickOffersItem(View v, int position) {

        // The position must be an index into offersList, the same list the adapter shows.
        offersView.onClickOffersItem(offersList.get(position));
    }
}
