package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

/**
 * An entry of a trip's levy list; nothing reads its parts.
 */
public class LevyDTO implements Serializable {

	private static final long serialVersionUID = 1L;

}
