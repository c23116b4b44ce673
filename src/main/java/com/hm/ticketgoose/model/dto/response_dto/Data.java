/*
 * Wraps one Current_conditionElement array; the getter hands back the stored array reference
 * itself, so changes made through it show here.
 */
package com.hm.ticketgoose.model.dto.response_dto;

public class Data {

    private Current_conditionElement[] current_condition;

    public Current_conditionElement[] getCurrent_condition ()
    {
        return current_condition;
    }

    public void setCurrent_condition (Current_conditionElement[] current_condition)
    {
        this.current_condition = current_condition;
    }
}
