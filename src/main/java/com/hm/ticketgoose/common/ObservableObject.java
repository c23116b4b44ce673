package com.hm.ticketgoose.common;

import java.util.Observable;

/**
 * Process-wide observable that hands a value (e.g. the digits of an OTP read from an SMS) to every
 * registered observer.
 */
public class ObservableObject extends Observable {

    private static ObservableObject instance = new ObservableObject();

    public static ObservableObject getInstance() {
        return instance;
    }

    private ObservableObject() {
    }

    public void updateValue(Object data) {
        synchronized (this) {
            setChanged();
            notifyObservers(data);
        }
    }
}
