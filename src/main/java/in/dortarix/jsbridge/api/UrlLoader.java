/*
 * Loads a URL, as WebViewHolder does in its WebView.
 */
package in.dortarix.jsbridge.api;

public interface UrlLoader {

    public void load(String url);

}
