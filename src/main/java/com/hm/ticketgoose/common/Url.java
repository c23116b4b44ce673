/*
 * Builds endpoint addresses from a few base strings held on one lazily created shared instance.
 * getAPIUrl and getWebViewUrl map a UrlId to a base plus a fixed path, and return null for any id
 * their switch does not list. setDomain and the two change methods replace the service and web
 * view bases. pointFixedAddressesAt moves the remaining bases onto one host, and the outside
 * helper moves the external service addresses there too. Bases are read each time an address is
 * built, so a change affects only addresses requested after it.
 */
package com.hm.ticketgoose.common;

public class Url {
    /**
     * The single shared instance, so base changes made through one caller are seen by every caller
     * of getFactory.
     */
    private static Url urlFactory;
    /**
     * Public and static, so pointFixedAddressesAt rewrites it for all users, including code that
     * reads it directly rather than through getWebViewUrl.
     */
    public static String webHotelUrl = "https://www.busbooking.example/";
    public static String webTaxiHotelUrl = "https://m.busbooking.example/";
    /**
     * Paths are appended without a leading slash, so every base here must end with "/".
     */
    private String webviewBaseUrl = "https://www.busbooking.example/bookbustickets/";
    private String hdfcMerchantDomain = "https://payment-lb.busbooking.example/ecash/";
    private String amazonMerchantDomain = "https://payment-lb.busbooking.example/ecash/";
    private String apiBaseUrl = "https://app.busbooking.example/tgservice/";
    private String motelBaseUrl = "https://203.0.113.10:8080/MotelService/api/";
    /** Set by pointFixedAddressesAt: the fixed outside addresses (GPS, weather, Google) keep their paths on it. */
    private String outsideDomain;
    private Url() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static Url getFactory() {
        if (urlFactory == null) {
            urlFactory = new Url();
        }
        return urlFactory;
    }

