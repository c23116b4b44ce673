package com.hm.ticketgoose.model.dto.request_dto;

import com.hm.ticketgoose.model.dto.response_dto.StationDTO;
import java.io.Serializable;

/**
 * Payment screen input passed in a Bundle: booking id, amount as text, route and seat count.
 */
public class PaymentWebRequestDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String transactionId;
	private String amount;
	private StationDTO fromStation;
	private StationDTO toStation;
	private int seatCount;
	private String travelName;

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public StationDTO getFromStation() {
		return fromStation;
	}

	public void setFromStation(StationDTO fromStation) {
		this.fromStation = fromStation;
	}

	public StationDTO getToStation() {
		return toStation;
	}

	public void setToStation(StationDTO toStation) {
		this.toStation = toStation;
	}

	public int getSeatCount() {
		return seatCount;
	}

	public void setSeatCount(int seatCount) {
		this.seatCount = seatCount;
	}

	public String getTravelName() {
		return travelName;
	}

	public void setTravelName(String travelName) {
		this.travelName = travelName;
	}
}
