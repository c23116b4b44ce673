/*
 * Marker contract with no methods beyond IView, passed into the referral helper.
 */
package com.hm.ticketgoose.view.iview;

public interface IAppViralityView extends IView{
}
