/*
 * Row contract for one contact office. It sets the alignment with a link width, the address, city
 * and mobile text, and click listeners for the mobile and support links.
 */
package com.hm.ticketgoose.view.iview;

import android.view.View;

public interface IContactUsRowView {
    void setAlignment(int alignment, int linkWidth);
    void setAddress(String text);
    void setCity(String text);
    void setMobile(String text);
    void setMobileClickListener(View.OnClickListener listener);
    void setSupportClickListener(View.OnClickListener listener);
}
