/*
 * Holds a URL passed to the static create factory, with the retry count fixed at 3; withValue
 * returns the same instance.
 */
package in.netcore.smartechfcm.g;

public class RequestBuilder {

    public static RequestBuilder create(String url) {
        return new RequestBuilder(url);
    }

    private final String url;
    private final int retryCount;

    private RequestBuilder(String url) {
        this.url = url;
        this.retryCount = 3;
    }

    public RequestBuilder withValue(String value) {
        return this;
    }
}
