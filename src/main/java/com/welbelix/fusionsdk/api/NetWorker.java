/*
 * Makes one HTTP request per call on a newly started thread: a non-null body makes it a UTF-8 form
 * POST, and a null body a plain GET. The callback runs on that worker thread. It gets the whole
 * response decoded as UTF-8 on status 200, and otherwise the status with the error body, so
 * callers that touch views must switch threads themselves.
 */
package com.welbelix.fusionsdk.api;

import com.welbelix.fusionsdk.inf.MkRequestCallback;
import com.welbelix.fusionsdk.util.MkLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求：在后台线程用HttpURLConnection发送，结果在该线程回调
 */
public class NetWorker {

    /**
     * Used in milliseconds for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 10000;
    private static NetWorker instance;

    /**
     * Synchronized, so concurrent first calls share one instance.
     */
    public static synchronized NetWorker getInstance() {
        if (instance == null) {
            instance = new NetWorker();
        }
        return instance;
    }

    //POST表单请求体
    public void send(String url, int requestCode, String body, MkRequestCallback callback) {
        start(url, requestCode, body, callback);
    }

    //GET请求，参数在url中
    public void send(String url, int requestCode, MkRequestCallback callback) {
        start(url, requestCode, null, callback);
    }

    private void start(final String url, final int requestCode, final String body, final MkRequestCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection _conn = null;
                try {
                    _conn = (HttpURLConnection) new URL(url).openConnection();
                    _conn.setConnectTimeout(TIMEOUT);
                    _conn.setReadTimeout(TIMEOUT);
                    if (body != null) {
                        _conn.setRequestMethod("POST");
                        _conn.setDoOutput(true);
                        _conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                        try (OutputStream out = _conn.getOutputStream()) {
                            out.write(body.getBytes("utf-8"));
                        }
                    }
                    int _code = _conn.getResponseCode();
                    // Only 200 counts as success; any other status, including other 2xx codes,
                    // goes to onFailed with that status.
                    if (_code == HttpURLConnection.HTTP_OK) {
                        callback.onSuccess(requestCode, read(_conn.getInputStream()));
                    } else {
                        InputStream _error = _conn.getErrorStream();
                        // Prefers the server's error body; when there is none, the HTTP reason
                        // phrase is sent instead.
                        callback.onFailed(requestCode, _code, _error != null ? read(_error) : _conn.getResponseMessage());
                    }
                } catch (Exception e) {
                    MkLog.e(e.getMessage(), e);
                    // Network and I/O failures are reported with code -1, and String.valueOf turns
                    // a null exception message into the text "null".
                    callback.onFailed(requestCode, -1, String.valueOf(e.getMessage()));
                } finally {
                    // The connection is released whether the request succeeded, failed or threw.
                    if (_conn != null) {
                        _conn.disconnect();
                    }
                }
            }
        }).start();
    }

    private static String read(InputStream in) throws IOException {
        // Closes the stream when done and reads it in 1 KB chunks until the end of the stream. The
        // collected bytes are decoded in one go so that multibyte characters split across chunks
        // stay intact.
        try (InputStream _in = in) {
            ByteArrayOutputStream _out = new ByteArrayOutputStream();
            byte[] _buffer = new byte[1024];
            for (int n; (n = _in.read(_buffer)) != -1; ) {
                _out.write(_buffer, 0, n);
            }
            return _out.toString("utf-8");
        }
    }
}
