package com.hm.ticketgoose.model.dto.response_dto;

/**
 * A seat entry, the shape Structure holds.
 */
public class SeatDTO extends Structure {

}
