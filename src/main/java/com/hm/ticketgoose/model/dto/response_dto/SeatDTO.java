package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

public class SeatDTO implements Serializable {
}
