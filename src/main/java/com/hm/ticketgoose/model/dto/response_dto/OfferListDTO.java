package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

public class OfferListDTO implements Serializable {
}
