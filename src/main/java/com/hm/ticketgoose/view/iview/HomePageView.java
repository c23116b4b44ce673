/*
 * Contract for the home screen, which hosts the bus, taxi and hotel tabs as fragments. The
 * implementer adds or replaces them by position, tracks the selected tab and handles the back
 * stack.
 */
package com.hm.ticketgoose.view.iview;

import android.support.v4.app.FragmentManager;

public interface HomePageView extends IView {
    void addFragment(int position, IFragment fragment, IFragment addToBackStack);
    void replaceFragment(int position, IFragment fragment);
    void setBusSelected(boolean state);
    void setTaxiSelected(boolean state);
    void setHotelSelected(boolean state);
    void getTabSelectMenu(int position);
    void setTabPos(int number);
    IFragment getCurrentFragment(int position);
    void setOnBackStackChangedListener(FragmentManager.OnBackStackChangedListener listener);
    void goToBack();
    void popBackStack();
    void showBack();
}
