/*
 * Stand-in for the TV box's game service, another program of the box to which the app hands its
 * games by broadcast; written from the app's callers alone. com.renmevex.game.play (packageName)
 * starts an installed game; com.renmevex.game.download (apkUrl, appPackageName) fetches the APK on
 * its own thread and hands it to the package installer; com.renmevex.game.install (appPackageName)
 * hands a fetched APK on. It answers com.renmevex.game.download.state and
 * come.renmevex.game.install.state with int result and packageName: 0 working (an install: handed to
 * the installer), 1 downloaded, -1 failed.
 * The host (AppHost) registers it with register(Context) before the first activity starts.
 */
package com.renmevex.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class GameService extends BroadcastReceiver {

    public static void register(Context context) {
        IntentFilter filter = new IntentFilter("com.renmevex.game.play");
        filter.addAction("com.renmevex.game.download");
        filter.addAction("com.renmevex.game.install");
        context.getApplicationContext().registerReceiver(new GameService(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final Context app = context.getApplicationContext();
        final String pkg = intent.getStringExtra("appPackageName");
        if (intent.getAction().equals("com.renmevex.game.play")) {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(intent.getStringExtra("packageName"));
            if (launch != null) {
                app.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } else if (intent.getAction().equals("com.renmevex.game.install")) {
            install(app, pkg);
        } else {
            final String url = intent.getStringExtra("apkUrl");
            report(app, "com.renmevex.game.download.state", pkg, 0);
            new Thread("game-download-" + pkg) {
                @Override
                public void run() {
                    try (InputStream in = new URL(url).openStream();
                            OutputStream out = new FileOutputStream(apk(app, pkg))) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    } catch (Exception e) {
                        apk(app, pkg).delete();
                        report(app, "com.renmevex.game.download.state", pkg, -1);
                        return;
                    }
                    report(app, "com.renmevex.game.download.state", pkg, 1);
                    install(app, pkg);
                }
            }.start();
        }
    }

    private static File apk(Context app, String pkg) {
        return new File(app.getFilesDir(), pkg + ".apk");
    }

    private static void install(Context app, String pkg) {
        if (!apk(app, pkg).isFile()) {
            report(app, "come.renmevex.game.install.state", pkg, -1);
            return;
        }
        report(app, "come.renmevex.game.install.state", pkg, 0);
        app.startActivity(new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setDataAndType(Uri.fromFile(apk(app, pkg)), "application/vnd.android.package-archive"));
    }

    private static void report(Context app, String action, String pkg, int result) {
        app.sendBroadcast(new Intent(action).putExtra("result", result).putExtra("packageName", pkg));
    }
}
