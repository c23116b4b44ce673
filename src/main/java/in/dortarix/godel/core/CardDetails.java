/*
 * Holds a card's name, token and length limits, which have getters but no setters or constructor
 * here, and defines two nested enums. CardKind has two constants. Each CardType constant pairs a
 * regular expression anchored on the card number's leading digits with a minimum and maximum
 * length.
 */
package in.dortarix.godel.core;

import java.io.Serializable;

public class CardDetails implements Serializable {
    private int minLength;
    private int maxLength;
    private String name;
    private String token;

    public int getMaxLength() {
        return maxLength;
    }

    public int getMinLength() {
        return minLength;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public enum CardKind {
        DEBIT_CARD,
        CREDIT_CARD
    }

    public enum CardType {
        /**
         * A number beginning 6759 matches this pattern and is allowed 12 to 19 digits. Prefix 6220
         * belongs here, and DISCOVER's 622[1-9] excludes it.
         */
        MAESTRO("^(5018|5020|5038|6304|6759|676[1-3]|6220).*", 12, 19),
        VISA("^4.*", 13, 16),
        MASTERCARD("^5[1-5].*", 16, 16),
        DINERSCLUB("^(36|38|30[0-5]).*", 14, 14),
        JCB("^35.*", 16, 16),
        DISCOVER("^(6011|65|64[4-9]|622[1-9]).*", 16, 16),
        AMEX("^3[47].*", 15, 15),
        /**
         * ".*" matches any number, with a 1 to 100 length range as the catch-all.
         */
        UNKNOWN(".*", 1, 100);

        private final String pattern;
        private final int minLength;
        private final int maxLength;

        private CardType(String pattern, int minLength, int maxLength) {
            this.pattern = pattern;
            this.minLength = minLength;
            this.maxLength = maxLength;
        }
    }
}
