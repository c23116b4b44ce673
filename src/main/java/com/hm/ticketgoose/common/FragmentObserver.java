/*
 * An Observable whose notifyObservers marks it changed first, so every call reaches observers.
 */
package com.hm.ticketgoose.common;

import java.util.Observable;

public class FragmentObserver extends Observable {

    @Override
    public void notifyObservers() {
        setChanged();
        super.notifyObservers();
    }
}