    /**
     * Returns null for ids not handled here, such as the web view ids like ABOUT_US, so callers
     * must use the getter that matches the id.
     */
    public String getAPIUrl(UrlId urlId) {
        switch (urlId) {

            case CHECK:
                return apiBaseUrl + "auth/app/profile/check";
            case GET_PROFILE:
                return apiBaseUrl + "auth/app/profile/get";
            case REGISTRATION:
                return apiBaseUrl + "auth/app/register";
            case MY_FAVOURITES:
                return apiBaseUrl + "favourites/list";
            case DELETE_FAVOURITES:
                return apiBaseUrl + "favourites/delete";
            case ADD_FAVOURITES:
                return apiBaseUrl + "favourites/add";
            case EDIT_PROFILE:
                return apiBaseUrl + "auth/app/profile/edit";
            case TIME_STAMP:
                return apiBaseUrl + "v1/inventory/stationnotification";
            case STATIONS:
                return apiBaseUrl + "v1/inventory/stations";
            case TRIP_LIST:
                return apiBaseUrl + "v1/inventory/triplist";
            case TRIP_DETAILS:
                return apiBaseUrl + "v1/inventory/resolve/busmap";
            case BUS_TYPE:
                return apiBaseUrl + "v1/inventory/bustypelist";
            case PASSENGER_PARAMETERS:
                return apiBaseUrl + "v1/inventory/passengerpageparameters";
            case CANCELLATION_TERMS:
                return apiBaseUrl + "v1/inventory/cancellationterms";
            case TENTATIVE_BOOKING:
                return apiBaseUrl + "v1/booking/tentativebooking";
            case CONFIRM_BOOKING:
                return apiBaseUrl + "v1/booking/confirmbooking";
            case BOOKING_DETAILS:
                return apiBaseUrl + "v1/report/bookingdetails";
            case CANCELLATION_DETAILS:
                return apiBaseUrl + "v1/cancel/cancellationdetails";
            case CONFIRM_CANCEL:
                return apiBaseUrl + "v1/cancel/confirmcancel";
            case NOTIFICATION:
                return apiBaseUrl + "v1/features/notification";
            case RATINGS:
                return apiBaseUrl + "v1/features/ratings";
            case TICKET_HISTORY:
                return apiBaseUrl + "v1/mobile/v2/report/history";
            case WRITE_TO_US:
                return apiBaseUrl + "v1/savefeedback";
            case BULK_BOOKING:
                return apiBaseUrl + "notify/booking/bulk";
            case CONFIRM_FAVOURITES:
                return apiBaseUrl + "favourites/confirm";
            case BUS_NEAR_ME:
                return apiBaseUrl + "search/trips";
            case BUS_ROUTING:
                // Passed through outside so that, once pointFixedAddressesAt has run, only the
                // host is swapped and the path stays the same.
                return outside("https://maps.googleapis.com/maps/api/directions/json");
            case GOOGLE_USER_PROFILE:
                return outside("https://www.googleapis.com/oauth2/v1/userinfo");
            case WEATHER_FORECAST:
                return outside("http://api.worldweatheronline.com/free/v1/weather.ashx");
            case CAB_LIST:
                return motelBaseUrl + "getCabList";
            case MOTEL_LIST:
                return motelBaseUrl + "getMotelList";
            case MOTEL_REVIEW:
                return motelBaseUrl + "addModelReview";
            case UPDATE_MOTEL_REVIEW:
                return motelBaseUrl + "updateModelReview";
            case ADD_MOTEL:
                return motelBaseUrl + "addMotel";
            case UPLOAD_FILE:
                return motelBaseUrl + "uploadfile.json";
            case SHARE_TICKET:
                return apiBaseUrl + "notify/buddyshare";
            case GPS_BUS:
                return outside("http://www.busbooking.example/GPS/get_data/Admin");
            case GOOGLE_ROUTE:
                return outside("http://maps.googleapis.com/maps/api/directions/xml");
            case UPLOAD_PROFILE_IMAGE:
                return apiBaseUrl + "auth/app/profile/picture/upload";
            case MOVE_FAVOURITE:
                return apiBaseUrl + "favourites/moveFavourite";
            case VERIFY_WALLET_PAYMENT:
                // VERIFY_WALLET_PAYMENT, GENERATE_HASH and HDFC_MERCHANT_DOMAIN all read
                // hdfcMerchantDomain, so moving that one field moves all three.
                return hdfcMerchantDomain + "validatepayment";
            case GENERATE_HASH:
                return hdfcMerchantDomain + "generatewPayHash";
            case HDFC_MERCHANT_DOMAIN:
                // Returns the bare base with no path; pointFixedAddressesAt reads it back through
                // this case to hand it to MerchantHandler.
                return hdfcMerchantDomain;
            case CAB_DETAILS:
                return apiBaseUrl + "v1/inventory/cabdetails";
            case CAB_BOOKING:
                return apiBaseUrl + "v1/inventory/cab";
            case BOOK_CAB:
                return apiBaseUrl + "v1/booking/bookcab";
            case CANCEL_CAB:
                return apiBaseUrl + "v1/cancel/cancelcab";
            case LIFEINSURANCEDETAILS:
                return apiBaseUrl + "v1/insurance/details";
            case WALLET_MOBILE_TRANSACTION_REPORT:
                return apiBaseUrl + "v1/walletMobileTransactionReport";
            case TRANSFER_AMOUNT:
                return apiBaseUrl + "v1/transferAmount";
            case MOBILE_NO_REGISTER:
                return apiBaseUrl + "v1/mobile/register";
            case OTP_VERIFY:
                return apiBaseUrl + "v1/mobile/generateAuthToken";
            case PROMO_CODE:
                return apiBaseUrl + "auth/app/checkPromo";
            case GETPROFILE_DETAILS:
                return apiBaseUrl + "auth/app/profile/details";
            case NEW_LOGIN_FLOW:
                return apiBaseUrl + "auth/app/signin";
            case OFFER_DEATILS_LIST:
                return apiBaseUrl + "v1/loadoffer";
            case VERIFY_AMAZON_WALLET:
                // Uses its own field, which starts equal to the HDFC base; pointFixedAddressesAt
                // later sets both fields to the same value.
                return amazonMerchantDomain + "validateamazonpayment";
            case REFFER_EVENT:
                return apiBaseUrl + "v1/refererEvent";
            case REFFER_ORDER:
                return apiBaseUrl + "v1/refererOrder";
            case REFFER_NAVIGATION:
                return apiBaseUrl + "v1/saveRefererNavigation";

            default:
                return null;
        }
    }

