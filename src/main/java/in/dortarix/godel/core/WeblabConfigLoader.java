package in.dortarix.godel.core;

import android.content.Context;
import android.net.Uri;

import in.dortarix.godel.d.FileUtils;

import java.io.File;

/**
 * Fetches a remote config file and keeps a copy of it, which is reused while younger than the
 * given time to live.
 */
public class WeblabConfigLoader {
    private static WeblabConfigLoader instance;

    public static synchronized WeblabConfigLoader getInstance() {
        if (instance == null) {
            instance = new WeblabConfigLoader();
        }
        return instance;
    }

    /**
     * Throws when the copy is stale and the download fails.
     */
    public String fetch(String url, Context context, long ttlMillis) {
        String name = Uri.parse(url).getLastPathSegment();
        File copy = FileUtils.getInternalFile(name, context);
        if (!copy.exists() || System.currentTimeMillis() - copy.lastModified() > ttlMillis) {
            AssetLoader.getInstance().writeFile(name, HttpUtil2.get(url), context);
        }
        return AssetLoader.getInstance().readFile(name, context);
    }
}
