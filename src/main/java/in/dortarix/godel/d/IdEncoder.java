package in.dortarix.godel.d;

public class IdEncoder {
    private static final IdEncoder instance = new IdEncoder();

    public static IdEncoder getInstance() {
        return instance;
    }

    /**
     * The id in the encoded form that is sent in its place; null stays null.
     */
    public String encode(String id) {
        return id == null ? null : new String(Hasher.encode(id.getBytes()));
    }
}
