/*
 * View contract for the wakeup call screen: sets its title, text and drop point, and turns done
 * and back on or off.
 */
package com.hm.ticketgoose.view.iview;

public interface WakeupCallView extends IView {

    void showWalkupCall();

    void setWakeup(String title);

    void setWakeupText(String text);

    void setDoneEnabled(boolean b);

    void setDropPoint(String dropAddress);

    void setBackEnabled(boolean b);

    void goBack();
}
