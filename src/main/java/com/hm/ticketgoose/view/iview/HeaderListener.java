/*
 * Click callbacks for the header's Konotor, menu and back controls.
 */
package com.hm.ticketgoose.view.iview;

public interface HeaderListener {
    void onClickKonotor();
    void onClickMenu();
    void onClickBack();
}
