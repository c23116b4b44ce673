/*
 * Declares sending a notification; the method returns void, so its APIStatusDTO outcome can only
 * come back through the IAPIListener passed in.
 */
package com.hm.ticketgoose.model.imodel;

import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.NotificationRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.APIStatusDTO;

public interface INotificationModel {

	public void sendNotification(NotificationRequestDTO notification,
			IAPIListener<APIStatusDTO> listener);
}
