/*
 * One void call that verifies a payment from a WibmoWalletRequestDTO.
 */
package com.hm.ticketgoose.model.imodel;

import com.hm.ticketgoose.model.dto.request_dto.WibmoWalletRequestDTO;

public interface IWibmoWalletModel {

    void verifyPayment(WibmoWalletRequestDTO wibmoWalletRequestDTO);
}
