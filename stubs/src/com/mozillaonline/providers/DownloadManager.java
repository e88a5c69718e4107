/*
 * Stand-in for the download-manager library com.mozillaonline.providers (not served by any
 * registry), with only the members that utils/DownloadHelper calls. It keeps the downloads of the
 * process in memory, really fetches each one over HTTP on its own thread into the destination
 * file, answers queries with a cursor of the columns DownloadHelper reads (status, local_uri), and
 * broadcasts android.intent.action.DOWNLOAD_COMPLETE (extra_download_id) when one ends.
 */
package com.mozillaonline.providers;

import android.app.ActivityThread;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadManager {

    static final int STATUS_PENDING = 1, STATUS_RUNNING = 2, STATUS_PAUSED = 4,
            STATUS_SUCCESSFUL = 8, STATUS_FAILED = 16;
    private static final String[] COLUMNS = {"_id", "status", "local_uri", "bytes_so_far", "total_size", "description"};
    /**
     * Downloads live only in this map for the life of the process, and ids start again from 1 in
     * each process, unlike the library, which keeps them in its content provider's database.
     */
    private static final Map<Long, Download> DOWNLOADS = new LinkedHashMap<Long, Download>();
    private static long nextId = 1;

    private final String packageName;

    /**
     * The resolver is ignored here, while the library runs its queries and updates through it.
     */
    public DownloadManager(ContentResolver resolver, String packageName) {
        this.packageName = packageName;
    }

    public static class Request {
        final Uri uri;
        File destination;
        String description;
        boolean visible = true;

        public Request(Uri uri) {
            this.uri = uri;
        }

        /** The file goes to the app's cache unless setDestinationUri names one. */
        public Request setDestinationToSystemCache() {
            destination = null;
            return this;
        }

        public Request setDestinationUri(Uri uri) {
            destination = new File(uri.getPath());
            return this;
        }

        public Request setDescription(CharSequence description) {
            this.description = String.valueOf(description);
            return this;
        }

        /**
         * The flag is ignored, so no notification is shown while a download runs, unlike the
         * library.
         */
        public Request setShowRunningNotification(boolean show) {
            return this;
        }

        public Request setVisibleInDownloadsUi(boolean visible) {
            this.visible = visible;
            return this;
        }
    }

    public static class Query {
        long id = -1;
        boolean onlyVisible;

        public Query setFilterById(long id) {
            this.id = id;
            return this;
        }

        public Query setOnlyIncludeVisibleInDownloadsUi(boolean value) {
            onlyVisible = value;
            return this;
        }
    }

    public long enqueue(Request request) {
        File file = request.destination != null ? request.destination : new File(
                ActivityThread.currentApplication().getCacheDir(), request.uri.getLastPathSegment());
        Download download;
        synchronized (DOWNLOADS) {
            download = new Download(nextId++, request.uri.toString(), file, request.description, request.visible, packageName);
            DOWNLOADS.put(download.id, download);
        }
        download.begin(false);
        return download.id;
    }

    public Cursor query(Query query) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        synchronized (DOWNLOADS) {
            for (Download d : DOWNLOADS.values()) {
                if ((query.id == -1 || query.id == d.id) && (!query.onlyVisible || d.visible)) {
                    cursor.addRow(new Object[] {d.id, d.status, Uri.fromFile(d.file).toString(), d.bytes, d.total, d.description});
                }
            }
        }
        return cursor;
    }

    public String getDownloadPath(long id) {
        Download d = get(id);
        return d == null ? null : d.file.getAbsolutePath();
    }

    /** Bytes so far, total bytes and status, or -1 for each when the id is unknown. */
    public int[] getBytesAndStatus(long id) {
        Download d = get(id);
        return d == null ? new int[] {-1, -1, -1} : new int[] {(int) d.bytes, (int) d.total, d.status};
    }

    public void pauseDownload(long id) {
        Download d = get(id);
        if (d != null && d.status == STATUS_RUNNING) {
            d.status = STATUS_PAUSED;
        }
    }

    public void resumeDownload(long id) {
        Download d = get(id);
        if (d != null && d.status == STATUS_PAUSED) {
            d.begin(true);
        }
    }

    public void restartDownload(long id) {
        Download d = get(id);
        if (d != null && d.status != STATUS_RUNNING) {
            d.begin(false);
        }
    }

    public int remove(long id) {
        Download d;
        synchronized (DOWNLOADS) {
            d = DOWNLOADS.remove(id);
        }
        if (d == null) {
            return 0;
        }
        d.status = STATUS_FAILED;
        d.file.delete();
        return 1;
    }

    private static Download get(long id) {
        synchronized (DOWNLOADS) {
            return DOWNLOADS.get(id);
        }
    }

    private static class Download implements Runnable {
        final long id;
        final String url, description, packageName;
        final File file;
        final boolean visible;
        volatile int status = STATUS_PENDING;
        volatile long bytes, total = -1;
        private Thread worker;

        Download(long id, String url, File file, String description, boolean visible, String packageName) {
            this.id = id;
            this.url = url;
            this.file = file;
            this.description = description;
            this.visible = visible;
            this.packageName = packageName;
        }

        synchronized void begin(boolean resume) {
            if (!resume) {
                file.delete();
                bytes = 0;
            }
            status = STATUS_RUNNING;
            worker = new Thread(this, "download-" + id);
            worker.start();
        }

        public void run() {
            Thread self = Thread.currentThread();
            try {
                file.getParentFile().mkdirs();
                long from = file.isFile() ? file.length() : 0;
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (from > 0) {
                    connection.setRequestProperty("Range", "bytes=" + from + "-");
                }
                int code = connection.getResponseCode();
                if (code != 200 && code != 206) {
                    throw new java.io.IOException("HTTP " + code);
                }
                if (code == 200) {
                    from = 0;
                }
                bytes = from;
                total = from + connection.getContentLength();
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(file, from > 0)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while (status == STATUS_RUNNING && worker == self && (n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        bytes += n;
                    }
                }
                if (status != STATUS_RUNNING || worker != self) {
                    return;
                }
                status = STATUS_SUCCESSFUL;
            } catch (Exception e) {
                if (worker != self) {
                    return;
                }
                // Any error fails the download at once; the library instead waits and retries on
                // network errors before it gives up.
                status = STATUS_FAILED;
            }
            ActivityThread.currentApplication().sendBroadcast(new Intent("android.intent.action.DOWNLOAD_COMPLETE")
                    .setPackage(packageName).putExtra("extra_download_id", id));
        }
    }
}
