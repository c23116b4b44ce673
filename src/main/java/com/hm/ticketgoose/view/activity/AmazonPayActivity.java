/*
 * Checkout screen for paying a booking through Amazon Pay. onCreate reads the payment details,
 * booking id, amount and the signature and verification URLs from the launch extras. It shows them
 * and hands them to AmazonPayPresenter. Later clicks and any new intent delivered to this activity
 * reuse those fields, so they depend on onCreate having filled them. The presenter calls back into
 * the navigate methods to move to seat selection, the trip list, booking details or notifications.
 */
package com.hm.ticketgoose.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.hm.support.Logger;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.dto.request_dto.PaymentWebRequestDTO;
import com.hm.ticketgoose.presenter.AmazonPayPresenter;
import com.hm.ticketgoose.presenter.ipresenter.IAmazonPayPresenter;
import com.hm.ticketgoose.view.iview.IAmazonPayView;
import com.hm.ticketgoose.view.iview.IFragmentActivity;

public class AmazonPayActivity extends IFragmentActivity implements Constants, IAmazonPayView{

    public static final String TAG = "AmazonPay";
    private TextView travelsName, pnr, totalFare, route;
    private ImageView amazonPay;
    private ImageButton backBtn;
    private IAmazonPayPresenter iAmazonPayPresenter;
    private String signature_url, verification_url, transactionAmount, PNR, travelRoute;
    private Bundle bundle;
    private PaymentWebRequestDTO paymentData;
    private Activity activity= null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amazon_pay);
        iAmazonPayPresenter= new AmazonPayPresenter(this);

        travelsName= (TextView) findViewById(R.id.activity_amazon_travels_name);
        pnr= (TextView) findViewById(R.id.activity_amazon_pnr);
        route= (TextView) findViewById(R.id.activity_amazon_travels_route);
        totalFare= (TextView) findViewById(R.id.activity_amazon_total_fare);
        amazonPay= (ImageView) findViewById(R.id.amazon_pay);
        amazonPay.setOnClickListener(this);
        backBtn= (ImageButton) findViewById(R.id.activity_amazon_ibtn_back);
        backBtn.setOnClickListener(this);

        // If there are no extras, the fields all stay null and the presenter is never started.
        bundle= getIntent().getExtras();
        // Any exception while reading or showing the extras goes to the catch block. Examples are
        // a failed cast or paymentData missing from the bundle.
        try{
            if(bundle != null){
                paymentData= (PaymentWebRequestDTO) bundle.getSerializable("paymentData");
                transactionAmount= (String) bundle.getSerializable("txAmt");
                PNR= (String) bundle.getSerializable("bookingId");
                signature_url= (String) bundle.getSerializable("signature_url");
                verification_url= (String) bundle.getSerializable("verification_url");
                totalFare.setText(transactionAmount);
                pnr.setText(PNR);

                travelsName.setText(paymentData.getTravelName());
                // The route label is built from the two station names, for example "A - B".
                travelRoute= paymentData.getFromStation().getsName() +
                        " - "+ paymentData.getToStation().getsName();
                route.setText(travelRoute);
                iAmazonPayPresenter.onCreateAmazonPay(paymentData, PNR, bundle);
            }
        }catch (Exception e){
            // On failure the user is asked to use another checkout, and callBusMapAPI gets the
            // same bundle, the same call the back button makes.
            showMessage("Oops, Some error occurred ! Try using other checkout");
            Logger.logInfo(TAG, e.toString());
            iAmazonPayPresenter.callBusMapAPI(bundle);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The signature and verification URLs stored in onCreate go along with the new intent to
        // the presenter.
        iAmazonPayPresenter.onNewIntent(intent, signature_url, verification_url);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()){
            case R.id.amazon_pay:
                iAmazonPayPresenter.onAmazonBtnClick(transactionAmount, PNR, paymentData.getTravelName(),
                        travelRoute, signature_url, verification_url);
                break;
            case R.id.activity_amazon_ibtn_back:
                // Back does not finish the activity directly. It goes through the presenter with
                // the original bundle.
                iAmazonPayPresenter.callBusMapAPI(bundle);
                break;
        }
    }

    @Override
    public void navigateToSeatSelection(Bundle bundle) {
        Intent resultIntent = new Intent(getActivity(), SeatSelectionActivity.class);
        resultIntent.putExtras(bundle);
        // CLEAR_TOP closes every activity above an existing SeatSelectionActivity in the task.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(resultIntent);
    }

    @Override
    public void navigateToTripList(Bundle bundle) {
        Intent resultIntent = new Intent(getActivity(), TripFilterSlidingActivity.class);
        resultIntent.putExtras(bundle);
        // With SINGLE_TOP added, an existing trip list instance is reused and gets onNewIntent
        // instead of being recreated.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(resultIntent);
    }

    @Override
    public void navigateToBookingDetails(Bundle bundle) {
        Logger.logInfo(TAG, "Opening Booking Details");
        Intent resultIntent = new Intent(getActivity(), BookMenuSlidingActivity.class);
        resultIntent.putExtras(bundle);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(resultIntent);
    }

    @Override
    public void navigateToNotification(Bundle bundle) {
        Intent intent= new Intent(getActivity(), NotificationActivity.class);
        intent.putExtras(bundle);
        // No clear flags are set here, so this activity stays on the back stack below the
        // notification screen.
        startActivity(intent);
    }
}
