/*
 * Small request layer over one shared OkHttpClient. get() or post() starts a RequestBuilder, url
 * and addParams fill it, and execute sends it asynchronously. Every outcome, including a URL that
 * cannot be parsed, reaches the GenericsCallback through a Handler on the main looper, while the
 * body is parsed on OkHttp's worker thread. Callers always receive id 0.
 */
package com.oil.library.net;

import android.os.Handler;
import android.os.Looper;

import com.oil.library.net.callback.GenericsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * GET and form-POST requests over OkHttp; the callback hears of the result on the main thread.
 * The system property oil.api.host (an origin such as http://host:port) redirects every request
 * there, keeping the URL's own path and query.
 */
public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static RequestBuilder get() {
        return new RequestBuilder(false);
    }

    public static RequestBuilder post() {
        return new RequestBuilder(true);
    }

    /**
     * Only scheme, host and port are replaced. Example: an https URL with path /api/list and query
     * q=1, with the property set to an http origin on port 8080, goes to that host over http on
     * port 8080 with /api/list?q=1 kept. If the property names no port, HttpUrl supplies its
     * scheme's default (80 for http), not the original port.
     */
    static HttpUrl target(String url) {
        HttpUrl u = HttpUrl.get(url);
        String host = System.getProperty("oil.api.host");
        if (host == null || host.isEmpty()) return u;
        HttpUrl o = HttpUrl.get(host);
        return u.newBuilder().scheme(o.scheme()).host(o.host()).port(o.port()).build();
    }

    public static class RequestBuilder {
        private final boolean mPost;
        private final Map<String, String> mParams = new LinkedHashMap<>();
        private String mUrl;

        RequestBuilder(boolean post) {
            mPost = post;
        }

        public RequestBuilder url(String url) {
            mUrl = url;
            return this;
        }

        /** A form field of a POST. */
        public RequestBuilder addParams(String key, String value) {
            mParams.put(key, value);
            return this;
        }

        /**
         * Returns the same builder, so settings made after build still apply when execute runs.
         */
        public RequestBuilder build() {
            return this;
        }

        public <T> void execute(final GenericsCallback<T> callback) {
            Request.Builder rb;
            try {
                rb = new Request.Builder().url(target(mUrl));
            } catch (RuntimeException e) {
                MAIN.post(() -> callback.onError(null, e, 0));
                return;
            }
            // Only POST sends a form body; params added to a GET are not sent.
            if (mPost) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> p : mParams.entrySet()) form.add(p.getKey(), p.getValue());
                rb.post(form.build());
            }
            CLIENT.newCall(rb.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    MAIN.post(() -> callback.onError(call, e, 0));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try (ResponseBody body = response.body()) {
                        // A non-2xx status becomes an IOException so it takes the same onError
                        // path as network and parse failures. try-with-resources closes the body
                        // either way.
                        if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                        T result = callback.parseResponse(body.string());
                        MAIN.post(() -> callback.onResponse(result, 0));
                    } catch (Exception e) {
                        MAIN.post(() -> callback.onError(call, e, 0));
                    }
                }
            });
        }
    }
}
