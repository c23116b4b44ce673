package com.hm.ticketgoose.showcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One first-run hint: dims the whole window except a circle around the target view, and shows
 * the hint text with a "GOT IT" button below the target (or above it, for targets in the lower
 * half). The button removes the hint and tells the listener (the sequence).
 */
public class MaterialShowcaseView extends FrameLayout implements View.OnClickListener {

    public interface OnDismissListener {
        void onShowcaseDismissed(MaterialShowcaseView showcaseView);
    }

    private static final int MASK_COLOUR = Color.parseColor("#dd335075");

    private View target;
    private final LinearLayout contentBox;
    private final TextView tvContent;
    private final Button btnDismiss;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final int[] location = new int[2];
    private final int padding;
    private long delay = 0;
    private OnDismissListener dismissListener;

    private MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        // Clickable, so touches do not reach the screen below while the hint is up.
        setClickable(true);
        padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        maskPaint.setColor(MASK_COLOUR);
        maskPath.setFillType(Path.FillType.EVEN_ODD);

        contentBox = new LinearLayout(context);
        contentBox.setOrientation(LinearLayout.VERTICAL);
        contentBox.setPadding(padding, padding, padding, padding);
        tvContent = new TextView(context);
        tvContent.setTextColor(Color.WHITE);
        contentBox.addView(tvContent);
        btnDismiss = new Button(context);
        btnDismiss.setText("GOT IT");
        btnDismiss.setOnClickListener(this);
        contentBox.addView(btnDismiss, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(contentBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    void setConfig(ShowcaseConfig config) {
        delay = config.getDelay();
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getContentTextSize());
        btnDismiss.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getButtonTextSize());
    }

    void setDetachedListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Adds the hint over the activity's window after the configured delay.
     */
    void show(final Activity activity) {
        activity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing() && getParent() == null) {
                    ((ViewGroup) activity.getWindow().getDecorView()).addView(MaterialShowcaseView.this,
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        }, delay);
    }

    @Override
    public void onClick(View v) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (dismissListener != null) {
            dismissListener.onShowcaseDismissed(this);
        }
    }

    /**
     * Target bounds relative to this view: left, top, right, bottom.
     */
    private int[] targetBounds() {
        getLocationInWindow(location);
        int x = location[0], y = location[1];
        target.getLocationInWindow(location);
        int left = location[0] - x, top = location[1] - y;
        return new int[]{left, top, left + target.getWidth(), top + target.getHeight()};
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (target == null) {
            return;
        }
        int[] bounds = targetBounds();
        if ((bounds[1] + bounds[3]) / 2 < getHeight() / 2) {
            contentBox.setY(bounds[3] + padding);
        } else {
            contentBox.setY(Math.max(0, bounds[1] - padding - contentBox.getHeight()));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        maskPath.reset();
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (target != null) {
            int[] bounds = targetBounds();
            float radius = Math.max(target.getWidth(), target.getHeight()) / 2f + padding / 2f;
            maskPath.addCircle((bounds[0] + bounds[2]) / 2f, (bounds[1] + bounds[3]) / 2f, radius,
                    Path.Direction.CW);
        }
        canvas.drawPath(maskPath, maskPaint);
    }

    public static class Builder {

        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            showcaseView.target = target;
            return this;
        }

        public Builder setContentText(String text) {
            showcaseView.tvContent.setText(text);
            return this;
        }

        public MaterialShowcaseView build() {
            return showcaseView;
        }
    }
}
