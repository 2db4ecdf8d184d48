/*
 * Holds one lazily created OkHttpClient with a 15 s connect timeout and a 30 s read timeout, used
 * through static methods. Every plain, upload or download request goes through enqueue, which
 * attaches the preference-backed cookie store, calls onBefore and queues the call. On OkHttp's
 * worker thread the response becomes the callback's type, a saved file path or an exception.
 * deliver then posts that to the main thread, where onResponse or onError runs, followed by
 * onAfter. Each request carries the caller's tag so cancelTag can stop it.
 */
package com.garrilix.powerkeeper.utils.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garrilix.powerkeeper.RApplication;
import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * OkHttp wrapper: asynchronous GET/POST, upload and download; answers reach the callback on the
 * main thread, parsed with Gson into the callback's type (String gets the raw body). A request
 * cancelled by tag delivers nothing. Cookies (the server session) live in PersistentCookieStore.
 */
public class OkHttpClientManager {
    private static OkHttpClientManager mInstance;
    private final OkHttpClient mOkHttpClient = new OkHttpClient();
    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();
    private final UploadDelegate mUploadDelegate = new UploadDelegate();
    private final DownloadDelegate mDownloadDelegate = new DownloadDelegate();

    private OkHttpClientManager() {
        mOkHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
    }

    /**
     * This is synchronized so two first callers on different threads cannot each build their own
     * client.
     */
    private static synchronized OkHttpClientManager getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpClientManager();
        }
        return mInstance;
    }

    public static void getAsyn(String url, ResultCallback callback, Object tag) {
        getInstance().enqueue(new Request.Builder().url(url).tag(tag).build(), callback, null);
    }

    /**
     * Null values are replaced with "" in the caller's own map before it reaches
     * InterfaceHelper.getRequestUrl, so the caller sees that change.
     */
    public static void getAsyn(String url, Map<String, String> params, ResultCallback callback, Object tag) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                entry.setValue("");
            }
        }
        getAsyn(InterfaceHelper.getRequestUrl(url, params), callback, tag);
    }

    public static void postAsyn(String url, Map<String, String> params, ResultCallback callback, Object tag) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        // A null value is sent as an empty field; for example, {name=null} posts "name=".
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        getInstance().enqueue(new Request.Builder().url(url).tag(tag).post(builder.build()).build(), callback, null);
    }

    public static void cancelTag(Object tag) {
        getInstance().mOkHttpClient.cancel(tag);
    }

    public static UploadDelegate getUploadDelegate() {
        return getInstance().mUploadDelegate;
    }

    public static DownloadDelegate getDownloadDelegate() {
        return getInstance().mDownloadDelegate;
    }

    /**
     * Sends the request; with destDir set the body is saved there and the callback gets the path.
     */
    private void enqueue(final Request request, final ResultCallback callback, final String destDir) {
        // A new CookieManager is set before each call, but its store reads the shared preferences
        // file, so cookies from earlier responses are still sent.
        if (RApplication.getContext() != null) {
            mOkHttpClient.setCookieHandler(new CookieManager(new PersistentCookieStore(RApplication.getContext()), CookiePolicy.ACCEPT_ALL));
        }
        // onBefore runs on the caller's thread, before the call is queued.
        callback.onBefore(request);
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                deliver(call, callback, request, e, null);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // A non-2xx code such as 500 becomes an IOException carrying the code and URL,
                    // and it goes to onError.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + request.urlString());
                    }
                    Object result;
                    if (destDir != null) {
                        result = save(response, destDir, request.httpUrl().pathSegments());
                    } else {
                        String body = response.body().string();
                        // A callback typed as String gets the raw body; any other type is parsed
                        // by Gson. An empty body parses to null, which is reported as an error.
                        result = callback.mType == String.class ? body : mGson.fromJson(body, callback.mType);
                        if (result == null) {
                            throw new IOException("empty answer from " + request.urlString());
                        }
                    }
                    deliver(call, callback, request, null, result);
                } catch (Exception e) {
                    deliver(call, callback, request, e, null);
                }
            }
        });
    }

    private static String save(Response response, String destDir, java.util.List<String> segments) throws IOException {
        // The file is named after the URL's last path segment, so ".../files/app.apk" becomes
        // destDir/app.apk, overwriting any file of that name.
        File file = new File(destDir, segments.get(segments.size() - 1));
        InputStream in = response.body().byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Both streams are closed even when a read or write fails; that exception then reaches
            // onError.
            out.close();
            in.close();
        }
        return file.getAbsolutePath();
    }

    private void deliver(final Call call, final ResultCallback callback, final Request request, final Exception e, final Object result) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                // This is checked on the main thread just before delivery, so a tag cancelled
                // after the response arrived still suppresses onError, onResponse and onAfter.
                if (call.isCanceled()) {
                    return;
                }
                if (e != null) {
                    callback.onError(request, e);
                } else {
                    callback.onResponse(result);
                }
                callback.onAfter();
            }
        });
    }

    public class UploadDelegate {
        public void postAsyn(String url, String fileKey, File file, ResultCallback callback, Object tag) throws IOException {
            // The body is a single multipart form part under fileKey, named after the file and
            // sent as application/octet-stream.
            RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM)
                    .addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                    .build();
            enqueue(new Request.Builder().url(url).tag(tag).post(body).build(), callback, null);
        }
    }

    public class DownloadDelegate {
        public void downloadAsyn(String url, String destFileDir, ResultCallback<String> callback, Object tag) {
            // Passing destFileDir routes the body to save, so the String callback receives the
            // saved path rather than the body.
            enqueue(new Request.Builder().url(url).tag(tag).build(), callback, destFileDir);
        }
    }

    public static abstract class ResultCallback<T> {
        final Type mType;

        /**
         * Reads the type argument of the anonymous subclass: new
         * ResultCallback<DeviceDetailReturn>(){...} gives DeviceDetailReturn, and a subclass
         * without a type argument falls back to String.
         */
        public ResultCallback() {
            Type superclass = getClass().getGenericSuperclass();
            mType = superclass instanceof ParameterizedType
                    ? $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0])
                    : String.class;
        }

        /**
         * The context is not kept; this constructor only runs the no-argument one.
         */
        public ResultCallback(Context context) {
            this();
        }

        public void onBefore(Request request) {
        }

        public void onAfter() {
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
