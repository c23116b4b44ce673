/*
 * Lists a fixed set of screen and action identifiers, used, for example, as ScreenDTO's id. Each
 * constant's ordinal() follows declaration order, so inserting a constant in the middle shifts the
 * ordinals of every constant after it.
 */
package com.hm.ticketgoose.model.dto.response_dto;

public enum ScreenTypeUrl {
    HOME, MY_BOOKINGS, MY_FAVOURITES, WRITE_TO_US, FAQ_AND_PRIVACY_POLICY,
    TERMS_AND_CONDITIONS, CONTACT_US, ABOUT_US, TRIP_LIST, SEARCH_STATIONS, SEAT_SELECTION,
    PASSENGER_DETAILS, PAYMENT, BOOKING_DETAILS, FILTERS, SEARCH_TRAVELS, BOARDING_MAP,
    CANCELATION_POLICY, LOCATION_TRACK, BULK_BOOKINGS, OFFERS, SHARE, RATE_APP, USER_PROFILE,
    RATINGS, NOTIFICATIONS, INVITE_FRIEND, INVITE, CAB, INSURANCE, WALLET,CHAT, CANCEL_TAXI, CANCEL_HOTEL
}
