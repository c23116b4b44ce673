package in.dortarix.godel.core;

import java.io.Serializable;

/**
 * Serializable name/value pair with getters only. Either field may be null.
 */
public class StringPair implements Serializable {
    private String name;
    private String value;

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }
}
