/*
 * Runs form POSTs on a shared cached thread pool and delivers each answer to a ResponseCallback.
 * post(url, params, callback) wraps the callback in a new requester, whose ResponseHandler binds
 * to the calling thread's looper, then submits a PostTask. The task calls the static blocking post
 * and sends a message to that handler, which calls onSuccess or onError on the thread that called
 * post. The instance from getInstance is the entry point and must be created on the main thread.
 */
package com.renmevex.data.network;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import com.renmevex.data.callback.ResponseCallback;

/**
 * 网络请求者。通过API调用网络请求，然后通过回调返回给调用者
 */
public class NetworkRequester {
    private static NetworkRequester instance = null;

    ResponseCallback callback = null;

    /**
     * One cached pool serves all requesters. It starts a thread for each concurrent request and
     * reuses idle ones.
     */
    private static ExecutorService executor = createExecutor();

    @SuppressLint("HandlerLeak")
    Handler handler = new ResponseHandler(this);

    private NetworkRequester() {
        // Only the singleton constructor checks for the main looper; the callback constructor does
        // not.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("Nimbus SDK Api must create in main loop");
        }
    }

    private NetworkRequester(ResponseCallback callback) {
        this.callback = callback;
    }

    /**
     * synchronized keeps two threads from each creating a singleton.
     */
    public static synchronized NetworkRequester getInstance() {
        if (instance == null) {
            instance = new NetworkRequester();
        }
        return instance;
    }

    private static String readStream(InputStream is) {
        StringBuffer b = new StringBuffer();
        try {
            InputStreamReader isr = new InputStreamReader(is, "utf-8");
            BufferedReader br = new BufferedReader(isr);
            String line;
            while ( (line = br.readLine()) != null) {
                b.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return b.toString();
    }

    /**
     * Checked I/O errors are declared here, and the status code is never examined, so any reply
     * body, including an error page, is returned.
     */
    public static String post(String url, Map paramMap) throws IOException {

        DefaultHttpClient client = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        client.getParams().setParameter("http.connection.timeout",
                Integer.valueOf(5000));
        client.getParams().setParameter("http.socket.timeout",
                Integer.valueOf(5000));
        List params = new ArrayList();
        // Null values are dropped, so a map of a=1 and b=null posts only a=1. Non-null values must
        // be Strings.
        for (String key : (Set<String>) paramMap.keySet()) {
            // 跳过值为 null 的参数
            if (paramMap.get(key) != null) {
                params.add(new BasicNameValuePair(key, (String) paramMap.get(key)));
            }
        }
        String result = null;
        UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
                params, "UTF-8");
        httpPost.setEntity(entity);
        HttpResponse response = client
                .execute(httpPost);
        InputStream is = response.getEntity()
                .getContent();
        result = readStream(is);
        if (is != null) {
            is.close();
        }

        return result;
    }

    private static ExecutorService createExecutor() {
        return java.util.concurrent.Executors.newCachedThreadPool();
    }

    public void post(String url, Map paramsMap, ResponseCallback callback) {
        // each post gets its own requester, so that its answer reaches its own callback
        executor.submit(new PostTask(new NetworkRequester(callback), url, paramsMap));
    }
}
