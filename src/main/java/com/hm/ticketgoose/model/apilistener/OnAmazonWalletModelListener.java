/*
 * Callback with only a failure method taking CustomException and a getter for an Android Context.
 */
package com.hm.ticketgoose.model.apilistener;

import android.content.Context;

import com.hm.ticketgoose.model.webservice.CustomException;

public interface OnAmazonWalletModelListener {

    Context getContext();

    void onFailureAPI(CustomException customException);
}
