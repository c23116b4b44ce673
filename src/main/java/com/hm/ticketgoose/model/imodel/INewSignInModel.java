/*
 * Declares a call named getEmailId that takes a RegisterRequestDTO yet returns void.
 */
package com.hm.ticketgoose.model.imodel;

import com.hm.ticketgoose.model.dto.request_dto.RegisterRequestDTO;

public interface INewSignInModel {

	public void getEmailId(RegisterRequestDTO registerRequest);

}
