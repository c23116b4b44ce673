/*
 * Shows a single booking's details by hosting BookingDetailsFragment in the content frame, with
 * the intent extras as its arguments. It handles the fragment's callbacks by going back, opening
 * the contact or cancellation-terms screens, or setting a result for the calling booking list.
 * Activity results are passed on to the fragment.
 */
package com.hm.ticketgoose.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.view.fragment.BookingDetailsFragment;
import com.hm.ticketgoose.view.iview.IFragment;
import com.hm.ticketgoose.view.iview.IFragmentActivity;

public class BookingDetailsActivity extends IFragmentActivity implements BookingDetailsFragment.OnBookingDetailsListener {

    /**
     * Kept in a field so onActivityResult can forward results to the fragment.
     */
    private IFragment bookingDetailsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inflater_content_frame_left);
        this.bookingDetailsFragment = new BookingDetailsFragment();
        // The arguments are set before the fragment is committed, which is when setArguments is
        // allowed.
        this.bookingDetailsFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, this.bookingDetailsFragment).commit();
    }

    @Override
    public void onClickReturnTicket() {
    }

    @Override
    public void onSingleClick(View view) {
    }

    @Override
    public void onClickBack() {
        onBackPressed();
    }

    @Override
    public void onClickMenu() {
    }

    @Override
    public void onClickContact() {
        startActivity(new Intent(this, ContactUsActivity.class));
    }

    @Override
    public void onClickCancelTerms(Bundle extras) {
        Intent intent = new Intent(this, CancellationTermsActivity.class);
        intent.putExtras(extras);
        startActivity(intent);
    }

    @Override
    public void setResultsToMyBooking(Bundle extras) {
        Intent intent = new Intent();
        intent.putExtras(extras);
        // Only sets the result without finishing; the caller receives it when this activity
        // finishes later, for example through onClickBack.
        setResult(RESULT_OK, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the fragment regardless of request code, so the fragment must
        // filter the codes itself.
        this.bookingDetailsFragment.onActivityResult(requestCode, resultCode, data);


    }
}
