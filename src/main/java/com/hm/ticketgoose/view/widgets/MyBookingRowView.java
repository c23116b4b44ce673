/*
 * Binds one booking-history row. Text setters write trip details into child views found by id, and
 * show/hide pairs toggle the rating, time-left, fare and share sections. The three update*Bg
 * methods turn drawable names into resource ids for background images. The rating bar and the
 * time-left layout are looked up once in onFinishInflate, so the row must be inflated from XML
 * before showTimeLeft, hideTimeLeft or updateRating are used. Every other view is found again on
 * each call. A value set earlier stays on the row until it is overwritten.
 */
package com.hm.ticketgoose.view.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.IMyBookingRowView;

public class MyBookingRowView extends LinearLayout implements IMyBookingRowView {

    /**
     * Resource type given to getIdentifier, so names are looked up only among drawables.
     */
    private static final String DRAWABLE = "drawable";
    /**
     * Both cached views stay null until onFinishInflate runs init().
     */
    private RatingBar rbRatingBar;
    private LinearLayout llTimeLeftLayout;

    public MyBookingRowView(Context context) {
        super(context);
    }

    public MyBookingRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBookingRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        rbRatingBar = (RatingBar) findViewById(R.id.search_rb_rating);
        llTimeLeftLayout = (LinearLayout) findViewById(R.id.history_timeleft_layout);
    }

    @Override
    public void setTravelsName(String travelsName) {
        ((TextView) findViewById(R.id.history_txt_transport)).setText(travelsName);
    }

    @Override
    public void setPlace(String place) {
        ((TextView) findViewById(R.id.history_txt_place)).setText(place);
    }

    @Override
    public void setTravelDate(String travelDate) {
        ((TextView) findViewById(R.id.history_txt_date)).setText(travelDate);
    }

    @Override
    public void setBoardingPoint(String boardingPoint) {
        ((TextView) findViewById(R.id.history_txt_boardingpt)).setText(boardingPoint);
    }

    @Override
    public void showRatings() {
        // This toggles the whole rating section, which is separate from the cached rating bar that
        // updateRating changes.
        findViewById(R.id.history_rating).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRatings() {
        findViewById(R.id.history_rating).setVisibility(View.GONE);
    }

    @Override
    public void showTimeLeft() {
        llTimeLeftLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTimeLeft() {
        llTimeLeftLayout.setVisibility(View.GONE);
    }

    @Override
    public void updateRating(float rating, Drawable progressDrawable) {
        // The value is set first, and then the drawable that paints the bar's progress is
        // replaced, so the caller chooses its look for each rating.
        rbRatingBar.setRating(rating);
        rbRatingBar.setProgressDrawable(progressDrawable);
    }

    @Override
    public void updateStaffBg(String resourceName) {
        ((ImageView) findViewById(R.id.search_img_passenger)).setBackgroundResource(getResourceIdFromString(resourceName));
    }

    @Override
    public void updateBusBg(String resourceName) {
        ((ImageView) findViewById(R.id.search_img_bus)).setBackgroundResource(getResourceIdFromString(resourceName));
    }

    @Override
    public void updatePunctualBg(String resourceName) {
        ((ImageView) findViewById(R.id.search_img_time)).setBackgroundResource(getResourceIdFromString(resourceName));
    }

    @Override
    public void setTotalFare(String totalFare) {
        ((TextView) findViewById(R.id.history_txt_total_price)).setText("\u20B9 " + totalFare);
    }

    @Override
    public void showTotalFare() {
        ((TextView) findViewById(R.id.history_txt_total_price)).setVisibility(View.VISIBLE);
    }

    @Override
    public void showShare() {
        ((RelativeLayout) findViewById(R.id.history_share_layout)).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTotalFare() {
        ((TextView) findViewById(R.id.history_txt_total_price)).setVisibility(View.GONE);
    }

    @Override
    public void hideShare() {
        ((RelativeLayout) findViewById(R.id.history_share_layout)).setVisibility(View.GONE);
    }

    @Override
    public void setSharedName(String sharedName) {
        ((TextView) findViewById(R.id.history_txt_share)).setText(sharedName);
    }

    @Override
    public void setTotalSeats(String totalSeats) {
        ((TextView) findViewById(R.id.history_txt_total_seatnumber)).setText(totalSeats);
    }

    @Override
    public void setTotalSeatsText(String seatText) {
        ((TextView) findViewById(R.id.history_txt_total_seats)).setText(seatText);
    }

    @Override
    public void setTimeLeftSpan(String timeLeft) {
        // Utils formats the time-left text and receives the target TextView to write it into.
        Utils.setSpanTicketGooseLeftTime((TextView) findViewById(R.id.history_txt_timeleft_value), timeLeft);
    }

    private int getResourceIdFromString(String resourceName){
        // Looks the name up among drawables in this app's own package. The result is 0 when no
        // drawable has that name.
        return getResources().getIdentifier(resourceName,DRAWABLE,getContext().getPackageName());
    }
}
