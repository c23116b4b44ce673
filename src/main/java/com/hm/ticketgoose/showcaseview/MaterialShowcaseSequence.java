package com.hm.ticketgoose.showcaseview;

import android.app.Activity;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Shows its hints one after another, each when the previous one is dismissed. Progress is kept
 * under the sequence id, so an interrupted sequence resumes where it stopped and a finished one
 * is not shown again.
 */
public class MaterialShowcaseSequence implements MaterialShowcaseView.OnDismissListener {

    private final Activity activity;
    private final PrefsManager prefsManager;
    private final Queue<MaterialShowcaseView> showcaseQueue = new LinkedList<MaterialShowcaseView>();
    private ShowcaseConfig config;
    private int sequencePosition = 0;

    public MaterialShowcaseSequence(Activity activity, String sequenceID) {
        this.activity = activity;
        this.prefsManager = new PrefsManager(activity, sequenceID);
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView showcaseView) {
        showcaseQueue.add(showcaseView);
        return this;
    }

    public void start() {
        sequencePosition = prefsManager.getSequenceStatus();
        if (sequencePosition == PrefsManager.SEQUENCE_FINISHED) {
            return;
        }
        // Skip the hints already seen in an earlier run.
        for (int i = 0; i < sequencePosition && !showcaseQueue.isEmpty(); i++) {
            showcaseQueue.poll();
        }
        showNextItem();
    }

    private void showNextItem() {
        if (showcaseQueue.isEmpty() || activity.isFinishing()) {
            if (showcaseQueue.isEmpty()) {
                prefsManager.setSequenceStatus(PrefsManager.SEQUENCE_FINISHED);
            }
            return;
        }
        MaterialShowcaseView showcaseView = showcaseQueue.poll();
        showcaseView.setDetachedListener(this);
        if (config != null) {
            showcaseView.setConfig(config);
        }
        showcaseView.show(activity);
    }

    @Override
    public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
        sequencePosition++;
        prefsManager.setSequenceStatus(sequencePosition);
        showNextItem();
    }
}
