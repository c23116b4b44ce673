package in.dortarix.godel.analytics;

import java.util.Date;

public class ScreenEvent {
    String title;
    String uri;
    String url;
    Date time = new Date();
}
