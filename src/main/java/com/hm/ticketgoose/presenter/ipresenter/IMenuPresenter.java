package com.hm.ticketgoose.presenter.ipresenter;

import android.content.Intent;
import android.os.Bundle;

import com.hm.ticketgoose.model.dto.response_dto.ScreenTypeUrl;

/**
 * Declares a create hook with saved state, a tab action, a menu item click with position and
 * ScreenTypeUrl, two menu-open overloads and a result handler.
 */
public interface IMenuPresenter {
    void onCreateMenu(Bundle savedInstanceState);

    void onTabMenu();

    void onClickMenuItem(int position, ScreenTypeUrl menuItem);

    void onMenuOpened();

    /**
     * Overload of onMenuOpened that also takes a request code.
     */
    void onMenuOpened(int requestCode);

    void onGetResults(int requestCode, int resultCode, Intent data);
}
