/*
 * Row contract for a taxi entry: a logo loaded by the given image loader, a name and contact
 * numbers.
 */
package com.hm.ticketgoose.view.iview;

import com.hm.support.ImageLoader;

public interface ICabListRowView {
    void setTaxiLogo(ImageLoader imageLoader, String url);
    void setTaxiName(String text);
    void setContactNos(String[] values);

}
