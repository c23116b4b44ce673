package com.hm.ticketgoose.showcaseview;

/**
 * Settings shared by every hint of a sequence: the delay before each one appears (ms) and the
 * text sizes (sp) of its content and its dismiss button.
 */
public class ShowcaseConfig {

    private long delay = 0;
    private float contentTextSize = 14f;
    private float buttonTextSize = 14f;

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public float getContentTextSize() {
        return contentTextSize;
    }

    public void setContentTextSize(float contentTextSize) {
        this.contentTextSize = contentTextSize;
    }

    public float getButtonTextSize() {
        return buttonTextSize;
    }

    public void setButtonTextSize(float buttonTextSize) {
        this.buttonTextSize = buttonTextSize;
    }
}
