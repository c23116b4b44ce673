package com.hm.ticketgoose.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hm.support.ImageUtils;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.MenuModel;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.apilistener.IHotelAPIListener;
import com.hm.ticketgoose.model.apilistener.ITaxiAPPListener;
import com.hm.ticketgoose.model.db.DBHelper;
import com.hm.ticketgoose.model.dto.response_dto.MenuDTO;
import com.hm.ticketgoose.model.dto.response_dto.MenuResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.ScreenTypeUrl;
import com.hm.ticketgoose.model.dto.response_dto.UserProfileDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.presenter.ipresenter.IMenuPresenter;
import com.hm.ticketgoose.view.iview.MenuView;
import com.hm.ticketgoose.view.iview.OnGetViewListener;
import com.hm.ticketgoose.view.widgets.MenuListRowView;

import java.util.HashMap;

/**
 * This class Presenter for Menu Activity.
 * 
 */
public class MenuPresenter implements IAPIListener<MenuResponseDTO>,
		IHotelAPIListener<MenuResponseDTO>,
		ITaxiAPPListener<MenuResponseDTO>, IMenuPresenter,
		OnGetViewListener<MenuDTO> {
	/**
	 * <code>commonAdapter</code> is an class instance of CommonAdapter which
	 * handles list view.</br> <code>menuView</code> is an class instance of
	 * MenuView.</br> <code>inflater</code> is an class instance of
	 * LayoutInflater.</br> <code>selectedPosition</code> stores the position of
	 * an item from menu list.</br>
	 * <code>referMenu</code> is an class instance of View to invite a friend
	 */
	private CommonAdapter<MenuDTO> commonAdapter;
	private MenuView menuView;
	private LayoutInflater inflater;
	/**
	 * The selection starts at row 1. Row 0 is the item that onGetResults fills with the user's
	 * name and image.
	 */
	private int selectedPosition = 1;
    private View referMenu ;
    Boolean isCampaignAvailable = false;
	/**
	 * The Constructor for class MenuPresenter
	 * 
	 * @param menuView
	 *            view implementation of MenuView
	 */
	public MenuPresenter(MenuView menuView) {
		this.menuView = menuView;
		// Every row in getView is inflated from this activity-bound inflater.
		inflater = LayoutInflater.from(menuView.getActivity());
	}

	/**
	 * onCreateMenu method requests the menu list.
	 * 
	 * @param bundle
	 *            contains class specific details.
	 */
	@Override
	public void onCreateMenu(Bundle bundle) {
		// The adapter is built only when the result reaches onSuccessfulAPI.
		MenuModel menuModel = new MenuModel(this);
		menuModel.getMenuList(menuView.getActivity());
	}

	/**
	 * onGetResults method receives result from an activity launched
	 * 
	 * @param requestCode
	 *            if > 0, this code will be returned in onActivityResult() when
	 *            the activity exits.
	 * @param resultCode
	 *            returned result.
	 * @param data
	 *            has data required for a class which acts based on different
	 *            result code.
	 */
	@Override
	public void onGetResults(int requestCode, int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode) {
			// Only RESULT_OK with request code 76 refreshes row 0 from the stored user data. The
			// adapter must already exist, meaning a menu has loaded.
			if (76 == requestCode) {
				MenuDTO menuDto = commonAdapter.getItem(0);
				UserProfileDTO userProfileDTO = TicketGoose.getTicketGoose()
						.getUserData();
				menuDto.setName(userProfileDTO.getName());
				menuDto.setImageName(userProfileDTO.getImageUrl());
				commonAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * onClickMenuItem method this method is will be invoked when ListView item
	 *  is selected.
	 * 
	 * @param itemPosition
	 *            represents the selected menu item position.
	 */
	@Override
	public void onClickMenuItem(int itemPosition, ScreenTypeUrl screenTypeUrl) {
		// screenTypeUrl must not be null. These five types open something without moving the
		// highlight. Any other type moves the selection to itemPosition.
		if (ScreenTypeUrl.SHARE.compareTo(screenTypeUrl) == 0
				|| ScreenTypeUrl.RATE_APP.compareTo(screenTypeUrl) == 0
				|| ScreenTypeUrl.INSURANCE.compareTo(screenTypeUrl) == 0
				|| ScreenTypeUrl.NOTIFICATIONS.compareTo(screenTypeUrl) == 0
				|| ScreenTypeUrl.INVITE.compareTo(screenTypeUrl) == 0) {
			/*
			 * these items keep the current menu selection.
			 */
		} else {
			// The old row is cleared before the new row is set, so exactly one row is marked
			// selected, even when itemPosition equals selectedPosition.
			commonAdapter.getItem(selectedPosition).setSelected(false);
			commonAdapter.getItem(itemPosition).setSelected(true);
			selectedPosition = itemPosition;
		}

		// The adapter is refreshed in both branches so the rows redraw with their current state.
		commonAdapter.notifyDataSetChanged();
	}

	@Override
	public void onMenuOpened() {
		commonAdapter.notifyDataSetChanged();
	}

	@Override
	public void onMenuOpened(int toPosition) {
		// Same selection move as in onClickMenuItem, but with no exempt screen types.
		commonAdapter.getItem(selectedPosition).setSelected(false);
		commonAdapter.getItem(toPosition).setSelected(true);
		selectedPosition = toPosition;
		commonAdapter.notifyDataSetChanged();
	}

	/**
	 * This method is will be invoked when tab activity is clicked  by
	 * user.
	 */
	@Override
	public void onTabMenu() {
		// A reload replaces the adapter in onSuccessfulAPI. selectedPosition carries over from
		// before.
		MenuModel menuModel = new MenuModel(this);
		menuModel.getMenuList(menuView.getActivity());

	}

	/**
	 * getView method returns a view for the specific position
	 * 
	 * @param position
	 *            specifies the current position to set view in menu list.
	 * @param convertView
	 *            is the old view to reuse.
	 * @param parent
	 *            is the parent that this view will eventually be attached to.
	 * @param menuDto
	 *            is the data to convert into view.
	 * @param requestCode
	 *            specifies the different view type.
	 * @return view that specifies the view of the specified position.
	 */
	@Override
	public View getView(int position, View convertView,
			ViewGroup parent, MenuDTO menuDto, int requestCode) {
		// The branch order decides the row type. An item with no image gets a submenu row even if
		// its type is INVITE, because that check comes first.
		View rowView = null;
		/*
		 * if the requested url is user profile then,view the user profile row
		 * within menu
		 */
		if (ScreenTypeUrl.USER_PROFILE.compareTo(menuDto.getScreenTypeUrl()) == 0) {
			// convertView is never reused. Each call inflates a fresh row with no parent.
			rowView = inflater.inflate(R.layout.inflater_menu_header, null);
			TextView nameText = (TextView) rowView
					.findViewById(R.id.inflater_menu_header_tv_profile);
			nameText.setText(menuDto.getName());
			// imageName only has to be non-null here. The picture itself comes from the bytes
			// stored in DBHelper.
			if (menuDto.getImageName() != null) {
				ImageView imageView = (ImageView) rowView
						.findViewById(R.id.inflater_menu_header_img_profile);
				byte[] imageByte = DBHelper.getUserProfileImage(menuView
						.getActivity());
				// When no image is stored, the layout's default image stays.
				if (imageByte != null) {
					Bitmap bm = BitmapFactory.decodeByteArray(imageByte, 0,
							imageByte.length);
					imageView.setImageBitmap(ImageUtils.getInstance()
							.toCircle(bm, Color.WHITE, 100.0F));
				}
			}

		} else if (menuDto.getImageName() == null) {
			rowView = inflater.inflate(R.layout.inflater_submenu_row, null);
			TextView textView = (TextView) rowView
					.findViewById(R.id.inflater_submenu_row_tv_name);
			textView.setText(menuDto.getName());
		} else if (ScreenTypeUrl.INVITE.compareTo(menuDto.getScreenTypeUrl()) == 0) {
			
			checkCampignAvailable();
			if(isCampaignAvailable){
				rowView = inflater.inflate(R.layout.inflater_menu_row, null);
				MenuListRowView menuListRowView = (MenuListRowView) rowView;
				menuListRowView.setMenuName(menuDto.getName());
				menuListRowView.setMenuImage(menuDto.getImageName());
				int notificationCount = menuDto.getNotificationCount();
				// A count of 0 hides the badge. Otherwise the number is shown as text, e.g. 3
				// becomes "3".
				if (notificationCount == 0) {
					menuListRowView.setNotificationVisibility(View.GONE);
				} else {
					menuListRowView.setNotificationVisibility(View.VISIBLE);
					menuListRowView.setNotificationCount("" + notificationCount);
				}
			}else{
				// The invite slot still gets a row, an empty one, so list positions keep matching
				// adapter indices.
				rowView = inflater.inflate(R.layout.inflater_empty_row, null);
			}
		}else {
			rowView = inflater.inflate(R.layout.inflater_menu_row, null);
			MenuListRowView menuListRowView = (MenuListRowView) rowView;
			menuListRowView.setMenuName(menuDto.getName());
			menuListRowView.setMenuImage(menuDto.getImageName());
			int notificationCount = menuDto.getNotificationCount();
			if (notificationCount == 0) {
				menuListRowView.setNotificationVisibility(View.GONE);
			} else {
				menuListRowView.setNotificationVisibility(View.VISIBLE);
				menuListRowView.setNotificationCount("" + notificationCount);
			}
		}
		// Every row carries its selection state and its screen type as the tag, whichever layout
		// it uses.
		rowView.setFocusable(menuDto.isSelected());
		rowView.setActivated(menuDto.isSelected());
		rowView.setTag(menuDto.getScreenTypeUrl());
		return rowView;
	}

	/**
	 * onSuccessfulAPI method will be invoked if the request is successful.
	 * 
	 * @param menuResponseDTO
	 *            response data.
	 */
	@Override
	public void onSuccessfulAPI(MenuResponseDTO menuResponseDTO) {
		if (menuResponseDTO != null) {
			// If the main menu is null, the previous adapter is kept and only refreshed. With
			// no adapter from an earlier load, nothing is refreshed.
			MenuDTO[] menuDtos = menuResponseDTO.getMainMenu();
			if (menuDtos != null) {
				commonAdapter = new CommonAdapter<MenuDTO>(menuView
						.getActivity(), -1, menuDtos, this);
				menuView.setMenuListAdapter(commonAdapter);
			}

			if (commonAdapter != null) {
				commonAdapter.notifyDataSetChanged();
			}
		} else {
			menuView.showMessage("No MenuList found.");
		}
	}
	

	/**
	 * onSuccessfulHotelAPI method will be invoked if the request is
	 * successful.
	 * 
	 * @param menuResponseDTO
	 *            response data.
	 */
	@Override
	public void onSuccessfulHotelAPI(MenuResponseDTO menuResponseDTO) {
		if (menuResponseDTO != null) {
			MenuDTO[] menuDtos = menuResponseDTO.getMainMenu();
			if (menuDtos != null) {
				// Hotel and taxi menus are not shown in this list. Each is stored on TicketGoose
				// as a one-entry map under its own key.
				HashMap<String, MenuDTO[]> mapObj = new HashMap<String, MenuDTO[]>();
				mapObj.put("HotelMenu",
						menuDtos);
				TicketGoose.getTicketGoose().setMenuList(
						"HotelMenu", mapObj);
			}

		} else {
			menuView.showMessage("No MenuList found.");
		}
	}

	/**
	 * onSuccessfulTaxiAPI method will be invoked if the request is successful.
	 * 
	 * @param menuResponseDTO
	 *            response data.
	 */
	@Override
	public void onSuccessfulTaxiAPI(MenuResponseDTO menuResponseDTO) {
		if (menuResponseDTO != null) {
			MenuDTO[] menuDtos = menuResponseDTO.getMainMenu();
			if (menuDtos != null) {
				HashMap<String, MenuDTO[]> mapObj = new HashMap<String, MenuDTO[]>();
				mapObj.put("TaxiMenu",
						menuDtos);
				TicketGoose.getTicketGoose().setMenuList(
						"TaxiMenu", mapObj);
			}

		} else {
			menuView.showMessage("No MenuList found.");
		}

	}

	/**
	 * onFailureAPI method will be invoked if the request fails to process.
	 * 
	 * @param exception
	 *            error data.
	 */
	@Override
	public void onFailureAPI(CustomException exception) {
		// The failure text comes from the exception and is shown as it is.
		menuView.showMessage(exception.getException());
	}
	
	public   void checkCampignAvailable()
	{
		
	}
}
