package com.hm.ticketgoose;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Every layout inflates in an AppTheme activity, and the drawables the code names at run time exist. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void everyLayoutInflatesAndNamedDrawablesExist() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        Activity activity = controller.setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        for (Field f : R.layout.class.getFields()) {
            try {
                inflater.inflate(f.getInt(null), new FrameLayout(activity), true);
            } catch (RuntimeException e) {
                failed.add(f.getName() + ": " + e.getMessage() + (e.getCause() != null ? " <- " + e.getCause() : ""));
            }
        }
        // Names MenuModel, the seat presenter and the rating presenters build and resolve with getIdentifier.
        List<String> names = new ArrayList<>(java.util.Arrays.asList("booktickets", "mybookings", "myfavorites", "wallet_menu",
                "contact", "rateapp", "share", "taxi_icon", "cancel_icon", "hotel_icon"));
        for (String status : new String[]{"available", "sold", "gents", "ladies", "selected"}) {
            names.add(status + "_seat");
            names.add(status + "_sleeper");
        }
        for (String rating : new String[]{"staff", "bus", "punctuality"}) {
            for (String suffix : new String[]{"_on", "_on_orange", "_on_red", "_off"}) {
                names.add(rating + suffix);
            }
        }
        for (String name : names) {
            if (activity.getResources().getIdentifier(name, "drawable", activity.getPackageName()) == 0) {
                failed.add("drawable " + name);
            }
        }
        assertEquals(String.join("\n", failed), 0, failed.size());
    }
}
