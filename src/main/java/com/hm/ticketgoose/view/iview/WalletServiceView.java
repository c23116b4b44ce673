/*
 * View contract for the wallet transaction history: it gets a CommonAdapter of
 * WalletTransactionDetailDTO rows and a message to show when the list is empty.
 */
package com.hm.ticketgoose.view.iview;

import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.model.dto.response_dto.WalletTransactionDetailDTO;

public interface WalletServiceView extends IView {

    void setListAdapter(CommonAdapter<WalletTransactionDetailDTO> walletTransDetailsAdapter);

    void setEmptyMessage(String msg);
}
