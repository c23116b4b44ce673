/*
 * Evaluates a string of JavaScript source.
 */
package in.dortarix.jsbridge.api;

public interface ScriptEvaluator {

    void evaluate(String js);

}
