/*
 * Stand-in for the xUtils library (com.lidroid.xutils, not served by any registry): the file
 * download that GameInfoActivity makes, with only the members it calls. It does a real HTTP GET on
 * a worker thread and reports progress, success and failure on the main thread.
 */
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class HttpUtils {

    /**
     * Downloads url into target. With autoResume, a partly written target is continued with a
     * Range request; autoRename (naming the file after the server's) is not done: the file keeps
     * the name it is given.
     */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
            RequestCallBack<File> callBack) {
        HttpHandler<File> handler = new HttpHandler<File>(url, new File(target), autoResume, callBack);
        handler.start();
        return handler;
    }
}
