/*
 * Schedules a Runnable to run later, as HandlerPoster does on a Handler.
 */
package in.dortarix.jsbridge.api;

public interface UiPoster {

    public void post(Runnable runnable);
}
