package com.hm.ticketgoose.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class UrlTest {
    @Test
    public void setDomainMovesApiAndWebBases() {
        Url url = Url.getFactory();
        url.setDomain("http://127.0.0.1:9");
        assertEquals("http://127.0.0.1:9/tgservice/auth/app/profile/check", url.getAPIUrl(UrlId.CHECK));
        assertEquals("http://127.0.0.1:9/bookbustickets/MPayment.do?", url.getWebViewUrl(UrlId.PAYMENT_GATEWAY));
        assertNull(url.getAPIUrl(UrlId.ABOUT_US));
        assertNull(url.getWebViewUrl(UrlId.CHECK));
    }
}
