/*
 * Runs the payment web view: it builds the gateway URL from the payment request in the bundle,
 * then watches each page load to spot wallet hand-offs, the success return page or a cancel page.
 * A success page starts a chain of calls: confirm the booking, fetch its details, send analytics
 * and tracking events, then open the booking details screen. A failed call or a cancel page opens
 * the notification screen with the transaction id, and back press fetches the trip again to show a
 * fresh seat map. onCreatePaymentWebview must run before the other callbacks, because it sets the
 * payment field that all of them read.
 */
package com.hm.ticketgoose.presenter;

import android.net.Uri;
import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.hm.support.Logger;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.common.Url;
import com.hm.ticketgoose.common.UrlId;
import com.hm.ticketgoose.model.BookingDetailsModel;
import com.hm.ticketgoose.model.ConfirmBookingModel;
import com.hm.ticketgoose.model.TripDetailsModel;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.PaymentWebRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.BookingDetailsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.ConfirmBookingResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.TripDetailsResponseDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.presenter.ipresenter.IPaymentPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.PaymentView;

import in.netcore.smartechfcm.LifecycleTracker;

import com.mobileapptracker.MobileAppTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentPresenter implements Constants, IAPIListener<ConfirmBookingResponseDTO>, IPaymentPresenter {

    /**
     * Substrings matched against loaded URLs: the first marks the gateway's return page after a
     * successful payment, the second a cancelled one.
     */
    private static final String PAYMENT_SUCCESS="paymentreceiver";
    private static final String PAYMENT_FAILURE="cancel";
    /**
     * Substrings that mark a page asking to hand the payment to a native wallet screen instead of
     * continuing inside the web view.
     */
    private static final String HDFC_WALLET="hdfcwallet";
    private static final String AMAZON_PAY="amazonwallet";
    /**
     * Progress value at which the page counts as fully loaded and the progress bar is hidden.
     */
    private static final int MAX_PROGRESS=100;

    /**
     * Interface reference for displaying purpose
     */
    private PaymentView paymentWebView;

    /**
     * Set only in onCreatePaymentWebview; the confirm, booking details, notification and analytics
     * steps all read its transaction id from here.
     */
    private PaymentWebRequestDTO payment;

    public PaymentPresenter(PaymentView paymentWebView){
        this.paymentWebView=paymentWebView;
    }

    @Override
    public void onCreatePaymentWebview(Bundle bundle) {

        TicketGoose ticketGoose = null;

        //Referral work
        try
        {
            // Referral step: if a referral code is stored and the device is online, the view
            // records a referral navigation tagged for the bus payment step. Any exception here is
            // swallowed so that the payment page still loads.
            ticketGoose = TicketGoose.getTicketGoose();
            if(ticketGoose!=null && ticketGoose.getRefferCode()!=null)
            {
                if (Utils.checkConnection(paymentWebView.getConnectivityManager())) {
                    paymentWebView.callRefferNavigation(ticketGoose.getRefferCode(), "and_bus_payment");
                }
            }
        }
        catch (Exception w) {

        }

        payment= (PaymentWebRequestDTO) bundle.getSerializable("paymentData");

        // Parameters are appended straight onto the gateway base URL, so that base must already
        // end ready for a query. For amount 450 and transaction TG1 the result is base +
        // "amount=450&transactionId=TG1&payu=true&walletactivity=true&device=AND&referrerCode=" +
        // code. StringBuffer writes a null code as the text "null".
        StringBuffer buffer=new StringBuffer();
        buffer.append(Url.getFactory().getWebViewUrl(UrlId.PAYMENT_GATEWAY));
        buffer.append("amount=").append(payment.getAmount());
        buffer.append("&transactionId=").append(payment.getTransactionId());
        buffer.append("&payu=true&walletactivity=true&device=AND");
        buffer.append("&referrerCode=").append(ticketGoose.getRefferCode() );
        Logger.logInfo("api url", "url ***** " + buffer.toString());
        paymentWebView.loadUrl(buffer.toString());

        Logger.logInfo("Payment Gateway", "payment.getAmount() " + payment.getAmount() +
                "payment.getTransactionId() "+payment.getTransactionId());
    }

    @Override
    public void onProgressChanged(int newProgress) {

        paymentWebView.updateProgress(newProgress);

        // Only an exact value of 100 hides the bar; smaller values just update it.
        if(MAX_PROGRESS==newProgress)
        {
            paymentWebView.dismissProgessbar();
        }
    }

    @Override
    public void onClickBack() {
        // Back does not step back through the web pages; it fetches the trip again so that the
        // seat map opens refreshed.
        callBusMapAPI();
    }

    @Override
    public void onPageStarted(String url) {
        // The bar is shown on every page start; it is hidden later, either at progress 100 or in
        // onPageFinished for pages that are neither success nor cancel.
        paymentWebView.showProgressbar();

        // Wallet URLs carry the amount, track id and return URL as query parameters;
        // getQueryParameter gives null for any that are missing, and nulls are passed on
        // unchanged.
        if(url.contains(HDFC_WALLET))
        {
            Uri uri = Uri.parse(url);
            String amount = uri.getQueryParameter("amt");
            String trackId = uri.getQueryParameter("trackid");
            String returnURL =uri.getQueryParameter("returnurl");
            callHDFCeWallet(amount,trackId, returnURL);

        }else if(url.contains(AMAZON_PAY)){

            Uri uri = null;
            String amount = null;
            String trackId = null;
            String signUrl = null;
            String veriUrl = null;

            // If parsing throws, the values read so far, possibly all null, are still forwarded to
            // the wallet screen.
            try{
                uri = Uri.parse(url);
                amount = uri.getQueryParameter("amt");
                trackId = uri.getQueryParameter("trackid");
                signUrl = uri.getQueryParameter("signatureurl");
                veriUrl = uri.getQueryParameter("verificationurl");
            }catch(Exception e)
            {

            }
            callAmazonPayActivity(amount,trackId,signUrl,veriUrl);
        }
        Logger.logDebug("Payment Gateway", "Start loading URL: " + url);
    }

    @Override
    public void onPageFinished(String url) {
        Logger.logDebug("Payment Gateway", "Finish loading URL: " + url);

        // Success is tested before cancel, so a URL that holds both markers counts as success. If
        // the activity is already gone, the confirm call is skipped and only a log line is
        // written.
        if(url.contains(PAYMENT_SUCCESS))
        {
            if(null!=paymentWebView.getActivity())
            {
                callConfirmBookingAPI();
            }else{
                Logger.logDebug("Payment Gateway", "Activity Null");
            }

        }else if(url.contains(PAYMENT_FAILURE))
        {
            navigateToNotification();
        }else{
            // Any other page is an intermediate gateway step, so only the progress bar is hidden.
            paymentWebView.dismissProgessbar();
        }
    }

    /**
     * First step of the success chain: this presenter's onSuccessfulAPI goes on to
     * callBookingDetails, and its onFailureAPI opens the notification screen.
     */
    private void callConfirmBookingAPI(){

        ConfirmBookingModel confirmBooking =new ConfirmBookingModel(this);
        confirmBooking.checkBooking(payment.getTransactionId());
    }

    @Override
    public void onSuccessfulAPI(ConfirmBookingResponseDTO confirmBookingResponseDTO) {
        // The confirm response body is not inspected; any success moves on to fetch the full
        // booking details.
        callBookingDetails();
    }

    @Override
    public void onFailureAPI(CustomException exception) {
        navigateToNotification();
    }

    private void callBookingDetails(){
        // On success, analytics and tracking are sent before the bar is hidden, then the booking
        // details screen opens with detail type 3. On failure it falls back to the notification
        // screen, the same as the confirm step.
        BookingDetailsModel bookingDetails =new BookingDetailsModel(new IAPIListener<BookingDetailsResponseDTO>() {

            @Override
            public void onSuccessfulAPI(BookingDetailsResponseDTO bookingDetailResponseDTO) {

                onPurchaseCompleted();
                onTransactionLog(bookingDetailResponseDTO);

                paymentWebView.dismissProgessbar();

                Bundle bundle=new Bundle();
                bundle.putInt("bookingDetailType", 3);
                bundle.putSerializable("bookingDetails", bookingDetailResponseDTO);
                paymentWebView.navigateToBookingDetails(bundle);

            }

            @Override
            public void onFailureAPI(CustomException exception) {
                navigateToNotification();
            }
        });

        bookingDetails.getBookingDetails(payment.getTransactionId());

    }

    /**
     * The notification screen gets only the transaction id, under "bookingId".
     */
    private void navigateToNotification(){
        Bundle bundle=new Bundle();
        bundle.putString("bookingId", payment.getTransactionId());
        paymentWebView.navigateToNotification(bundle);
    }

    private void callBusMapAPI(){
        // When offline, a message is shown and the user stays on the payment page.
        if(Utils.checkConnection(paymentWebView.getConnectivityManager()))
        {
            paymentWebView.showProgressbar();

            // Success opens seat selection with the refreshed trip; failure shows the error and
            // returns to the trip list, flagged for a refresh.
            TripDetailsModel tripDetailsModel=new TripDetailsModel(new IAPIListener<TripDetailsResponseDTO>() {

                @Override
                public void onSuccessfulAPI(
                        TripDetailsResponseDTO tripDetailsResponseDTO) {
                    paymentWebView.dismissProgessbar();
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("refreshedBusmap", tripDetailsResponseDTO);
                    paymentWebView.navigateToSeatSelection(bundle);
                }

                @Override
                public void onFailureAPI(CustomException exception) {
                    paymentWebView.dismissProgessbar();
                    paymentWebView.showMessage(exception.getException());
                    Bundle bundle=new Bundle();
                    bundle.putBoolean("refreshTrip", true);
                    paymentWebView.navigateToTripList(bundle);
                }
            });

            tripDetailsModel.getTripDetails();

        }else{
            paymentWebView.showMessage("No network connection found");
        }
    }

    public void onPurchaseCompleted() {

        // The amount must be a numeric string, since it is parsed with Double.parseDouble for both
        // events.
        final EasyTracker easyTracker = EasyTracker.getInstance(paymentWebView.getActivity());

        // Revenue is the full amount, with tax and shipping both 0.0.
        MapBuilder purchaseEvent=   MapBuilder.createTransaction(payment.getTransactionId()
                , "mApp Android"
                , Double.parseDouble(payment.getAmount())
                , 0.0
                , 0.0
                , "INR");
        easyTracker.send(purchaseEvent.build());

        // All seats are sent as one item line: amount "900" with 3 seats gives a unit price of
        // 300.0 and a quantity of 3. The SKU is "F" + origin id + "T" + destination id.
        MapBuilder purchaseDetailEvent = MapBuilder.createItem(payment.getTransactionId()// This is used to match purchase events to transaction item events
                , payment.getFromStation().getsName()+" - "+payment.getToStation().getsName()// The unique identifier or name for the item
                , "F"+payment.getFromStation().getsId()+"T"+payment.getToStation().getsId()// The SKU of the item
                , payment.getTravelName()// The category of the item
                , Double.parseDouble(payment.getAmount())/payment.getSeatCount()//The unit price for each item
                , Long.valueOf(payment.getSeatCount())//The quantity of this item in the transaction
                , "INR");//The currency the item sold in format ISO 4217
        easyTracker.send(purchaseDetailEvent.build());
    }


    /**
     * Each block runs in its own try, so a failure while building one payload does not stop the
     * later tracking calls.
     */
    public void onTransactionLog(BookingDetailsResponseDTO bookingDetailResponseDTO){
        /*
         * Sending Booking Details and Travel List Details as JSON
         */

        JSONObject bookingDetailObj = new JSONObject();

        try {
            bookingDetailObj.put("BookingId", bookingDetailResponseDTO.getBookingId());
            bookingDetailObj.put("TravleDate", bookingDetailResponseDTO.getTravelDate());

        } catch (Exception exception) {

        }

        JSONObject passengerDetailObj = new JSONObject();
        try {

            passengerDetailObj.put("LifeInsuranceDetails", Utils.getLifeInsuranceDetails(bookingDetailResponseDTO.getPassengerList()));
        }  catch (Exception exception) {

        }

        // The email and the "TicketsBooked" event are sent only when the tracker instance exists.
        MobileAppTracker mobileAppTracker = MobileAppTracker.getInstance();
        if(mobileAppTracker != null) {
            mobileAppTracker.setUserEmail(bookingDetailResponseDTO.getEmail());
            mobileAppTracker.measureEvent("TicketsBooked");
        }

        // If a put throws, the object keeps the keys added before it and is still sent below.
        JSONObject ticketJSONObject = new JSONObject();
        try{
            ticketJSONObject.put("bookingid", bookingDetailResponseDTO.getBookingId());
            ticketJSONObject.put("traveldate", bookingDetailResponseDTO.getTravelDate());
            ticketJSONObject.put("travelname", bookingDetailResponseDTO.getTravelsName());
            ticketJSONObject.put("ticketfare", bookingDetailResponseDTO.getTicketFare());
            ticketJSONObject.put("origin", bookingDetailResponseDTO.getOriginName());
            ticketJSONObject.put("destination", bookingDetailResponseDTO.getDestinationName());
            ticketJSONObject.put("travellerDetails", Utils.getTravellerDetails(bookingDetailResponseDTO.getPassengerList()));

        }catch(JSONException je)
        {

        }

        try{
            // The ticket object is wrapped under "payload" and passed as a string, with the event
            // name "TicketsBooked".
            JSONObject smartechJSON = new JSONObject();
            smartechJSON.put("payload", ticketJSONObject);

            LifecycleTracker.trackNotificationClick(this.paymentWebView.getActivity(), "TicketsBooked", smartechJSON.toString());
        }catch(Exception e)
        {

        }

    }


    /**
     * Hands the payment to the wallet screen; the bundle holds the full payment request plus the
     * values parsed from the page URL, with the amount stored under "txAmt".
     */
    private void callHDFCeWallet(String amount, String trackId, String returnURL){

        Bundle bundle=new Bundle();
        bundle.putSerializable("paymentData", payment);
        bundle.putString("bookingId", trackId);
        bundle.putString("returnUrl", returnURL);
        bundle.putSerializable("txAmt",amount);
        paymentWebView.navigateToHDFCWallet(bundle);

    }

    /**
     * Works like callHDFCeWallet, but also passes the signature and verification URLs that the
     * page supplied.
     */
    private void callAmazonPayActivity(String amount, String trackId, String signUrl, String veriUrl){

        Bundle bundle=new Bundle();
        bundle.putSerializable("paymentData", payment);
        bundle.putString("bookingId", trackId);
        bundle.putString("signature_url",signUrl);
        bundle.putSerializable("verification_url", veriUrl);
        bundle.putSerializable("txAmt",amount);
        paymentWebView.navigateToAmazonPay(bundle);

    }

}
