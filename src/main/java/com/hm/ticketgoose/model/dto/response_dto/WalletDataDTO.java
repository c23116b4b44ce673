package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

/**
 * The wallet report list (userReports) as held by WalletTransactionDetailList.
 */
public class WalletDataDTO extends WalletTransactionDetailList implements Serializable {

}
