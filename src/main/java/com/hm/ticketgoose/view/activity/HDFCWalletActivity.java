/*
 * Runs an in-app card payment through WibmoSDK for a bus booking, then confirms the booking with
 * the app's backend. onCreate reads the payment extras, fills the summary views and calls
 * initiatePayment. initiatePayment builds a WPayInitRequest, which MakeMessageHashTask hashes off
 * the main thread before launching the SDK screen. The SDK result returns in onActivityResult,
 * which passes its ids to verifyPaymentResponse. A verified payment leads to a booking check, then
 * booking details, analytics and the booking details screen, while failures route to the
 * notification screen.
 */
package com.hm.ticketgoose.view.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltelix.wibmo.sdk.WibmoSDK;
import com.meltelix.wibmo.sdk.inapp.pojo.CustomerInfo;
import com.meltelix.wibmo.sdk.inapp.pojo.MerchantInfo;
import com.meltelix.wibmo.sdk.inapp.pojo.TransactionInfo;
import com.meltelix.wibmo.sdk.inapp.pojo.WPayInitRequest;
import com.meltelix.wibmo.sdk.inapp.pojo.WPayResponse;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.hm.support.Logger;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.MerchantHandler;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.BookingDetailsModel;
import com.hm.ticketgoose.model.ConfirmBookingModel;
import com.hm.ticketgoose.model.TripDetailsModel;
import com.hm.ticketgoose.model.WibmoWalletModel;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.PaymentWebRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.WibmoWalletRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.APIStatusDTO;
import com.hm.ticketgoose.model.dto.response_dto.BookingDetailsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.ConfirmBookingResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.TripDetailsResponseDTO;
import com.hm.ticketgoose.model.imodel.IWibmoWalletModel;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.HDFCWalletView;
import com.hm.ticketgoose.view.iview.IFragmentActivity;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

import com.mobileapptracker.MobileAppTracker;

/**
 * wPayInitRequest is shared state: it is built on the main thread in initiatePayment, replaced in
 * doInBackground and read again in onPostExecute.
 */
public class HDFCWalletActivity extends IFragmentActivity implements IAPIListener<ConfirmBookingResponseDTO>, HDFCWalletView {

