/*
 * Carries an exception, its description and its creation time for AnalyticsTracker.trackException,
 * which reads all three through the getters; the setters chain by returning this.
 */
package in.dortarix.godel.analytics;

import java.util.Date;

public class ExceptionEvent {
    String description;
    Throwable throwable;
    Date time = new Date();

    public String getDescription() {
        return description;
    }

    public ExceptionEvent setDescription(String description) {
        this.description = description;
        return this;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public ExceptionEvent setThrowable(Throwable throwable) {
        this.throwable = throwable;
        return this;
    }

    public Date getTime() {
        return time;
    }
}
