/*
 * Mutable pair of an integer code and its text label.
 */
package in.netcore.smartechfcm.g;

public class NamedCode {

    public NamedCode(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int code;
    public String label;

}
