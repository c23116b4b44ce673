package com.hm.ticketgoose.view.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.hm.ticketgoose.common.TicketGoose;

/**
 * Rate-the-trip (or motel) dialog: one five-star bar per label, a comments field, Done and
 * Cancel. Mode "TripRoute" heads it with the trip kept for rating in TicketGoose (route, operator,
 * travel date). Done hands the three ratings, in label order, and the comments to the listener,
 * which validates, sends and dismisses.
 */
public class RatingDialog extends AlertDialog.Builder implements View.OnClickListener {

    private RatingDialogListener ratingDialogListener;
    private final RatingBar[] ratingBars;
    private final EditText etComments;
    private final Button btnDone;
    private AlertDialog alertDialog;

    public RatingDialog(Context context, String[] labels, String mode) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        if ("TripRoute".equals(mode)) {
            TicketGoose ticketGoose = TicketGoose.getTicketGoose();
            StringBuilder trip = new StringBuilder();
            for (String part : new String[]{ticketGoose.getRatingRoute(),
                    ticketGoose.getRatingTripOperatorName(), ticketGoose.getratingTripTravelDate()}) {
                if (part != null && part.trim().length() > 0) {
                    trip.append(trip.length() > 0 ? "\n" : "").append(part);
                }
            }
            TextView tvTrip = new TextView(context);
            tvTrip.setText(trip);
            layout.addView(tvTrip);
        }

        ratingBars = new RatingBar[labels.length];
        for (int i = 0; i < labels.length; i++) {
            TextView tvLabel = new TextView(context);
            tvLabel.setText(labels[i]);
            layout.addView(tvLabel);
            ratingBars[i] = new RatingBar(context);
            ratingBars[i].setNumStars(5);
            ratingBars[i].setStepSize(1f);
            layout.addView(ratingBars[i], new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        etComments = new EditText(context);
        etComments.setHint("Comments");
        layout.addView(etComments);

        LinearLayout buttons = new LinearLayout(context);
        Button btnCancel = new Button(context);
        btnCancel.setText("Cancel");
        btnCancel.setOnClickListener(this);
        btnDone = new Button(context);
        btnDone.setText("Done");
        btnDone.setOnClickListener(this);
        buttons.addView(btnCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(btnDone, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        layout.addView(buttons);

        setView(layout);
    }

    public void setRatingDialogListener(RatingDialogListener ratingDialogListener) {
        this.ratingDialogListener = ratingDialogListener;
    }

    /**
     * Prefills the bars, in label order, when an earlier rating is edited.
     */
    public void setRatings(float[] ratings) {
        for (int i = 0; i < ratings.length && i < ratingBars.length; i++) {
            ratingBars[i].setRating(ratings[i]);
        }
    }

    public void setComments(String comments) {
        etComments.setText(comments);
    }

    @Override
    public AlertDialog show() {
        alertDialog = super.show();
        return alertDialog;
    }

    public void dismiss() {
        alertDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v == btnDone) {
            ratingDialogListener.onClickDone(getRating(0), getRating(1), getRating(2),
                    etComments.getText().toString().trim());
        } else {
            ratingDialogListener.onClickCancel();
        }
    }

    private float getRating(int index) {
        return index < ratingBars.length ? ratingBars[index].getRating() : 0;
    }
}
