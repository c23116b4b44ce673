/*
 * Runs the wallet checkout for a bus booking and then finishes the booking. onCreateAmazonPay must
 * run first, because it stores the payment DTO, the PNR and the bus-map bundle that later steps
 * read. onAmazonBtnClick builds the order map and hands it to PayWithAmazon. The result comes back
 * to the shared pwainCallback, either directly or through onNewIntent. A successful payment passes
 * through backend verification, booking confirmation (with this presenter as listener) and a
 * booking-details fetch before the booking-details screen opens. Most failures send the user to
 * the notification screen with the transaction id, and a cancel reloads the bus map.
 */
package com.hm.ticketgoose.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.amazon.pwain.sdk.PWAINCallback;
import com.amazon.pwain.sdk.PWAINException;
import com.amazon.pwain.sdk.PWAINMerchantBackendRequest;
import com.amazon.pwain.sdk.PWAINProcessPaymentResponse;
import com.amazon.pwain.sdk.PayWithAmazon;
import com.meltelix.wibmo.sdk.inapp.pojo.CustomerInfo;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.hm.support.Logger;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.AmazonWalletModel;
import com.hm.ticketgoose.model.BookingDetailsModel;
import com.hm.ticketgoose.model.ConfirmBookingModel;
import com.hm.ticketgoose.model.TripDetailsModel;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.AmazonWalletRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.PaymentWebRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.APIStatusDTO;
import com.hm.ticketgoose.model.dto.response_dto.BookingDetailsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.ConfirmBookingResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.TripDetailsResponseDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ResponseProcessor;
import com.hm.ticketgoose.presenter.ipresenter.IAmazonPayPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.IAmazonPayView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import in.netcore.smartechfcm.LifecycleTracker;
import com.mobileapptracker.MobileAppTracker;

/**
 * Presenter class to interact with AmazonPayView
 */
public class AmazonPayPresenter implements IAPIListener<ConfirmBookingResponseDTO>, IAmazonPayPresenter {
    /**
     * Tag for the log lines written in the confirm-booking callbacks and in callBookingDetails.
     */
    private final static String TAG = "AmazonPayPresenter";
    private IAmazonPayView iAmazonPayView;
    /**
     * Set only by onCreateAmazonPay. callBookingDetails, onPurchaseCompleted and
     * navigateToNotification dereference it, so it must be stored before any payment callback
     * arrives.
     */
    private PaymentWebRequestDTO paymentData;
    /**
     * Compared with the seller order id that the gateway echoes back, before the booking is
     * confirmed.
     */
    private String PNR_NO;
    /**
     * Kept so that onCancel can reload the bus map with it.
     */
    private Bundle bundleDetails;

    public AmazonPayPresenter(IAmazonPayView amazonPayView) {
        iAmazonPayView = amazonPayView;
    }

    /**
     * Call getBusMap api and navigate to Seat Selection screen
     *
     * @param busMap : Bundle of Bus Map details
     */
    @Override
    public void callBusMapAPI(Bundle busMap) {
        // Offline, it only shows a message and does not navigate, unlike the offline branch of
        // onAmazonBtnClick.
        if (Utils.checkConnection(iAmazonPayView.getConnectivityManager())) {
            iAmazonPayView.showProgressbar();

            // On success the refreshed trip data goes to seat selection under "refreshedBusmap".
            // On failure the error is shown and the trip list is opened with "refreshTrip" set to
            // true, so the user is not left on the payment screen.
            TripDetailsModel tripDetailsModel = new TripDetailsModel(new IAPIListener<TripDetailsResponseDTO>() {
                @Override
                public void onSuccessfulAPI(TripDetailsResponseDTO response) {
                    iAmazonPayView.dismissProgessbar();
                    Bundle bundleRefreshedBusMap = new Bundle();
                    bundleRefreshedBusMap.putSerializable("refreshedBusmap", response);
                    iAmazonPayView.navigateToSeatSelection(bundleRefreshedBusMap);
                }

                @Override
                public void onFailureAPI(CustomException customException) {
                    iAmazonPayView.dismissProgessbar();
                    iAmazonPayView.showMessage(customException.getException());
                    Bundle bundleRefreshedBusMap = new Bundle();
                    bundleRefreshedBusMap.putBoolean("refreshTrip", true);
                    iAmazonPayView.navigateToTripList(bundleRefreshedBusMap);
                }
            });
            tripDetailsModel.getTripDetails();

        } else {
            iAmazonPayView.showMessage("No network connection found");
        }
    }

