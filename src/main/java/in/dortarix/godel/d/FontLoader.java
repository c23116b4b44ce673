package in.dortarix.godel.d;

import android.content.Context;
import android.graphics.Typeface;

public class FontLoader {
    private static final String TAG = "in.dortarix.godel.d.a";
    private static FontLoader instance;
    private Context context;

    public FontLoader(Context context) {
        this.context = context;
    }

    /**
     * The first context passed is kept. Contexts passed on later calls are ignored.
     */
    public static FontLoader getInstance(Context context) {
        synchronized (FontLoader.class) {
            if (instance == null) {
                instance = new FontLoader(context);
            }
            return instance;
        }
    }

    /**
     * Loads assets/dortarix/Roboto.ttf. On any failure it falls back to the default typeface with
     * style 0, which is normal, so it never returns null.
     */
    public Typeface loadTypeface() {
        Typeface tf = null;
        try {
            tf = Typeface.createFromAsset(this.context.getResources().getAssets(), "dortarix/Roboto.ttf");
        } catch (Exception e) {
            Logger.logException(TAG, "Error Loading Custom Font Roboto: " + e.getMessage(), e);
        }
        if (tf == null) {
            return Typeface.defaultFromStyle(0);
        }
        return tf;
    }
}
