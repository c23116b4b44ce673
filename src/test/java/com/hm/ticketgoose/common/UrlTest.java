package com.hm.ticketgoose.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class UrlTest {
    @Test
    public void setDomainMovesApiAndWebBasesOnly() {
        Url url = Url.getFactory();
        String motel = url.getAPIUrl(UrlId.MOTEL_LIST);
        String weather = url.getAPIUrl(UrlId.WEATHER_FORECAST);
        url.setDomain("http://127.0.0.1:9");
        assertEquals("http://127.0.0.1:9/tgservice/auth/app/profile/check", url.getAPIUrl(UrlId.CHECK));
        assertEquals("http://127.0.0.1:9/bookbustickets/MPayment.do?", url.getWebViewUrl(UrlId.PAYMENT_GATEWAY));
        assertEquals(motel, url.getAPIUrl(UrlId.MOTEL_LIST));
        assertEquals(weather, url.getAPIUrl(UrlId.WEATHER_FORECAST));
        assertNull(url.getAPIUrl(UrlId.ABOUT_US));
        assertNull(url.getWebViewUrl(UrlId.CHECK));
    }

    @Test
    public void fixedAddressesKeepTheirPathsOnTheGivenHost() {
        Url url = Url.getFactory();
        url.pointFixedAddressesAt("http://127.0.0.1:9");
        assertEquals("http://127.0.0.1:9/MotelService/api/getCabList", url.getAPIUrl(UrlId.CAB_LIST));
        assertEquals("http://127.0.0.1:9/free/v1/weather.ashx", url.getAPIUrl(UrlId.WEATHER_FORECAST));
        assertEquals("http://127.0.0.1:9/maps/api/directions/json", url.getAPIUrl(UrlId.BUS_ROUTING));
    }
}
