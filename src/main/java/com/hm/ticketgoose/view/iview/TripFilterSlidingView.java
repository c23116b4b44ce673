/*
 * View contract for a screen that hosts IFragment pages in containers given by id. The presenter
 * adds, replaces or pops fragments and can register a listener for back stack changes.
 */
package com.hm.ticketgoose.view.iview;

import android.support.v4.app.FragmentManager;

public interface TripFilterSlidingView extends IView {

    /**
     * The current fragment is passed with the new one, so the implementation knows which fragment
     * is being covered.
     */
    void addFragment(int container, IFragment fragment, IFragment currentFragment);

    void replaceFragment(int container, IFragment fragment);

    IFragment getCurrentFragment(int container);

    void popBackStack();

    void goToBack();

    void setOnBackStackChangedListener(FragmentManager.OnBackStackChangedListener listener);

}
