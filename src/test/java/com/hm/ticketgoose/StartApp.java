package com.hm.ticketgoose;

import android.app.Activity;
import android.content.Intent;

import com.hm.ticketgoose.view.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command's runner (build/start.sh): starts the server replacement, starts SplashActivity
 * as the launcher does, lets the start flow run and prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        AppDriver.startServer();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = AppDriver.follow(AppDriver.launch(SplashActivity.class, launcher), 15000);
        System.out.println("=== Screen reached ===\n" + AppDriver.screen(screen));
    }
}
