package com.hm.ticketgoose.view.iview;

import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.model.dto.response_dto.MenuDTO;

/**
 * Tabbed menu screen.
 */
public interface MenuView extends IView {

	/**
	 * getCurrentFragment takes the same position index.
	 */
	public void setTabPos(int pos);

	public void setMenuListAdapter(CommonAdapter<MenuDTO> menuListAdapter);

	/**
	 * return the instance of @IFragment corresponding to the tab position
	 * */
	public IFragment getCurrentFragment(int position);
	

}
