/*
 * Fills one motel list row whose child views come from the layout that inflates it. Each setter
 * looks up its target view by id on every call and sets text, a rating, an image or a visibility.
 * Images load through the ImageLoader that the caller passes in. The give-rating button and the
 * review count share the row. showGiveRatings hides the count and the arrow, so a later non-zero
 * setReviewCount call makes the count visible again.
 */
package com.hm.ticketgoose.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hm.support.ImageLoader;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.view.iview.IMotelListRow;

public class MotelListRow extends RelativeLayout implements IMotelListRow {

    public MotelListRow(Context context) {
        super(context);
    }

    public MotelListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MotelListRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setMotelName(String motelName) {
        ((TextView) findViewById(R.id.inflater_motel_row_tv_motel)).setText(motelName);
    }

    @Override
    public void setMotelRating(int rating) {
        ((RatingBar) findViewById(R.id.inflater_motel_row_rb_rating)).setRating(rating);
    }

    @Override
    public void setReviewCount(int count) {
        TextView tvReview = (TextView) findViewById(R.id.inflater_motel_row_tv_review_count);
        // Concatenation turns 12 into "12". A count of 0 hides the view instead of showing "0".
        tvReview.setText(count + "");
        if(count == 0){
            tvReview.setVisibility(View.GONE);
        }else{
            tvReview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setMotelImage(ImageLoader imageLoader, String imgUrl) {
        imageLoader.displayImage(imgUrl, (ImageView) findViewById(R.id.inflater_motel_row_img_motel), true);
    }

    @Override
    public void showGiveRatings(OnClickListener onClickListener) {
        // Hiding the count and arrow frees their place for the give-rating button shown below.
        findViewById(R.id.inflater_motel_row_tv_review_count).setVisibility(View.GONE);
        findViewById(R.id.inflater_motel_row_img_arrow).setVisibility(View.GONE);
        ImageView btnGiveRating = (ImageView) findViewById(R.id.inflater_motel_row_img_give_rating);
        btnGiveRating.setVisibility(View.VISIBLE);
        btnGiveRating.setOnClickListener(onClickListener);
    }

    @Override
    public void hideGiveRatings() {
        ((ImageView) findViewById(R.id.inflater_motel_row_img_give_rating)).setVisibility(View.GONE);
    }

    @Override
    public void setMotelNameSingleLine(Boolean isSingleLine) {
        TextView tvMotelName = (TextView) findViewById(R.id.inflater_motel_row_tv_motel);
        // A Boolean is auto-unboxed here, so the caller must pass a non-null value.
        tvMotelName.setSingleLine(isSingleLine);
    }
}
