/*
 * Holds the view contract given at construction and two referral widgets handed in later. It also
 * builds a repeating fade animation.
 */
package com.hm.ticketgoose.view.iview;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

public class AppViralityView {
    private IAppViralityView appViralityView;

    private TextView refer;

    private Button refer2;

    public AppViralityView(IAppViralityView appViralityView) {
        this.appViralityView=appViralityView;
    }


    public void referApp(TextView refer) {
        this.refer = refer;
    }

    public void referApp2(Button refer2) {
        this.refer2 = refer2;
    }


    /**
     * Fades alpha from 0 to 1 over 1000 ms after a 20 ms offset. REVERSE with 20 repeats gives 21
     * passes that alternate between fading in and fading out, so the odd last pass fades in. The
     * whole run lasts about 21 seconds.
     */
    public Animation callAnimation(){
        Animation myFadeInAnimation;
        myFadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        myFadeInAnimation.setDuration(1000);
        myFadeInAnimation.setStartOffset(20);
        myFadeInAnimation.setRepeatMode(Animation.REVERSE);
        myFadeInAnimation.setRepeatCount(20);
        return myFadeInAnimation;
    }

}
