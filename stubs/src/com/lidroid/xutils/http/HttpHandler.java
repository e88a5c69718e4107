/*
 * Stand-in for xUtils' HttpHandler (see com.lidroid.xutils.HttpUtils): one download on its own
 * thread; cancel() stops it, keeping what was written so that a later download can resume.
 */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler<T> extends Thread {

    private final String url;
    private final File target;
    private final boolean autoResume;
    private final RequestCallBack<T> callBack;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    public HttpHandler(String url, File target, boolean autoResume, RequestCallBack<T> callBack) {
        this.url = url;
        this.target = target;
        this.autoResume = autoResume;
        this.callBack = callBack;
    }

    /**
     * cancel() here only sets a flag that the copy loop checks between reads, and nothing is
     * reported afterwards: a cancelled download gets neither onSuccess nor onFailure, unlike
     * xUtils, whose callback is told through onCancelled.
     */
    public void cancel() {
        cancelled = true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        try {
            long done = autoResume && target.isFile() ? target.length() : 0;
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code != 200 && code != 206) {
                throw new HttpException(code + " " + connection.getResponseMessage());
            }
            if (code == 200) {
                done = 0;
            }
            final long total = done + Math.max(connection.getContentLength(), 0);
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(target, done > 0)) {
                byte[] buffer = new byte[8192];
                int n;
                while (!cancelled && (n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    final long current = done;
                    main.post(new Runnable() {
                        public void run() {
                            callBack.onLoading(total, current, false);
                        }
                    });
                }
            }
            if (!cancelled) {
                final ResponseInfo<T> info = new ResponseInfo<T>((T) target);
                main.post(new Runnable() {
                    public void run() {
                        callBack.onSuccess(info);
                    }
                });
            }
        } catch (final Exception e) {
            final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
            main.post(new Runnable() {
                public void run() {
                    callBack.onFailure(error, String.valueOf(e.getMessage()));
                }
            });
        }
    }
}
