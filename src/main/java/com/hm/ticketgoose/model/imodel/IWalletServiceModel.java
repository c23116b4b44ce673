/*
 * One void call that requests wallet transaction details described by a WalletServiceRequestDTO.
 */
package com.hm.ticketgoose.model.imodel;

import com.hm.ticketgoose.model.dto.request_dto.WalletServiceRequestDTO;

public interface IWalletServiceModel {

    void getWalletTransactionDetails(WalletServiceRequestDTO walletServiceRequestDTO);
}
