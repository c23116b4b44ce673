/*
 * Declares two cancellation calls, checkCancel and cancelCab, with identical parameters. Each
 * returns void, so its ConfirmCancelResponseDTO can only reach the caller through the IAPIListener
 * passed in.
 */
package com.hm.ticketgoose.model.imodel;

import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.ConfirmCancelRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.ConfirmCancelResponseDTO;

public interface IConfirmCancelModel {

	public void checkCancel(ConfirmCancelRequestDTO confirmCancelRequestDTO,
			IAPIListener<ConfirmCancelResponseDTO> listener);

	public void cancelCab(ConfirmCancelRequestDTO confirmCancelRequestDTO,
			IAPIListener<ConfirmCancelResponseDTO> listener);
}
