/*
 * Contract for the add-motel screen. The implementer shows a photo and a city, reports the food,
 * rest room and price ratings as ints, and starts image or station picking.
 */
package com.hm.ticketgoose.view.iview;

import android.net.Uri;

public interface AddMotelView extends IView {

    void setMotelImage(String path);

    void setCityName(String s);

    int getFoodQuality();

    int getRestRoom();

    int getPrice();

    void enableDone(boolean x);

    void navigateToStationList();

    void pickImage(int requestCode, Uri destination);

    void goToBack();
}
