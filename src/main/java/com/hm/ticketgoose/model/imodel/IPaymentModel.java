/*
 * Declares no methods, so it works only as a type that any class can implement.
 */
package com.hm.ticketgoose.model.imodel;

public interface IPaymentModel {
	
}
