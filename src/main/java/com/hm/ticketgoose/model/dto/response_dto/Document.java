package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

/**
 * Route answer of the bus routing call; callers only pass it on.
 */
public class Document implements Serializable {

	private static final long serialVersionUID = 1L;

}
