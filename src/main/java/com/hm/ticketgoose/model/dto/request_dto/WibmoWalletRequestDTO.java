/*
 * Carries four strings for a wallet request, all assigned by the only constructor and replaceable
 * one by one through setters.
 */
package com.hm.ticketgoose.model.dto.request_dto;

public class WibmoWalletRequestDTO {

	/**
	 * The null initializers run first but are always overwritten by the constructor, which is the
	 * only way to create an instance.
	 */
	private String wibmoTxnId = null ;
	private String dataPickupCode = null;
	private String merTxnId =null;
	private String resDesc;

	/**
	 * Takes the values in field order; none is checked.
	 */
	public WibmoWalletRequestDTO(String wibmoTxnId, String dataPickupCode, String merTxnId, String resDesc) {

		this.wibmoTxnId = wibmoTxnId;
		this.dataPickupCode = dataPickupCode;
		this.merTxnId = merTxnId;
		this.resDesc = resDesc;

	}

	public String getWibmoTxnId() {
		return wibmoTxnId;
	}

	public void setWibmoTxnId(String wibmoTxnId) {
		this.wibmoTxnId = wibmoTxnId;
	}

	public String getDataPickupCode() {
		return dataPickupCode;
	}

	public void setDataPickupCode(String dataPickupCode) {
		this.dataPickupCode = dataPickupCode;
	}

	public String getMerTxnId() {
		return merTxnId;
	}

	public void setMerTxnId(String merTxnId) {
		this.merTxnId = merTxnId;
	}

	public String getResDesc() {
		return resDesc;
	}

	public void setResDesc(String resDesc) {
		this.resDesc = resDesc;
	}
}
