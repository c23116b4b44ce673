/*
 * Builds the side menu locally, without any network request, and hands it straight to the listener
 * on the calling thread. The array always holds three entries in fixed order: the user profile,
 * booking and cancellation. When no user data is stored, the profile entry gets empty name and
 * image strings instead of the user's name and image URL.
 */
package com.hm.ticketgoose.model;

import android.content.Context;

import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.apilistener.ITaxiAPPListener;
import com.hm.ticketgoose.model.dto.response_dto.MenuDTO;
import com.hm.ticketgoose.model.dto.response_dto.MenuResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.ScreenTypeUrl;
import com.hm.ticketgoose.model.dto.response_dto.UserProfileDTO;
import com.hm.ticketgoose.model.webservice.ITaxiMenuModel;

public class TaxiMenuModel implements ITaxiMenuModel {

	private ITaxiAPPListener<MenuResponseDTO> iTaxiAPPListener;

	public TaxiMenuModel(ITaxiAPPListener<MenuResponseDTO> iTaxiAPPListener) {
		super();
		this.iTaxiAPPListener = iTaxiAPPListener;
	}

	@Override
	public void getTaxiMenu(Context context) {
		MenuResponseDTO menuResponseDTO = new MenuResponseDTO();

		UserProfileDTO profileDTO = TicketGoose.getTicketGoose().getUserData();
		MenuDTO[] mainMenu = new MenuDTO[3];
		if (profileDTO != null) {
			mainMenu[0] = new MenuDTO(ScreenTypeUrl.USER_PROFILE,
					profileDTO.getName(), profileDTO.getImageUrl());
		} else {
			mainMenu[0] = new MenuDTO(ScreenTypeUrl.USER_PROFILE, "", "");
		}

		mainMenu[1] = new MenuDTO(ScreenTypeUrl.HOME, "Book Tickets",
				"booktickets", true);
		mainMenu[2] = new MenuDTO(ScreenTypeUrl.CANCEL_TAXI, "Cancel", "mybookings");

		menuResponseDTO.setMainMenu(mainMenu);
		iTaxiAPPListener.onSuccessfulTaxiAPI(menuResponseDTO);
	}

}
