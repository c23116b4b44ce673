/*
 * Orders offers by ascending priority parsed as an int, so a null or non-numeric priority throws
 * NumberFormatException.
 */
package com.hm.ticketgoose.presenter;

import com.hm.ticketgoose.model.dto.response_dto.OfferListDTO;

import java.util.Comparator;

public class HomePageOfferListComparator implements Comparator<OfferListDTO> {


	@Override
	public int compare(OfferListDTO o1, OfferListDTO o2) {
		return Integer.valueOf(Integer.parseInt(o1.getPriority())).compareTo(Integer.valueOf(Integer.parseInt(o2.getPriority())));
	}


}
