package com.hm.ticketgoose;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.common.Url;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Does the host's part for the app under Robolectric: the server replacement, launching, following started activities. */
public final class AppDriver {
    public static StubServer server;

    private AppDriver() {
    }

    /** Starts the server replacement once per JVM and points the app's settings at it. */
    public static StubServer startServer() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        Url.getFactory().setDomain(server.base());
        Url.getFactory().pointFixedAddressesAt(server.base());
        return server;
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper, the clock and background work until cond holds or timeoutMs of app time pass. */
    public static boolean runUntil(BooleanSupplier cond, long timeoutMs) {
        for (long t = 0; t < timeoutMs; t += 100) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            awaitBackgroundTasks();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return cond.getAsBoolean();
    }

    /** Lets the app's running AsyncTasks (its network calls) finish in real time, however slow the machine, up to 10 s. */
    private static void awaitBackgroundTasks() {
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 10000;
        do {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end);
    }

    /** Starts, as Android would, each activity the app asks for, until none is asked for within timeoutMs. */
    public static Activity follow(Activity current, long timeoutMs) {
        Application app = RuntimeEnvironment.getApplication();
        while (true) {
            final Intent[] next = new Intent[1];
            runUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, timeoutMs);
            if (next[0] == null || next[0].getComponent() == null) {
                return current;
            }
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
                current = launch(cls, next[0]);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The visible texts of a screen, one per line, as "Type: text". */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                out.append("  ").append(view.getClass().getSimpleName()).append(": ").append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** A tap, after the app's tap debounce has passed. */
    public static void click(View v) {
        runUntil(() -> false, 300);
        v.performClick();
    }

    /** Calls the server replacement at path: a GET, or a JSON POST when json is given. Answers the body. */
    public static String http(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.base() + path).openConnection();
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream o = c.getOutputStream()) {
                    o.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream is = c.getInputStream(); Scanner in = new Scanner(is, "UTF-8")) {
                return in.useDelimiter("\\A").hasNext() ? in.next() : "";
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Moves the server replacement's clock to today at the given time; shiftClock(0) sets it back. */
    public static void serverClockAt(int hour, int minute) {
        StubServer.shiftClock(Duration.between(LocalDateTime.now().truncatedTo(java.time.temporal.ChronoUnit.MINUTES), LocalDate.now().atTime(hour, minute)).toMinutes());
    }

    public static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs a user in at the server and keeps the credentials as the app's sign-in does; answers the password. */
    public static String signedIn(String email) {
        String reply = http("/tgservice/auth/app/signin", "{\"emailId\":\"" + email + "\",\"name\":\"Ravi K\",\"socialType\":\"tg\"}");
        String pwd = reply.replaceAll(".*\"passWord\":\"([^\"]+)\".*", "$1");
        TicketGoose tg = TicketGoose.getTicketGoose();
        tg.setUserId(email);
        tg.setPassword(pwd);
        tg.setProvider("tg");
        return pwd;
    }
}
