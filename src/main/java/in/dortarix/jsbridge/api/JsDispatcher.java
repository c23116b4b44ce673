/*
 * Declares running JavaScript as a method call through a ScriptEvaluator or as raw script.
 */
package in.dortarix.jsbridge.api;

public interface JsDispatcher {

    void invoke(ScriptEvaluator evaluator, String method, Object... args);

    void runScript(String js);

}
