package com.hm.ticketgoose.spotlight;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hm.ticketgoose.spotlight.prefs.PreferencesManager;

/**
 * A one-time spotlight on a view: masks the window except a circle around the target, draws a
 * line from the target to a heading and sub-heading, and goes away on touch or back. Each usage
 * id is shown once, as recorded by PreferencesManager.
 */
public class SpotlightView extends FrameLayout {

    private View target;
    private final LinearLayout textBox;
    private final TextView tvHeading;
    private final TextView tvSubHeading;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final int[] location = new int[2];
    private final int padding;

    private long introAnimationDuration = 400;
    private boolean revealAnimation = true;
    private boolean performClick;
    private long fadeinTextDuration = 400;
    private long lineAnimDuration = 300;
    private boolean dismissOnTouch;
    private boolean dismissOnBackPress;
    private boolean dismissAfterShown;
    private boolean shown;
    private float lineProgress = 1f;
    private String usageId;

    private SpotlightView(Context context) {
        super(context);
        setWillNotDraw(false);
        setFocusableInTouchMode(true);
        padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPaint.setColor(0xdc000000);
        linePaint.setStrokeWidth(padding / 6f);
        arcPaint.setStrokeWidth(padding / 6f);
        arcPaint.setStyle(Paint.Style.STROKE);
        textBox = new LinearLayout(context);
        textBox.setOrientation(LinearLayout.VERTICAL);
        textBox.setPadding(padding, padding, padding, padding);
        tvHeading = new TextView(context);
        tvSubHeading = new TextView(context);
        textBox.addView(tvHeading);
        textBox.addView(tvSubHeading);
        addView(textBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    private void show(Activity activity) {
        PreferencesManager preferencesManager = new PreferencesManager(activity);
        if (usageId != null && preferencesManager.isDisplayed(usageId)) {
            return;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        requestFocus();
        if (usageId != null) {
            preferencesManager.setDisplayed(usageId);
        }
        if (!revealAnimation) {
            shown = true;
            return;
        }
        setAlpha(0f);
        textBox.setAlpha(0f);
        lineProgress = 0f;
        animate().alpha(1f).setDuration(introAnimationDuration).withEndAction(new Runnable() {
            @Override
            public void run() {
                ValueAnimator lineAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(lineAnimDuration);
                lineAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        lineProgress = (Float) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                lineAnimator.start();
                textBox.animate().alpha(1f).setDuration(fadeinTextDuration).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        shown = true;
                    }
                });
            }
        });
    }

    private void dismiss() {
        if (dismissAfterShown && !shown) {
            return;
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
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
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (performClick && target != null) {
                int[] bounds = targetBounds();
                if (event.getX() >= bounds[0] && event.getX() <= bounds[2]
                        && event.getY() >= bounds[1] && event.getY() <= bounds[3]) {
                    target.performClick();
                }
            }
            if (dismissOnTouch) {
                dismiss();
            }
        }
        // Touches never reach the screen below the mask.
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (dismissOnBackPress && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (target == null) {
            return;
        }
        int[] bounds = targetBounds();
        if ((bounds[1] + bounds[3]) / 2 < getHeight() / 2) {
            textBox.setY(bounds[3] + 2 * padding);
        } else {
            textBox.setY(Math.max(0, bounds[1] - 2 * padding - textBox.getHeight()));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        maskPath.reset();
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (target != null) {
            int[] bounds = targetBounds();
            float cx = (bounds[0] + bounds[2]) / 2f, cy = (bounds[1] + bounds[3]) / 2f;
            float radius = Math.max(target.getWidth(), target.getHeight()) / 2f + padding / 2f;
            maskPath.addCircle(cx, cy, radius, Path.Direction.CW);
            canvas.drawPath(maskPath, maskPaint);
            // The line runs from the circle's edge to the text box, growing with lineProgress.
            boolean below = textBox.getY() > cy;
            float startY = below ? cy + radius : cy - radius;
            float endY = below ? textBox.getY() + padding : textBox.getY() + textBox.getHeight() - padding;
            canvas.drawLine(cx, startY, cx, startY + (endY - startY) * lineProgress, linePaint);
            canvas.drawCircle(cx, cy, radius, arcPaint);
        } else {
            canvas.drawPath(maskPath, maskPaint);
        }
    }

    public static class Builder {

        private final Activity activity;
        private final SpotlightView spotlightView;

        public Builder(Activity activity) {
            this.activity = activity;
            spotlightView = new SpotlightView(activity);
        }

        public Builder introAnimationDuration(long duration) {
            spotlightView.introAnimationDuration = duration;
            return this;
        }

        public Builder enableRevealAnimation(boolean enable) {
            spotlightView.revealAnimation = enable;
            return this;
        }

        public Builder performClick(boolean performClick) {
            spotlightView.performClick = performClick;
            return this;
        }

        public Builder fadeinTextDuration(long duration) {
            spotlightView.fadeinTextDuration = duration;
            return this;
        }

        public Builder headingTvColor(int color) {
            spotlightView.tvHeading.setTextColor(color);
            return this;
        }

        public Builder headingTvSize(int size) {
            spotlightView.tvHeading.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            return this;
        }

        public Builder headingTvText(String text) {
            spotlightView.tvHeading.setText(text);
            return this;
        }

        public Builder subHeadingTvColor(int color) {
            spotlightView.tvSubHeading.setTextColor(color);
            return this;
        }

        public Builder subHeadingTvSize(int size) {
            spotlightView.tvSubHeading.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            return this;
        }

        public Builder subHeadingTvText(String text) {
            spotlightView.tvSubHeading.setText(text);
            return this;
        }

        public Builder maskColor(int color) {
            spotlightView.maskPaint.setColor(color);
            return this;
        }

        public Builder target(View target) {
            spotlightView.target = target;
            return this;
        }

        public Builder lineAnimDuration(long duration) {
            spotlightView.lineAnimDuration = duration;
            return this;
        }

        public Builder lineAndArcColor(int color) {
            spotlightView.linePaint.setColor(color);
            spotlightView.arcPaint.setColor(color);
            return this;
        }

        public Builder dismissOnTouch(boolean dismiss) {
            spotlightView.dismissOnTouch = dismiss;
            return this;
        }

        public Builder dismissOnBackPress(boolean dismiss) {
            spotlightView.dismissOnBackPress = dismiss;
            return this;
        }

        public Builder enableDismissAfterShown(boolean enable) {
            spotlightView.dismissAfterShown = enable;
            return this;
        }

        public Builder usageId(String usageId) {
            spotlightView.usageId = usageId;
            return this;
        }

        public SpotlightView show() {
            spotlightView.show(activity);
            return spotlightView;
        }
    }
}
