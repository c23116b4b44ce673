/*
 * Mutable holder for the result of PushAlertHandler.parseSettings: the enabled flag, whether the
 * stored frequency changed, and the frequency itself.
 */
package in.netcore.smartechfcm.f;

public class PushAlertSettings {
    public boolean enabled, frequencyChanged;
    public int frequency;

    public PushAlertSettings(boolean enabled, boolean frequencyChanged, int frequency) {
        this.enabled = enabled;
        this.frequencyChanged = frequencyChanged;
        this.frequency = frequency;
    }
}