    /**
     * When user clicks on AmazonPay button, we need to call pwain api to realiz the payment
     * from user amazon account. Once the payment finishes we will get callback in
     * onPaymentSuccess/onPaymentFailure depending on payment status.
     *
     * @param orderPrice        : Transaction Amount
     * @param orderId           : Transaction Id/PNR_NO
     * @param customer          : Customer details
     * @param busDetails        : Bus details
     * @param clientRequestUrl  : Request webview url
     * @param clientCallbackUrl : Callback web view
     */
    @Override
    public void onAmazonBtnClick(String orderPrice, String orderId, String customer,
                                 String busDetails, final String clientRequestUrl,
                                 final String clientCallbackUrl) {
        // Offline, the user is sent to the notification screen after the message instead of
        // staying here.
        if (Utils.checkConnection(iAmazonPayView.getConnectivityManager())) {
            PWAINMerchantBackendRequest.HttpMethod method = PWAINMerchantBackendRequest.HttpMethod.POST;
            CustomerInfo customerInfo = new CustomerInfo();
            String email = TicketGoose.getTicketGoose().getUserId_2();
            customerInfo.setCustEmail(email);
            customerInfo.setCustName(TicketGoose.getTicketGoose().getUserData().getName());
            customerInfo.setCustMobile(TicketGoose.getTicketGoose().getUserData().getMobile());
            StringBuffer info = new StringBuffer().append(customerInfo.getCustEmail()).append(" - ").
                    append(customerInfo.getCustName()).append(" - ").append(customerInfo.getCustMobile()).
                    append(" - ").append(customer).append(" - ").append(busDetails);
            // Built with double-brace initialisation, an anonymous HashMap subclass that captures
            // orderPrice, orderId and info. The currency is fixed to INR, and the seller order id
            // is the orderId passed in.
            final HashMap<String, String> orderData = new HashMap<String, String>() {
                {
                    put("orderTotalAmount", orderPrice);
                    put("orderTotalCurrencyCode", "INR");
                    put("sellerOrderId", orderId);
                    put("transactionTimeout", "10000");
                    put("customInformation", info.toString());

                }
            };

            final PWAINMerchantBackendRequest request = new PWAINMerchantBackendRequest(Uri.parse(clientRequestUrl),
                    orderData, Uri.parse(clientCallbackUrl), method);

            // Any exception here is logged and a message is shown. No navigation happens, so the
            // user stays on this screen.
            try {
                // Passes the current activity and its launching intent. The outcome arrives in
                // pwainCallback, or as a new intent handled by onNewIntent.
                PayWithAmazon.processPayment(request, iAmazonPayView.getActivity(), pwainCallback,
                        new ResponseProcessor(), iAmazonPayView.getActivity().getIntent());
            } catch (Exception e) {
                Logger.logInfo("onPayment", "exception caught" + e);
                iAmazonPayView.showMessage("Payment Failed");
            }
        } else {
            iAmazonPayView.showMessage("No network connection found");
            navigateToNotification();
        }
    }

    /**
     * Once the payment completed the response will be received in onNewIntent and will call
     * pwain api for method callback.
     *
     * @param data              : Intent
     * @param clientRequestUrl  : Request webview url
     * @param clientCallbackUrl : Callback web view
     */
    @Override
    public void onNewIntent(Intent data, String clientRequestUrl, String clientCallbackUrl) {
        // Only intents whose extras hold a "data" bundle are handled. Any other intent is ignored
        // without feedback. The rebuilt request carries an empty order map and uses the same
        // callback as the initial call.
        if (data.getExtras() != null && data.getExtras().containsKey("data")) {
            PWAINMerchantBackendRequest.HttpMethod method = PWAINMerchantBackendRequest.HttpMethod.POST;
            final HashMap<String, String> orderData = new HashMap<>();
            final PWAINMerchantBackendRequest request = new PWAINMerchantBackendRequest(Uri.parse(clientRequestUrl),
                    orderData, Uri.parse(clientCallbackUrl), method);

            PayWithAmazon.processPaymentResponse(data.getExtras().getBundle("data"),
                    pwainCallback, iAmazonPayView.getActivity(), request,
                    new ResponseProcessor(), data);
        }
    }

