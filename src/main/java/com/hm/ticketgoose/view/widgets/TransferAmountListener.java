/*
 * Button callbacks for TransferAmountDialog: cancel, and done with a string and request code.
 */
package com.hm.ticketgoose.view.widgets;

public interface TransferAmountListener {

    public abstract void onClickCancel();
    public abstract void onClickDone(String m, int requestCode);

}
