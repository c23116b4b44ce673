package in.dortarix.jsbridge;

public class JsFormatter {

    public static String toJsLiteral(Object object) {
        String arg = "";
        if (object instanceof String) {
            arg = String.format("\"%s\"", ((String) object)
                .replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\n", "\\n"));
        } else {
            try {
                Double.parseDouble(object.toString());
                arg = object.toString();
            } catch (NumberFormatException ex) {
                // not a number: leave the literal empty
            }
        }

        return arg;
    }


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
