/*
 * Lists offers and shows a title-less dialog with an offer's description when onClickOffersItem is
 * called. The host activity must implement OnOffersListener. Menu and back clicks go straight to
 * it, and a confirmed offer reaches its onClickOffersItem once the dialog closes. A row tap goes
 * first to OffersPresenter with the row view and position. The dialog is opened by
 * onClickOffersItem, the IOffersView callback, so a confirmed offer travels fragment, presenter,
 * fragment, activity.
 */
package com.hm.ticketgoose.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.model.dto.response_dto.OffersResponse;
import com.hm.ticketgoose.presenter.OffersPresenter;
import com.hm.ticketgoose.presenter.ipresenter.IOffersPresenter;
import com.hm.ticketgoose.view.iview.IFragment;
import com.hm.ticketgoose.view.iview.IOffersView;

/**This class show the Offers screen*/
public class OffersFragment extends IFragment implements IOffersView {

    private View rootView;

    private ListView offersList;

    private IOffersPresenter offersPresenter;

    @Override
public void onSingleClick(View view) {

        // Only menu and back are handled, and both go straight to the host activity without the
        // presenter.
        switch (view.getId()) {
            case R.id.activity_offers_ibtn_menu:
                onOffersListener.onClickMenu();
                break;
            case R.id.activity_offers_ibtn_back:
                onOffersListener.onClickBack();
                break;
        }

		
	}

	/**Interface for OffersFragment parent Activity*/
	public interface OnOffersListener{
		
		/**will called when showing slider menu
		 * */
		void onClickMenu();
		
		/**will called when clicking back button
		 * */
		void onClickBack();

        /**will called when offers dialog is clicked
         * */
        void onClickOffersItem(OffersResponse offersResponse);
		
	}
	
	/**
	 * The host activity, set in onAttach.
	 */
	private OnOffersListener onOffersListener;
    private OffersResponse offersResponse;

    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		try {
			// A host lacking OnOffersListener fails here with a clear message instead of at the
			// first click.
			onOffersListener = (OnOffersListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
	                + " must implement OnOffersListener");
		}
		
	}

	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflated without a parent, so the fragment manager attaches the view to the container.
		rootView =  inflater.inflate(R.layout.activity_offers, null);
		
		return rootView;
		}
	
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Like onCreateView, this overrides the Fragment method even though it carries no
		// @Override annotation.
		init();
	}
	
	/**The initialization*/
	private void init() {
		
		// Both header buttons route to onSingleClick.
		rootView.findViewById(R.id.activity_offers_ibtn_menu).setOnClickListener(this);
		rootView.findViewById(R.id.activity_offers_ibtn_back).setOnClickListener(this);
		
		offersList =  (ListView) rootView.findViewById(R.id.activity_offers_list);
		// Row taps are passed on by onSingleItemClick below.
		offersList.setOnItemClickListener(this);
		
		// Created after the views are found, so callbacks during onCreateOffers can use them.
		offersPresenter=new OffersPresenter(this);
		offersPresenter.onCreateOffers(getArguments());
		
	}


    @Override
    public void onSingleItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The presenter gets the tapped row view as well as its position.
        offersPresenter.onClickOffersItem(view , position);
    }

    @Override
    public void setListAdapter(CommonAdapter<OffersResponse> commonAdapter) {
        // Called by the presenter with the offers it loaded.
        offersList.setAdapter(commonAdapter);
    }

    /**
     * Show popup dialog.
     */
    @Override
    public void onClickOffersItem(OffersResponse offersResponse) {

        // The confirm button reads the offer captured for this dialog, so each dialog passes
        // the offer it shows.
        this.offersResponse = offersResponse;
        final OffersResponse selectedOffer = offersResponse;
        final Dialog dialog = new Dialog(getActivity());
        // Window features must be requested before setContentView, so this order is required.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.offers_dialog);
        // Looked up on the dialog, since these views belong to the offers_dialog layout rather
        // than to rootView.
        TextView offerText = (TextView) dialog.findViewById(R.id.offer_text);
        offerText.setText(offersResponse.getOfferDescription());
        Button offerConfirmButton =  (Button)dialog.findViewById(R.id.offer_confirm_button);
        offerConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes first, then the host activity gets the offer this dialog was
                // built for.
                dialog.dismiss();
                onOffersListener.onClickOffersItem(selectedOffer);
            }
        });
        dialog.show();
    }
}
