/*
 * Holds one page load for AnalyticsTracker.trackPage, which reads these package-private fields
 * directly; time is set at construction and latency is kept as text.
 */
package in.dortarix.godel.analytics;

import java.util.Date;

public class PageView {
    String url;
    String title;
    String latency;
    int statusCode;
    long pageLoadStart;
    long pageLoadEnd;
    Date time = new Date();

    @Override
    public String toString() {
        return "PageView{" +
                "at=" + time +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", loadTime='" + latency +'\'' +
                ", statusCode=" + statusCode +
                ", pageLoadStart=" + pageLoadStart +
                ", pageLoadEnd=" + pageLoadEnd +
                '}';
    }
}
