/*
 * Declares one void call that verifies a wallet payment described by an AmazonWalletRequestDTO.
 */
package com.hm.ticketgoose.model.imodel;

import com.hm.ticketgoose.model.dto.request_dto.AmazonWalletRequestDTO;

public interface IAmazonWalletModel {

	public void verifyAmazonPayment(AmazonWalletRequestDTO awrdto);
}
