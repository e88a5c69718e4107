package com.calberio.launcher.service;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The driver server's address for a box whose driver is already in /system (the update query),
 * and the file downloads of the driver service.
 */
class CalberioHttpClient {

    static final String URL = "http://adapter.vendor.example/autourl/getUpdateVersion";

    interface DownloadProgressListener {
        /** The part of the file downloaded so far, in percent. */
        void onDownloadSize(int size);

        /** The file is whole, at this path. */
        void onDownloadFinish(String path);
    }

    /**
     * Downloads the URL to FILE_PATH/download/name. Returns 0 when the file is whole, 1 when
     * cancelled, -1 when it failed.
     */
    static int downloadFile(String url, boolean cancel, String name, DownloadProgressListener listener) {
        File file = new File(KEYCODE.FILE_PATH + "/download/" + name);
        file.getParentFile().mkdirs();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return -1;
            }
            long total = connection.getContentLength();
            long done = 0;
            int shown = -1;
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (cancel) {
                        return 1;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != shown) {
                        shown = percent;
                        listener.onDownloadSize(percent);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            listener.onDownloadFinish(file.getAbsolutePath());
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