    /**
     * Stores the payment information, the PNR and the bus map details for later use.
     *
     * @param paymentData : DTO that holds the payment information
     * @param PNR_NO      : Transaction Id
     */
    @Override
    public void onCreateAmazonPay(PaymentWebRequestDTO paymentData, String PNR_NO, Bundle busMapDetails) {
        // Callers must pass the same PNR that onAmazonBtnClick later sends as the order id.
        // Otherwise the check in onPaymentSuccess fails and the user lands on the notification
        // screen.
        this.paymentData = paymentData;
        this.PNR_NO = PNR_NO;
        bundleDetails = busMapDetails;
    }

    private void callConfirmBookingAPI(String orderId) {
        // This presenter is the listener, so the result arrives in onSuccessfulAPI or onFailureAPI
        // below.
        ConfirmBookingModel confirmBookingModel = new ConfirmBookingModel(this);
        confirmBookingModel.checkBooking(orderId);
    }

    @Override
    public void onSuccessfulAPI(ConfirmBookingResponseDTO responseDTO) {
        // The booking-details fetch runs whatever status code came back. Only a transport or API
        // failure takes the other path.
        Logger.logInfo(TAG, "Success : " + responseDTO.getStatusCode());
        callBookingDetails();
    }

    @Override
    public void onFailureAPI(CustomException response) {
        Logger.logInfo(TAG, "Failure : " + response.getException());
        navigateToNotification();
    }


    /**
     * Looks the booking up by paymentData's transaction id rather than by PNR_NO. The progress bar
     * shown in onPaymentSuccess is dismissed only in these callbacks.
     */
    private void callBookingDetails() {
        BookingDetailsModel bookingDetailsModel = new BookingDetailsModel(new IAPIListener<BookingDetailsResponseDTO>() {
            @Override
            public void onSuccessfulAPI(BookingDetailsResponseDTO response) {
                // Both analytics calls run before the progress bar is dismissed and before
                // navigation. onPurchaseCompleted parses the amount with Double.parseDouble, so a
                // non-numeric amount would throw here before the screen change.
                onPurchaseCompleted();
                onTransactionLog(response);

                Logger.logInfo(TAG, "Ticket : " + response.getTicketFare());
                iAmazonPayView.dismissProgessbar();
                Bundle bundleBookingDetails = new Bundle();
                // The value 3 is passed through unchanged as the booking-detail type read by the
                // booking-details screen.
                bundleBookingDetails.putInt("bookingDetailType", 3);
                bundleBookingDetails.putSerializable("bookingDetails", response);
                iAmazonPayView.navigateToBookingDetails(bundleBookingDetails);
            }

            @Override
            public void onFailureAPI(CustomException errorCustom) {
                iAmazonPayView.dismissProgessbar();
                navigateToNotification();
            }
        });
        bookingDetailsModel.getBookingDetails(paymentData.getTransactionId());
    }

