/*
 * Declares a wallet service presenter with a create step and a detach step.
 */
package com.hm.ticketgoose.presenter.ipresenter;

public interface IWalletServicePresenter {
    void onCreateWalletService();

    void onDetach();
}
