package in.dortarix.godel.d;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import in.dortarix.godel.R;

public class FileUtils {
    private static String TAG = FileUtils.class.toString();

    /**
     * Resolves a name inside the app-private "dortarix" directory; mode 0 is private.
     */
    public static File getInternalFile(String filename, Context context) {
        List<String> filesToVersion = new ArrayList();
        filesToVersion.add("asset_metadata.json");
        filesToVersion.add("acs.jsa");
        filesToVersion.add("config.jsa");
        filesToVersion.add("config.gen.jsa");
        // Versioned files carry the remotes version before their extension
        if (filesToVersion.contains(filename)) {
            // The version goes before the first dot. With version v, "config.gen.jsa" becomes
            // "config-v.gen.jsa" and "acs.jsa" becomes "acs-v.jsa".
            int indexOfDot = filename.indexOf(".");
            if (filename.indexOf(".") == -1) {
                indexOfDot = filename.length();
            }
            filename = filename.substring(0, indexOfDot) + "-" + context.getString(R.string.godel_remotes_version) + filename.substring(indexOfDot);
        }
        Logger.debug(TAG, "Getting file from internal storage. Filename: " + filename);
        return new File(context.getDir("dortarix", 0), filename);
    }

    /**
     * Malformed or non-gzip input throws RuntimeException. On success every stream is closed
     * before returning.
     */
    public static byte[] gunzip(byte[] input) {
        byte[] buffer = new byte[1024];
        try {
            InputStream gzipStream = new ByteArrayInputStream(input);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            GZIPInputStream gzipInput = new GZIPInputStream(gzipStream, 1024);
            while (true) {
                int n = gzipInput.read(buffer);
                if (n == -1) {
                    byte[] bytes = byteArrayOutputStream.toByteArray();
                    gzipInput.close();
                    gzipStream.close();
                    byteArrayOutputStream.close();
                    return bytes;
                }
                byteArrayOutputStream.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Logger.logException(TAG, "Error while gunzipping", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Closing the ByteArrayOutputStream has no effect, so the later gzipOutput.close still writes
     * the trailer into it. After an IOException, the bytes written so far are returned.
     */
    public static byte[] gzip(byte[] data) {
        ByteArrayOutputStream outputStream = null;
        try {
            outputStream = new ByteArrayOutputStream(data.length);
            GZIPOutputStream gzipOutput = new GZIPOutputStream(outputStream);
            gzipOutput.write(data);
            outputStream.close();
            gzipOutput.close();
            Logger.debug(TAG, "Gzipping complete");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return outputStream.toByteArray();
    }

    /**
     * Reads assets/dortarix/<filename>. Errors are logged, never thrown, so a missing asset yields
     * an empty array.
     */
    public static byte[] readAsset(String filename, Context context) {
        ByteArrayOutputStream outStream = null;
        try {
            outStream = new ByteArrayOutputStream();
            InputStream inStream = context.getAssets().open("dortarix/" + filename);
            outStream = copyStream(outStream, inStream);
        } catch (FileNotFoundException ex2) {
            Logger.logException(TAG, "Could not read " + filename, ex2);
        } catch (IOException ex3) {
            Logger.logException(TAG, "Could not read " + filename, ex3);
        } catch (Exception ex4) {
            Logger.logException(TAG, "Could not read " + filename, ex4);
        }
        return outStream.toByteArray();
    }

    /**
     * The name passes through getInternalFile, so versioned names get the remotes version. A
     * missing file yields an empty array.
     */
    protected static byte[] readInternalFile(String filename, Context context) {
        ByteArrayOutputStream outStream = null;
        try {
            outStream = new ByteArrayOutputStream();
            outStream = copyStream(outStream, new FileInputStream(getInternalFile(filename, context)));
        } catch (FileNotFoundException ex) {
            Logger.logException(TAG, "Could not read " + filename, ex);
        } catch (IOException ex) {
            Logger.logException(TAG, "Could not read " + filename, ex);
        } catch (Exception ex2) {
            Logger.logException(TAG, "Could not read " + filename, ex2);
        }
        return outStream.toByteArray();
    }

    /**
     * Copies in 4096-byte chunks and closes both streams at end of input. The stream returned is
     * the one passed in.
     */
    private static ByteArrayOutputStream copyStream(ByteArrayOutputStream outputStream, InputStream inputStream) throws IOException {
        byte[] buffer = new byte[4096];
        while (true) {
            int numChars = inputStream.read(buffer);
            if (numChars == -1) {
                outputStream.close();
                inputStream.close();
                return outputStream;
            }
            outputStream.write(buffer, 0, numChars);
        }
    }
}
