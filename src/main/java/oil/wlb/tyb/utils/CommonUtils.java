package oil.wlb.tyb.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class CommonUtils {

    /**
     * Reads the whole text (UTF-8) of an asset file, e.g. "baseinfo/1.json".
     * Returns null when the asset is missing.
     */
    public static String readTextFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Joins the items into one line for display: "a · b · c"; null gives "". */
    public static String ListFromatString(List<?> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (Object o : list) {
                if (sb.length() > 0) {
                    sb.append(" · ");
                }
                sb.append(o);
            }
        }
        return sb.toString();
    }

    /** A rating in [0, 5.5): callers double its whole part to index 11 star images (0..10). */
    public static double random() {
        return Math.random() * 5.5;
    }

    /**
     * Makes HTTPS connections use a fresh TLS context with the platform's own keys and trust
     * store, so certificates are still checked.
     */
    public static void handleSSLHandshake() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, null);
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception ignored) {
            // keep the current default factory
        }
    }
}
