package com.hm.ticketgoose.model.dto.response_dto;

/**
 * A deck layout of the bus, the shape LowerUpper holds.
 */
public class BusStructureDTO extends LowerUpper {

}