    /**
     * Like getAPIUrl, returns null for ids it does not list.
     */
    public String getWebViewUrl(UrlId urlId) {
        switch (urlId) {

            case ABOUT_US:
                return webviewBaseUrl + "jsp/mobile/about.jsp";
            case FAQ:
                return webviewBaseUrl + "jsp/mobile/faqpolicy.jsp";
            case TERMS:
                return webviewBaseUrl + "jsp/mobile/terms.jsp";
            case PAYMENT_GATEWAY:
                // Ends in "?" so the caller can append the query string directly.
                return webviewBaseUrl + "MPayment.do?";
            case OFFERS:
                return webviewBaseUrl + "jsp/mobile/terms.jsp";
            case CAB_BOOKING_GATEWAY:
                return webviewBaseUrl + "CabBooking.do?";
            case CAB_CANCEL_GATEWAY:
                return webviewBaseUrl + "CabCancel.do?";
            case INSURANCE:
                return webviewBaseUrl + "AND/insurance";
            case POPUP_BANNER:
                // Goes through outside as well, so the banner keeps its path under the replacement
                // host.
                return outside("http://www.busbooking.example/events/tg_weeklymailer_new_2016/app_popup.jpg");
            case CANCEL_TAXI:
                return webTaxiHotelUrl+"taxi-app/cancel/";
            case CANCEL_HOTEL:
                return webTaxiHotelUrl+"hotel-app/cancel/";
            case TAXI_URL:
                return webTaxiHotelUrl+"taxi-app/";
            case HOTEL_URL:
                return webHotelUrl +"bookhotels/";
            default:
                return null;
        }
    }
    public void setDomain(String domain){
        changeAPIBaseUrl(domain+"/tgservice/");
        changeWebViewBaseUrl(domain+"/bookbustickets/");
    }

    /**
     * Points every address that the code fixes, and so setDomain leaves, at one host: the motel
     * base, the merchant domains, the hotel and taxi pages, the outside services (GPS, weather,
     * Google, the popup banner) and the bundled SDKs' bases, each keeping its path.
     */
    public void pointFixedAddressesAt(String domain) {
        // Like setDomain, the domain is expected without a trailing slash, because each base adds
        // its own leading "/".
        motelBaseUrl = domain + "/MotelService/api/";
        // A chained assignment gives both merchant fields the same string, domain + "/ecash/".
        hdfcMerchantDomain = amazonMerchantDomain = domain + "/ecash/";
        webHotelUrl = domain + "/";
        // Taxi pages move under "/m/". For example, CANCEL_TAXI becomes domain +
        // "/m/taxi-app/cancel/", while hotel pages sit directly under domain + "/".
        webTaxiHotelUrl = domain + "/m/";
        // Once this is set, outside stops returning its argument unchanged and starts rewriting
        // the host.
        outsideDomain = domain;
        // Must come after the merchant assignment above, because getAPIUrl reads
        // hdfcMerchantDomain. MerchantHandler therefore receives domain + "/ecash/".
        MerchantHandler.setMerchantDomain(getAPIUrl(UrlId.HDFC_MERCHANT_DOMAIN));
        // Sets the base held by this SDK's UrlBuilder to the domain with a trailing slash.
        in.netcore.smartechfcm.g.UrlBuilder.setBaseUrl(domain + "/");
        // Writes the static endpoint field directly, so the tracker uses domain + "/sdk/analytics"
        // from this point on.
        in.dortarix.godel.analytics.AnalyticsTracker.analyticsEndpoint = domain + "/sdk/analytics";
    }

    private String outside(String url) {
        // Each URL passed in has a path after its host; a URL without one would make indexOf
        // return -1 and substring throw.
        return outsideDomain == null ? url : outsideDomain + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }
    /**
     * The new value replaces the whole base, so it must end with "/" to join correctly with the
     * appended paths.
     */
    public void changeAPIBaseUrl(String url) {
        apiBaseUrl = url;
    }

    public void changeWebViewBaseUrl(String url) {
        webviewBaseUrl = url;
    }
}