    /**
     * Callback methods for PWAIN API call
     */
    private PWAINCallback pwainCallback = new PWAINCallback() {
        @Override
        public void onPaymentSuccess(final PWAINProcessPaymentResponse callback) {
            // Offline, no verification is attempted and the user goes to the notification screen.
            if (Utils.checkConnection(iAmazonPayView.getConnectivityManager())) {
                if (callback != null) {
                    // Needs both the success flag and a status of "Success" (any case). If the
                    // response is null or either check fails, nothing is shown and there is no
                    // navigation.
                    if (callback.isSuccess() && callback.getStatus().equalsIgnoreCase("Success")) {
                        iAmazonPayView.showProgressbar();
                        final AmazonWalletRequestDTO amazonWalletRequestDTO = getAmazonWalletRequest(callback);

                        AmazonWalletModel amazonWalletModel = new AmazonWalletModel(new IAPIListener<APIStatusDTO>() {
                            @Override
                            public void onSuccessfulAPI(APIStatusDTO response) {
                                // Only the status code "000" moves on to the PNR check.
                                if ("000".equals(response.getStatusCode())) {
                                    // Confirms only when the gateway's seller order id matches the
                                    // stored PNR. A payment for another order goes to the
                                    // notification screen instead.
                                    if (PNR_NO.equals(amazonWalletRequestDTO.getSellerOrderId())) {
                                        callConfirmBookingAPI(amazonWalletRequestDTO.getSellerOrderId());
                                    } else {
                                        navigateToNotification();
                                    }
                                }
                            }

                            @Override
                            public void onFailureAPI(CustomException errorCustom) {
                                iAmazonPayView.dismissProgessbar();
                                navigateToNotification();
                            }
                        });
                        amazonWalletModel.verifyAmazonPayment(amazonWalletRequestDTO);
                    }
                }
            } else {
                iAmazonPayView.showMessage("No network connection found");
                navigateToNotification();
            }
        }

        // Every failure callback below ends on the notification screen. The backend-error and
        // SDK-error callbacks skip the message and ignore their cause string.
        @Override
        public void onPaymentFailure(PWAINProcessPaymentResponse callback, PWAINException error) {
            iAmazonPayView.showMessage("Payment Failed");
            navigateToNotification();
        }

        @Override
        public void onPaymentValidationFailure(PWAINProcessPaymentResponse callback) {
            iAmazonPayView.showMessage("Payment Validation Failure");
            navigateToNotification();

        }

        @Override
        public void onMerchantBackendError(String cause) {
            navigateToNotification();
        }

        @Override
        public void onMobileSDKError(String cause) {
            navigateToNotification();
        }

        @Override
        public void onNetworkUnavailable() {
            iAmazonPayView.showMessage("Network Unavailable");
            navigateToNotification();
        }

        @Override
        public void onCancel() {
            iAmazonPayView.showMessage("User chose to Cancel");
            // A cancel does not go to notifications. It reloads the bus map with the bundle stored
            // in onCreateAmazonPay, which leads to seat selection or, on error, the trip list.
            callBusMapAPI(bundleDetails);
        }

    };

    /**
     * Create AmazonWalletRequestDTO and set the response value from AmazonPay.
     *
     * @param callback
     * @return DTO
     */
    private AmazonWalletRequestDTO getAmazonWalletRequest(PWAINProcessPaymentResponse callback) {

        // Copies the gateway response field by field into the verification request. The boolean
        // success flag becomes the string "true" or "false".
        AmazonWalletRequestDTO amazonWalletRequestDTO = new AmazonWalletRequestDTO();
        amazonWalletRequestDTO.setAmazonOrderId(callback.getAmazonOrderId());
        amazonWalletRequestDTO.setAmount(callback.getOrderTotalAmount());
        amazonWalletRequestDTO.setCurrencyCode(callback.getOrderTotalCurrencyCode());
        amazonWalletRequestDTO.setDescription(callback.getDescription());
        amazonWalletRequestDTO.setReasonCode(callback.getReasonCode());
        amazonWalletRequestDTO.setRequestId(callback.getRequestId());
        amazonWalletRequestDTO.setSellerOrderId(callback.getSellerOrderId());
        amazonWalletRequestDTO.setCustomInformation(callback.getCustomInformation());
        amazonWalletRequestDTO.setSignature(callback.getSignature());
        amazonWalletRequestDTO.setStatus(callback.getStatus());
        amazonWalletRequestDTO.setTransactionDate(callback.getTransactionDate());
        amazonWalletRequestDTO.setSuccess(String.valueOf(callback.isSuccess()));
        return amazonWalletRequestDTO;
    }

