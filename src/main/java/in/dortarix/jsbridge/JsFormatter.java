/*
 * Turns Java values into JavaScript source text so that calls can be built as strings for
 * evaluation in a WebView.
 */
package in.dortarix.jsbridge;

public class JsFormatter {

    public static String toJsLiteral(Object object) {
        String arg = "";
        if (object == null) {
            arg = "null";
        } else if (object instanceof String) {
            // Backslashes are escaped first so later escapes are not doubled, then quotes,
            // newlines and the two separators JavaScript treats as line ends.
            arg = String.format("\"%s\"", ((String) object)
                .replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029"));
        } else if (object instanceof Boolean) {
            arg = object.toString();
        } else {
            try {
                // Anything that parses as a double is emitted via toString, e.g. Integer 42 gives
                // 42; any other object becomes null.
                Double.parseDouble(object.toString());
                arg = object.toString();
            } catch (NumberFormatException ex) {
                // not a number: pass null
                arg = "null";
            }
        }

        return arg;
    }


    /**
     * Joins literals with commas, e.g. toJsCall("f", "a", 3, null) gives f("a", 3, null); method
     * is inserted unescaped.
     */
    public static String toJsCall(String method, Object...objects) {
        StringBuilder s = new StringBuilder();
        for (Object o : objects) {
            if (s.length() > 0) {
                s.append(", ");
            }
            s.append(toJsLiteral(o));
        }
        return String.format("%s(%s)", method, s);
    }
}
