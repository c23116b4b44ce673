/*
 * Declares four parameterless methods: create, resume, refresh and a boarding-point action.
 */
package com.hm.ticketgoose.presenter.ipresenter;

public interface IBusNearMeTrackingPresenter {
    void onCreateBusNearMe();
    void onResumeBusNearMe();
    void onClickRefresh();
    void onClickBoardingPoint();

}
