/*
 * Contract for three referrer calls (order, event and navigation). Each takes its own request DTO
 * but reports through one shared IRefferAPIListener, so a listener must handle responses from any
 * of the three.
 */
package com.hm.ticketgoose.model.imodel;

import com.hm.ticketgoose.model.apilistener.IRefferAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.RefferNavigationRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.RefferOrderRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.ReffererEventRequestDTO;

public interface IReffererOrderModel {

    void callRefferOrder(RefferOrderRequestDTO request, IRefferAPIListener iRefferAPIListener);

    void callRefferEvent(ReffererEventRequestDTO request, IRefferAPIListener iRefferAPIListener);

    void callRefferNavigation(RefferNavigationRequestDTO request, IRefferAPIListener iRefferAPIListener);

}
