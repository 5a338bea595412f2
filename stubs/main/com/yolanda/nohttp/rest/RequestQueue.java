// Stand-in for the NoHttp HTTP library (not served): runs each request with HttpURLConnection on a worker thread
// and delivers onStart/onSucceed/onFailed/onFinish on the main looper.
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RequestQueue {
    private static final int TIMEOUT = 10 * 1000;

    /**
     * This unbounded pool of daemon threads starts every request at once, unlike NoHttp's queue,
     * where a fixed number of dispatcher threads run requests and the rest wait.
     */
    private ExecutorService mExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "NoHttp-worker");
            thread.setDaemon(true);
            return thread;
        }
    });

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart(what);
                    }
                });
                final long start = System.currentTimeMillis();
                Runnable result;
                try {
                    final Response<T> response = execute(request);
                    result = new Runnable() {
                        @Override
                        public void run() {
                            listener.onSucceed(what, response);
                            listener.onFinish(what);
                        }
                    };
                } catch (Exception e) {
                    final Exception error = mapError(e);
                    final long networkMillis = System.currentTimeMillis() - start;
                    result = new Runnable() {
                        @Override
                        public void run() {
                            // The tag is always null in this stub because its requests carry none,
                            // unlike NoHttp, which passes the tag set on the request.
                            listener.onFailed(what, request.url(), null, error, 0, networkMillis);
                            listener.onFinish(what);
                        }
                    };
                }
                post(result);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> Response<T> execute(Request<T> request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url()).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(request.mMethod.name());
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(encode(request.mParams).getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String body = "";
            if (in != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
                body = new String(bytes.toByteArray(), "UTF-8");
            }
            // Only string requests exist (NoHttp.createStringRequest), so the body is the result.
            return new Response<T>(new Headers(code), (T) body);
        } finally {
            conn.disconnect();
        }
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static Exception mapError(Exception e) {
        if (e instanceof UnknownHostException) {
            return new UnKnownHostError(e.getMessage(), e);
        } else if (e instanceof SocketTimeoutException) {
            return new TimeoutError(e.getMessage(), e);
        } else if (e instanceof MalformedURLException || e instanceof IllegalArgumentException) {
            return new URLError(e.getMessage(), e);
        } else if (e instanceof ProtocolException) {
            // Passed on as it is: HttpResponseListener reports it as an unsupported method.
            return e;
        } else if (e instanceof IOException) {
            return new NetworkError(e.getMessage(), e);
        }
        return e;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
