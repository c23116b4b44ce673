package com.hm.ticketgoose.view.widgets;

/**
 * One row of the boarding or dropping point picker: the point's name and whether it is the
 * checked one. Lists of these are kept in TicketGoose as JSON, so the check survives reopening.
 */
public class BoardingPointListing {

    private String name;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