    /**
     * Logging Event
     */
    public void onPurchaseCompleted() {
        String orderId = paymentData.getTransactionId();
        double revenue = Double.parseDouble(paymentData.getAmount());
        EasyTracker easyTracker = EasyTracker.getInstance(iAmazonPayView.getActivity());
        // Records the whole order as one transaction with the amount as revenue, tax and shipping
        // fixed at 0.0 and currency INR.
        easyTracker.send(MapBuilder.createTransaction(orderId,
                "mApp Android",
                revenue,
                0.0, 0.0,
                "INR").build());

        String productName = paymentData.getFromStation().getsName() + " - " +
                paymentData.getToStation().getsName();
        // With from-station id 12 and to-station id 34 this gives "F12T34".
        String productId = "F" + paymentData.getFromStation().getsId() + "T" +
                paymentData.getToStation().getsId();
        String productCategory = paymentData.getTravelName();
        double price = Double.parseDouble(paymentData.getAmount());
        double seatCount = paymentData.getSeatCount();
        // Gives the per-seat price. For example, an amount of "900" with 3 seats gives 300.0, sent
        // with a quantity of 3.
        price = price / seatCount;
        easyTracker.send(MapBuilder.createItem(orderId, productName, productId, productCategory, (double) price, (long) paymentData.getSeatCount(), "INR").build());
    }

    /**
     * This method sends the event to Smartech Log cycle tracker
     *
     * @param bookingDetails -- This is an object of type <CODE>BookingDetailsResponseDTO</CODE>
     *                       It is the response of booking and is used to send the details to
     *                       Smartech server.
     */
    public void onTransactionLog(BookingDetailsResponseDTO bookingDetails) {
        String bookingId = bookingDetails.getBookingId();
        JSONObject payload = new JSONObject();
        try {
            payload.put("BookingId", bookingId);
            payload.put("TravleDate", bookingDetails.getTravelDate());
        } catch (Exception e) {
        }
        JSONObject insuranceDetails = new JSONObject();
        try {
            insuranceDetails.put("LifeInsuranceDetails", Utils.getLifeInsuranceDetails(bookingDetails.getPassengerList()));
        } catch (Exception e) {
        }

        // getInstance may return null, so the email is set and the "TicketsBooked" event measured
        // only when a tracker exists.
        MobileAppTracker mobileAppTracker = MobileAppTracker.getInstance();

        if (null != mobileAppTracker) {
            mobileAppTracker.setUserEmail(bookingDetails.getEmail());
            mobileAppTracker.measureEvent("TicketsBooked");
        }

        // A JSONException stops the remaining puts, so a partially filled payload can still be
        // sent below.
        JSONObject jsonPayload = new JSONObject();
        try {
            jsonPayload.put("bookingid", bookingDetails.getBookingId());
            jsonPayload.put("traveldate", bookingDetails.getTravelDate());
            jsonPayload.put("travelname", bookingDetails.getTravelsName());
            jsonPayload.put("ticketfare", bookingDetails.getTicketFare());
            jsonPayload.put("origin", bookingDetails.getOriginName());
            jsonPayload.put("destination", bookingDetails.getDestinationName());
            jsonPayload.put("travellerDetails", Utils.getTravellerDetails(bookingDetails.getPassengerList()));
        } catch (JSONException e1) {
        }

        // Wraps the details as {"payload": {...}} for the "TicketsBooked" event. Every exception
        // here is swallowed, so a tracking failure cannot stop callBookingDetails from navigating.
        try {
            JSONObject actPayLoad = new JSONObject();
            actPayLoad.put("payload", jsonPayload);
            LifecycleTracker.trackNotificationClick(iAmazonPayView.getActivity(), "TicketsBooked", actPayLoad.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Navigate to Notification through MainScreen.
     * Pass TransactionId to Notification.
     */
    private void navigateToNotification() {
        Bundle bundle = new Bundle();
        // Reads the transaction id from paymentData, so this also relies on onCreateAmazonPay
        // having run.
        bundle.putString("bookingId", paymentData.getTransactionId());
        iAmazonPayView.navigateToNotification(bundle);
    }

}
