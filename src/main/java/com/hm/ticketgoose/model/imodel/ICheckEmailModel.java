/*
 * Declares two calls on the same CheckEmailRequestDTO: one checks the email, the other fetches the
 * user profile.
 */
package com.hm.ticketgoose.model.imodel;

import com.hm.ticketgoose.model.dto.request_dto.CheckEmailRequestDTO;

public interface ICheckEmailModel {

	public void checkEmail(CheckEmailRequestDTO emailIdRequest);

	public void getUserProfile(CheckEmailRequestDTO emailIdRequest);
}
