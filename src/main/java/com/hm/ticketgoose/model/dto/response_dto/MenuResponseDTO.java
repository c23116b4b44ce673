/*
 * Wraps the main menu as an array of MenuDTO entries, null until setMainMenu is called.
 */
package com.hm.ticketgoose.model.dto.response_dto;

public class MenuResponseDTO 
{
	private MenuDTO[] mainMenu = null;

	public MenuDTO[] getMainMenu() {
		return mainMenu;
	}

	public void setMainMenu(MenuDTO[] mainMenu) {
		this.mainMenu = mainMenu;
	}
	
	
}
