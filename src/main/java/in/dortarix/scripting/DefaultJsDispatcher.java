package in.dortarix.scripting;

import android.content.Context;

import in.dortarix.jsbridge.HandlerPoster;
import in.dortarix.jsbridge.JsFormatter;
import in.dortarix.jsbridge.WebViewHolder;
import in.dortarix.jsbridge.api.JsDispatcher;
import in.dortarix.jsbridge.api.ResultCallback;
import in.dortarix.jsbridge.api.ScriptEvaluator;
import in.dortarix.jsbridge.api.UiPoster;
import in.dortarix.jsbridge.api.UrlLoader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs scripts in a hidden WebView. invoke calls a function of the loaded scripts and hands its
 * result, as a string, to the evaluator on the main thread. Create it on the main thread.
 */
public class DefaultJsDispatcher implements JsDispatcher, ResultCallback {
    private final Map<Integer, ScriptEvaluator> evaluators = new ConcurrentHashMap<Integer, ScriptEvaluator>();
    private final UiPoster poster = new HandlerPoster();
    private final UrlLoader loader;
    private int nextCallbackId = 0;

    public DefaultJsDispatcher(Context context) {
        loader = new WebViewHolder(context, this);
    }

    @Override
    public void invoke(ScriptEvaluator evaluator, String method, Object... args) {
        int callbackId = nextCallbackId++;
        evaluators.put(callbackId, evaluator);
        runScript("jsEval.returnResultToJava(String(" + JsFormatter.toJsCall(method, args) + "), " + callbackId + ");");
    }

    @Override
    public void runScript(final String js) {
        poster.post(new Runnable() {
            @Override
            public void run() {
                loader.load("javascript:" + js);
            }
        });
    }

    @Override
    public void onResult(final String jsonResponse, Integer callbackId) {
        final ScriptEvaluator evaluator = evaluators.remove(callbackId);
        if (evaluator != null) {
            poster.post(new Runnable() {
                @Override
                public void run() {
                    evaluator.evaluate(jsonResponse);
                }
            });
        }
    }
}
