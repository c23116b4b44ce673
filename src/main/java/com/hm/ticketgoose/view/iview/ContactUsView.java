/*
 * Map contract for the contact page. The implementer adds contact views, scrolls a horizontal
 * strip, reports the strip's scroll position and width, and changes circle backgrounds.
 */
package com.hm.ticketgoose.view.iview;

import android.view.View;
import android.view.ViewGroup;

public interface ContactUsView extends IMapView {
    void changeCircleBackground(int circle, int x);

    void addContact(View contact);


    void smoothScrollTo(int posX, int posY);

    boolean isGoogleMapReady();

    ViewGroup getHorizontalScroll();

    int getHorizontalScrollX();

    int getHorizontalScrollY();

    int getHorizontalScrollWidth();

    void showMenu();

    void hideTemporaryMap();
}
