/*
 * Receives a JSON result string together with the callback id it answers.
 */
package in.dortarix.jsbridge.api;

public interface ResultCallback {

    public void onResult(String jsonResponse, Integer callbackId);

}
