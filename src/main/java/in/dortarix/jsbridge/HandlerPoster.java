/*
 * Runs posted runnables on the looper of the thread that created this poster.
 */
package in.dortarix.jsbridge;

import android.os.Handler;

import in.dortarix.jsbridge.api.UiPoster;

public class HandlerPoster implements UiPoster {

    private final Handler handler = new Handler();

    @Override
    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