    private String returnUrl, transactionAmount;
    private TextView pnr, travelsName, route,amount;
    private IWibmoWalletModel wibmoWalletModel;
    /**
     * Points at this activity; model callbacks reach navigation and the progress bar through this
     * reference.
     */
    private HDFCWalletView hdfcWalletView;
    private Bundle bundle;
    /**
     * Booking id from the extras, used as the merchant transaction id, inside the merchant app
     * data, for payment verification and for the booking check.
     */
    private String PNR;
    public static final String TAG = "HDFCWallet";
    private PaymentWebRequestDTO paymentData;
    private WPayInitRequest wPayInitRequest=null;
    /**
     * Same instance as this; the inner task uses it as the Context for its progress dialog and for
     * launching the SDK.
     */
    private Activity activity=null;
    private boolean proceedWithPayment=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wibmo_wallet);
        activity = this;
        hdfcWalletView = this;
        final Context context = getApplicationContext();
        // WibmoSDK.init runs on its own thread so onCreate goes on reading extras without waiting;
        // the thread is not joined.
        Thread initSDKThread = new Thread() {
            @Override
            public void run() {
                WibmoSDK.init(context);
            }
        };
        initSDKThread.start();
        amount = (TextView) findViewById(R.id.activity_wibmo_total_fare);
        pnr = (TextView) findViewById(R.id.activity_wibmo_pnr);
        travelsName = (TextView) findViewById(R.id.activity_wibmo_travels_name);
        route = (TextView) findViewById(R.id.activity_wibmo_travels_route);
        // If the intent carries no extras, bundle is null and the first read below throws, which
        // the catch handles like any other bad extra.
        bundle = getIntent().getExtras();
        try
        {
            // Each value is cast from its serialized form; a missing or wrongly typed extra, or a
            // paymentData without stations, ends in the catch block.
            paymentData = (PaymentWebRequestDTO)bundle.getSerializable("paymentData");
            transactionAmount = (String)bundle.getSerializable("txAmt");
            PNR = (String)bundle.getSerializable("bookingId");
            returnUrl = (String)bundle.getSerializable("returnUrl");
            amount.setText(transactionAmount);
            pnr.setText(PNR);
            travelsName.setText(paymentData.getTravelName());
            route.setText(paymentData.getFromStation().getsName()+ " - " + paymentData.getToStation().getsName());
        }catch (Exception e)
        {
            showMessage("Oops, Some error occurred ! Try using other checkout");
            Logger.logInfo(TAG, e.toString());
            // Falls back to refreshing the bus map so another checkout can be chosen; the return
            // keeps initiatePayment from running with incomplete data.
            callBusMap(bundle);
            return;
        }
        initiatePayment();
    }

    @Override
    public void navigateToBookingDetails(Bundle bundle) {
        Logger.logInfo(TAG, "Opening Booking Details");
        Intent bookingIntent = new Intent(getActivity(), BookMenuSlidingActivity.class);
        bookingIntent.putExtras(bundle);
        // CLEAR_TOP finishes any activities above an existing BookMenuSlidingActivity in the task,
        // this payment screen included.
        bookingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(bookingIntent);
    }

    @Override
    public void navigateToNotification(Bundle bundle) {
        Intent notify = new Intent(getActivity(), NotificationActivity.class);
        notify.putExtras(bundle);
        startActivity(notify);
    }

    /**
     * Failure path for verification, the booking check and booking details; the notification
     * screen gets paymentData's transaction id as bookingId, not the PNR extra.
     */
    private void navigateToNotification(){
        Bundle bundle = new Bundle();
        bundle.putString("bookingId", paymentData.getTransactionId());
        hdfcWalletView.navigateToNotification(bundle);
    }
    public void initiatePayment(){
        wPayInitRequest = new WPayInitRequest();

        TransactionInfo txInfo = new TransactionInfo();
        if(paymentData != null)
            txInfo.setTxnAmount(new BigDecimal(transactionAmount).multiply(BigDecimal.valueOf(100)).toBigInteger().toString());
        txInfo.setTxnCurrency("356");

        // Only these two card payment types are offered to the SDK.
        String[] supportedPaymentType = new String[]{"w.ds.pt.card_visa","w.ds.pt.card_mastercard"};
        txInfo.setSupportedPaymentType(supportedPaymentType);
        txInfo.setTxnDesc(paymentData.getTravelName());
        txInfo.setMerTxnId(PNR);
        // Merchant app data joins booking id and amount with "=", so booking id P1 and amount
        // 450.50 give "P1=450.50".
        txInfo.setMerAppData(PNR+"="+transactionAmount);

        MerchantInfo merInfo = new MerchantInfo();
        merInfo.setMerAppId("YOUR_MERCHANT_APP_ID");
        merInfo.setMerCountryCode("IN");
        merInfo.setMerId("YOUR_MERCHANT_ID");

        CustomerInfo custInfo = new CustomerInfo();
        // Customer details come from the logged-in user held by the TicketGoose singleton.
        custInfo.setCustEmail(TicketGoose.getTicketGoose().getUserId_2());
        custInfo.setCustName(TicketGoose.getTicketGoose().getUserData().getName());
        custInfo.setCustDob(TicketGoose.getTicketGoose().getUserData().getDob());
        custInfo.setCustMobile(TicketGoose.getTicketGoose().getUserData().getMobile());

        wPayInitRequest.setTransactionInfo(txInfo);
        wPayInitRequest.setMerchantInfo(merInfo);
        wPayInitRequest.setCustomerInfo(custInfo);
        // The request is not sent here; MakeMessageHashTask adds the hash and starts the SDK when
        // it finishes.
        new MakeMessageHashTask().execute();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code used by the Wibmo SDK for in-app payments
        if (requestCode == 24672) {

            // The response is parsed before the result code is checked, because its ids feed
            // verification on both paths.
            WPayResponse response = WibmoSDK.processInAppResponseWPay(data);

            if (resultCode == RESULT_OK) {
                Logger.logDebug(TAG, "resCode: " + response.getResCode()
                        + "; ResDesc: " + response.getResDesc());

            } else {
                Logger.logDebug(TAG, "requestCode: not ok");
                // On a non-OK result, the SDK's ResCode and ResDesc extras are only logged.
                if (data != null) {
                    String resCode = data.getStringExtra("ResCode");
                    String resDesc = data.getStringExtra("ResDesc");
                    if ("204".equals(resCode)) {

                    }

                    Logger.logDebug(TAG, "resCode: " + resCode + "; ResDesc: " + resDesc);
                    Logger.logInfo(TAG, "resCode: " + resCode + "; ResDesc: " + resDesc);

                } else {
                    showMessage("HDFC payment gateway seems unresponsive ! Please try with some other payment gateway");
                }
            }
            // Verification runs whatever resultCode was, so the backend status, not the local
            // result, decides whether the booking is confirmed.
            verifyPaymentResponse(new WibmoWalletRequestDTO(response.getWibmoTxnId(), response.getDataPickUpCode(), PNR,response.getResDesc()));
        }
    }

    /**
     * Passes this activity as the listener, so the outcome arrives in onSuccessfulAPI or
     * onFailureAPI below.
     */
    private void callConfirmBookingAPI() {
        ConfirmBookingModel confirmBookingModel = new ConfirmBookingModel(this);
        confirmBookingModel.checkBooking(PNR);
    }

    @Override
    public void onSuccessfulAPI(ConfirmBookingResponseDTO object) {
        Logger.logInfo(TAG, "Success : " + object.getStatusCode());
        callBookingDetails();
    }

    @Override
    public void onFailureAPI(CustomException exception) {
        Logger.logInfo(TAG, "Failure : " + exception.getException());
        navigateToNotification();
    }

    private void callBookingDetails() {
        // On success, the analytics hooks run first. The progress bar shown by
        // verifyPaymentResponse is then dismissed, and booking details open with bookingDetailType
        // 3.
        BookingDetailsModel bookingDetailsModel = new BookingDetailsModel(new IAPIListener<BookingDetailsResponseDTO>() {

            @Override
            public void onSuccessfulAPI(BookingDetailsResponseDTO object) {
                onPurchaseCompleted();
                onTransactionLog(object);
                Logger.logInfo(TAG, "Ticket : " + object.getTicketFare());
                hdfcWalletView.dismissProgessbar();
                Bundle bundle = new Bundle();
                bundle.putInt("bookingDetailType", 3);
                bundle.putSerializable("bookingDetails", object);
                hdfcWalletView.navigateToBookingDetails(bundle);
            }

            @Override
            public void onFailureAPI(CustomException exception) {
                hdfcWalletView.dismissProgessbar();
                navigateToNotification();
            }
        });
        // Details are fetched by paymentData's transaction id, while the booking check used PNR.
        bookingDetailsModel.getBookingDetails(paymentData.getTransactionId());
    }

    @Override
    public void onSingleClick(View view) {
        // Only the back button is handled; it reloads trip details rather than simply finishing.
        switch (view.getId()) {
            case R.id.activity_wibmo_ibtn_back:
                callBusMap(bundle);
                break;
            default:
                break;
        }
    }

    /**
     * The bundle argument is not read; each callback builds its own. Online, fresh trip details
     * reopen seat selection, and a failed fetch shows the error and returns to the trip list with
     * refreshTrip set. Offline, only a message is shown.
     */
    public void callBusMap(Bundle bundle){
        if (Utils.checkConnection(getConnectivityManager())) {
            showProgressbar();
            TripDetailsModel tripDetailsModel = new TripDetailsModel(new IAPIListener<TripDetailsResponseDTO>() {

                @Override
                public void onSuccessfulAPI(TripDetailsResponseDTO object) {
                    hdfcWalletView.dismissProgessbar();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("refreshedBusmap", object);
                    hdfcWalletView.navigateToSeatSelection(bundle);
                }

                @Override
                public void onFailureAPI(CustomException exception) {
                    hdfcWalletView.dismissProgessbar();
                    hdfcWalletView.showMessage(exception.getException());
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("refreshTrip", true);
                    hdfcWalletView.navigateToTripList(bundle);
                }
            });
            tripDetailsModel.getTripDetails();
        } else {
            showMessage("No network connection found");
        }
    }
    /**
     * Sends the SDK's transaction id, pickup code, PNR and description to the backend. Only status
     * code "000" continues to the booking check; any other code is logged and nothing further
     * follows.
     */
    public void verifyPaymentResponse(WibmoWalletRequestDTO wibmoWalletRequestDTO){
        if(Utils.checkConnection(getConnectivityManager())){
            showProgressbar();
            Logger.logInfo(TAG, "Data Pick up Code: "+wibmoWalletRequestDTO.getDataPickupCode());
            Logger.logInfo(TAG, "Merchant Tx Id : "+wibmoWalletRequestDTO.getMerTxnId());
            Logger.logInfo(TAG, "Wibmo Tx Id: "+wibmoWalletRequestDTO.getWibmoTxnId());
            WibmoWalletModel walletModel = new WibmoWalletModel(new IAPIListener<APIStatusDTO>(){

                @Override
                public void onSuccessfulAPI(APIStatusDTO object) {
                    Logger.logInfo(TAG, "API response : " + object.getStatusCode() + " " + object.getStatusMessage());
                    if ("000".equals(object.getStatusCode())) {
                        callConfirmBookingAPI();
                    }
                }

                @Override
                public void onFailureAPI(CustomException exception) {
                    Logger.logInfo(TAG, "" +
                            "EXCEPTION   : " + exception.getException());
                    hdfcWalletView.dismissProgessbar();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("refreshTrip", true);
                    navigateToNotification();
                }
            });
            walletModel.verifyPayment(wibmoWalletRequestDTO);
        }
        else showMessage("No network connection found");

    }

    @Override
    public void navigateToSeatSelection(Bundle bundle) {
        Intent intent = new Intent(getActivity(), SeatSelectionActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void navigateToTripList(Bundle bundle) {
        Intent filterIntent = new Intent(getActivity(), TripFilterSlidingActivity.class);
        filterIntent.putExtras(bundle);
        // CLEAR_TOP with SINGLE_TOP reuses an existing trip list instance, delivering this intent
        // to it instead of creating a new one, and finishes the activities above it.
        filterIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(filterIntent);
    }
    /**
     * Sends a Google Analytics purchase for the confirmed booking; revenue is paymentData's amount
     * parsed as a double, with tax and shipping fixed at zero.
     */
    public void onPurchaseCompleted(){
        String orderID          = paymentData.getTransactionId();
        String currency         = "INR";

        double revenue          = Double.parseDouble(paymentData.getAmount());
        String pty              = "mApp Android";

        double shipping         =   0.0;
        double tax              =   0.0;

        /* Purchase Event */
        EasyTracker easyTracker = EasyTracker.getInstance((Context) hdfcWalletView.getActivity());

        easyTracker.send(MapBuilder.createTransaction(orderID, pty, revenue, tax, shipping, currency).build());

        // Item price is amount over seat count: amount "900" for 3 seats sends 300.0 per item with
        // quantity 3.
        String sourceStation = paymentData.getFromStation().getsName();
        String destinationStation = paymentData.getToStation().getsName();
        // Item priced per seat, with the route as name and station ids as SKU
        easyTracker.send(MapBuilder.createItem(orderID,sourceStation+" - "+destinationStation ,"F"+paymentData.getFromStation().getsId() +"T"+paymentData.getToStation().getsId(), paymentData.getTravelName(),
        Double.parseDouble(paymentData.getAmount())/(double)paymentData.getSeatCount(), Long.valueOf(paymentData.getSeatCount()), currency).build());
    }
    /**
     * Reports the booking to MobileAppTracker and to LifecycleTracker. The JSON steps and the
     * LifecycleTracker call each catch their own exceptions, so errors there do not stop the
     * navigation that follows in callBookingDetails.
     */
    public void onTransactionLog(BookingDetailsResponseDTO object){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("BookingId", object.getBookingId());
            jsonObject.put("TravleDate",object.getTravelDate());
        }
        catch (Exception e)
        {

        }
        JSONObject inscallbookingJson=new JSONObject();
        try {
            inscallbookingJson.put("LifeInsuranceDetails",Utils.getLifeInsuranceDetails(object.getPassengerList()));
        }
        catch (Exception e)
        {

        }
        // The event is reported only when getInstance returns a tracker.
        MobileAppTracker mat = MobileAppTracker.getInstance();
        if (mat != null) {
            mat.setUserEmail(object.getEmail());

            // Report the booking event
            mat.measureEvent("TicketsBooked");
        }

        // If a put fails, the catch leaves payloadObj with the fields added so far, and it is
        // still sent below.
        JSONObject payloadObj=new JSONObject();
        try {
            payloadObj.put("bookingid",object.getBookingId());
            payloadObj.put("traveldate",object.getTravelDate());
            payloadObj.put("travelname",object.getTravelsName());
            payloadObj.put("ticketfare",object.getTicketFare());
            payloadObj.put("origin",object.getOriginName());
            payloadObj.put("destination",object.getDestinationName());
            payloadObj.put("travellerDetails",Utils.getTravellerDetails(object.getPassengerList()));

        } catch (JSONException e) {
        }
        try {
            JSONObject jsonObjectMAIN=new JSONObject();
            jsonObjectMAIN.put("payload",payloadObj);
            // The payload is wrapped under a "payload" key and sent as a string with the same
            // TicketsBooked event name.
            in.netcore.smartechfcm.LifecycleTracker.trackNotificationClick(hdfcWalletView.getActivity(), "TicketsBooked", jsonObjectMAIN.toString());
        }catch (Exception e){}
    }
    /**
     * Hashes the prepared request on a worker thread while a blocking progress dialog is shown,
     * then launches the SDK on the main thread.
     */
    private class MakeMessageHashTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dialog;
        private boolean showError=false;
        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(activity, "", "Please wait", true);
            dialog.setInverseBackgroundForced(true);
            dialog.setProgressStyle(android.R.attr.progressBarStyleInverse);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                if(wPayInitRequest != null){
                    // The hashed request replaces the field, and onPostExecute reads it from
                    // there. A failure sets showError instead of throwing, so onPostExecute can
                    // report it.
                    wPayInitRequest = MerchantHandler.generateMessageHash(wPayInitRequest);
                }
            } catch (Exception e) {
                Logger.logWarning(TAG, "Error: "+e);
                showError=true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result){
            // The dialog is dismissed first, on both the error and the success path.
            dialog.dismiss();
            Logger.logInfo("postExe", "PostExecute Result: " + result);
            if(showError) {
                showMessage("We had an error, please try after sometime");
            }else {
                if (wPayInitRequest != null) {
                    StringBuilder hashMsg = new StringBuilder();
                    hashMsg.append("wpay");
                    hashMsg.append("|");
                    hashMsg.append(wPayInitRequest.getMerchantInfo().getMerId()).append("|");
                    hashMsg.append(wPayInitRequest.getMerchantInfo().getMerAppId()).append("|");
                    hashMsg.append(wPayInitRequest.getTransactionInfo().getMerTxnId()).append("|");
                    if (wPayInitRequest.getTransactionInfo().getMerAppData() != null) {
                        hashMsg.append(wPayInitRequest.getTransactionInfo().getMerAppData()).append("|");
                    } else {
                        hashMsg.append("").append("|");
                    }
                    // txnAmount is set in initiatePayment only when paymentData is non-null;
                    // without it this throws on the main thread before the SDK is started.
                    if (wPayInitRequest.getTransactionInfo().getTxnAmount() == null) {
                        throw new NullPointerException("Transaction amount cannot be null");
                    }
                    hashMsg.append(wPayInitRequest.getTransactionInfo().getTxnAmount()).append("|");
                    hashMsg.append(wPayInitRequest.getTransactionInfo().getTxnCurrency()).append("|");
                    hashMsg.append(wPayInitRequest.getTransactionInfo().getSupportedPaymentType()).append("|");
                    hashMsg.append("hashKey").append("|");

                    Logger.logInfo("postExe", "Msg Hash : " + wPayInitRequest.getMsgHash());
                    Logger.logInfo("postExe", "Customer Info : " + (wPayInitRequest.getCustomerInfo()));
                    Logger.logInfo("postExe", "Customer Info : " + wPayInitRequest.getCustomerInfo().getCustDob()+","+wPayInitRequest.getCustomerInfo().getCustEmail()+","+wPayInitRequest.getCustomerInfo().getCustMobile()+","+wPayInitRequest.getCustomerInfo().getCustName());
                    Logger.logInfo("postExe", "Device Info : " + (wPayInitRequest.getDeviceInfo()));
                    Logger.logInfo("postExe", "Merchant Info : " + (wPayInitRequest.getMerchantInfo()));
                    Logger.logInfo("postExe", "Merchant Country code : " + wPayInitRequest.getMerchantInfo().getMerCountryCode());
                    Logger.logInfo("postExe", "Merchant Id : " + wPayInitRequest.getMerchantInfo().getMerId());
                    Logger.logInfo("postExe", "Merchant App Id : " + wPayInitRequest.getMerchantInfo().getMerAppId());
                    Logger.logInfo("postExe", "Merchant Name : " + (wPayInitRequest.getMerchantInfo().getMerName()));
                    Logger.logInfo("postExe", "Merchant Tx Id : " + (wPayInitRequest.getTransactionInfo().getMerTxnId()));
                    Logger.logInfo("postExe", "Merchant Tx App data : " + (wPayInitRequest.getTransactionInfo().getMerAppData()));
                    Logger.logInfo("postExe", "Merchant Tx Amt : " + (wPayInitRequest.getTransactionInfo().getTxnAmount()));
                    Logger.logInfo("postExe", "Merchant Tx Currency : " + (wPayInitRequest.getTransactionInfo().getTxnCurrency()));
                    Logger.logInfo("postExe", "PaymentTypes : " + wPayInitRequest.getTransactionInfo().getSupportedPaymentType());
                    Logger.logInfo("postExe", "Merchant Tx Currency : " + (wPayInitRequest.getTransactionInfo().getTxnCurrency()));

                    // Opens the SDK payment screen; its result comes back through
                    // onActivityResult, which checks the request code.
                    WibmoSDK.startForInApp(activity, wPayInitRequest);

                }
            }
        }
    }
}
