package in.dortarix.godel.core;

import android.content.Context;

import in.dortarix.godel.d.FileUtils;
import in.dortarix.godel.d.Logger;

import java.io.FileOutputStream;

/**
 * Reads the packaged scripts and config (assets/dortarix) and the copies kept in app-private
 * storage. Contents are returned as stored; a missing file reads as "".
 */
public class AssetLoader extends FileUtils {
    private static final String TAG = AssetLoader.class.getName();
    private static AssetLoader instance;

    public static synchronized AssetLoader getInstance() {
        if (instance == null) {
            instance = new AssetLoader();
        }
        return instance;
    }

    public String loadAsset(String name, Context context) {
        return new String(readAsset(name, context));
    }

    /**
     * The kept copy when there is one, else the packaged asset.
     */
    public String readFile(String name, Context context) {
        if (getInternalFile(name, context).exists()) {
            return new String(readInternalFile(name, context));
        }
        return loadAsset(name, context);
    }

    public void writeFile(String name, byte[] data, Context context) {
        try {
            FileOutputStream out = new FileOutputStream(getInternalFile(name, context));
            out.write(data);
            out.close();
        } catch (Exception e) {
            Logger.logException(TAG, "Could not write " + name, e);
        }
    }
}
