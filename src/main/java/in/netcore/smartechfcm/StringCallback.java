/*
 * Single-method callback that receives one String result.
 */
package in.netcore.smartechfcm;

public interface StringCallback {
    void onResult(String item);
}
