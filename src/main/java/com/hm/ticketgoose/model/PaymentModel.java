/*
 * Implements IPaymentModel with no fields or methods of its own.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.model.imodel.IPaymentModel;

public class PaymentModel implements IPaymentModel  {

}
