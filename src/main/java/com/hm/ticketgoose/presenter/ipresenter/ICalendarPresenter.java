package com.hm.ticketgoose.presenter.ipresenter;

import android.os.Bundle;

/**
 * Declares a single create hook that receives an extras Bundle.
 */
public interface ICalendarPresenter {
    void onCreateCalendar(Bundle extras);
}
