/*
 * Fluent builder for a categorized analytics event that AnalyticsTracker.trackEvent turns into a
 * map. Every setter returns this so calls chain, and the enum overloads store the enum's lowercase
 * label, e.g. Category.GODEL stores "godel".
 */
package in.dortarix.godel.analytics;

import java.util.Date;

public class Event {

    String category;
    String action;
    String label;
    String value;
    /**
     * Fixed when the object is built and sent as the event's at value; no setter changes it.
     */
    Date time = new Date();

    public Event setCategory(String category) {
        this.category = category;
        return this;
    }

    public Event setCategory(Category category) {
        this.category = category.label;
        return this;
    }

    public Event setAction(String action) {
        this.action = action;
        return this;
    }

    public Event setAction(Action action) {
        setAction(action.getLabel());
        return this;
    }

    public Event setLabel(String label) {
        this.label = label;
        return this;
    }

    public Event setValue(String value) {
        this.value = value;
        return this;
    }

    public static enum Category {
        UI("ui"),
        GODEL("godel"),
        ACS("acs"),
        CONFIG("config");

        private final String label;
        Category(String label) {
            this.label = label;
        }
    }

    public static enum Action {
        CLICK("click"),
        ASYNC("async"),
        PREFERENCES("prefs"),
        CHECK("check"),
        WEBLAB("weblab"),
        FALLBACK("fallback"),
        ERROR("error"),
        INFO("info"),
        OTHER("other");

        private final String label;
        public String getLabel() {
            return this.label;
        }

        Action(String label) {
            this.label = label;
        }
    }
}
