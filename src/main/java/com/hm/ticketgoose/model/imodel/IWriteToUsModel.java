/*
 * One void call that sends feedback packed into a WriteToUsRequestDTO.
 */
package com.hm.ticketgoose.model.imodel;

import com.hm.ticketgoose.model.dto.request_dto.WriteToUsRequestDTO;

public interface IWriteToUsModel {
    void sendFeedback(WriteToUsRequestDTO writeToUsRequestDTO);
}
