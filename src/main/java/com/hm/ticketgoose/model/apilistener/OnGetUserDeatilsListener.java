/*
 * Callback that delivers a GetUserProfileDetailsDTO1 on success or a CustomException on failure,
 * and supplies an Android Context through getContext.
 */
package com.hm.ticketgoose.model.apilistener;

import android.content.Context;

import com.hm.ticketgoose.model.dto.response_dto.GetUserProfileDetailsDTO1;
import com.hm.ticketgoose.model.webservice.CustomException;

public interface OnGetUserDeatilsListener {

    void onSuccessfulUserDetails(GetUserProfileDetailsDTO1 dto);

    void onFailureAPI(CustomException customExcpetion);

    Context getContext();

}
