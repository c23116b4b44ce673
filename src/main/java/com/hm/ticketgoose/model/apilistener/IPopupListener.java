/*
 * Callback that receives a selected item as a plain Object along with its position.
 */
package com.hm.ticketgoose.model.apilistener;

public interface IPopupListener {

    public void onSelectedListener(Object obj, int position);
}
