/*
 * Wraps a list of WalletTransactionDetailDTO entries, userReports, in a bean with one getter and
 * setter; the list is null until set.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import java.util.ArrayList;

public class WalletTransactionDetailList {

	private ArrayList<WalletTransactionDetailDTO> userReports;

	public ArrayList<WalletTransactionDetailDTO> getUserReports() {
		return userReports;
	}

	public void setUserReports(ArrayList<WalletTransactionDetailDTO> userReports) {
		this.userReports = userReports;
	}
}
