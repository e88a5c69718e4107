/*
 * Runs the app inside one Robolectric test: run prepares the simulated device, builds the first
 * intent from host.args, then alternates settle with key presses before shoot writes the result.
 * The activity stack and the service map are the shared state. startActivity and startService fill
 * them from intents the app fires, settle drains those intents and drops finished activities every
 * tenth of a second, and press and shoot work on the window roots the shown activities create.
 * Device setup must come before the first activity starts, and shoot comes last so it captures the
 * final screen.
 */
package com.calberio.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part of the start command (./start): Android as a TV box would be (no phone, storage
 * mounted, not in touch mode, other apps installed), under Robolectric.
 * It starts the manifest's launcher activity (or the one named) with the extras given, starts each
 * activity and service the app asks for as Android would, presses the remote's keys given, lets
 * the app's timers and threads run, and writes a PNG of the screen and its visible texts.
 * Arguments come in the system property host.args: [Activity] [name=value | name:int=value]
 * [LEFT|RIGHT|UP|DOWN|CENTER|ENTER|BACK|MENU | +seconds] ...; host.apps lists the other apps installed;
 * a non-empty host.controller plugs a game pad in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    /** A 1280x720 TV screen. */
    public static final String SCREEN = "w1280dp-h720dp-land-mdpi";

    /**
     * Activities started in this app, oldest first; the last one is on screen, and settle removes
     * finished ones from any position.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * One controller per service class, so a second start of the same service sends another start
     * command instead of creating the service again.
     */
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Folder for screen.png and screen.txt; run creates it before anything else.
     */
    private final File out = new File(System.getProperty("host.out", "target/start"));
    /**
     * Start id passed to startCommand; it is pre-incremented, so the first start gets 1.
     */
    private int startId;

    @Test
    public void run() throws Exception {
        out.mkdirs();
        // Leaving touch mode lets views take focus from key presses, as with a remote.
        android.app.ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(false);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The data directory reports 4000000 blocks, with 2000000 free and 2000000 available.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 4000000, 2000000, 2000000);
        shadowOf(app().getSystemService(android.telephony.TelephonyManager.class))
                .setPhoneType(android.telephony.TelephonyManager.PHONE_TYPE_NONE);
        // An unset property splits into one empty string, and a trailing comma leaves one too;
        // both are skipped.
        for (String pkg : System.getProperty("host.apps", "").split(",")) {
            if (!pkg.isEmpty()) {
                install(pkg);
            }
        }
        com.renmevex.game.GameService.register(app());
        if (!System.getProperty("host.controller", "").isEmpty()) { // a game pad plugged in
            shadowOf(app().getSystemService(android.hardware.input.InputManager.class)).addInputDevice(
                    new android.view.InputDevice.Builder().setId(7).setName("Game pad").setExternal(true)
                            .setSources(android.view.InputDevice.SOURCE_GAMEPAD).build());
        }
        // A blank host.args still yields one empty element: it matches no activity name, holds no
        // "=", and the key loop skips it, so the launcher starts with no extras and no keys.
        String[] args = System.getProperty("host.args", "").trim().split("\\s+");
        int i = 0;
        Intent intent;
        // The first word counts as an activity when it ends in Activity plus optional word
        // characters, e.g. "GameActivity" or "com.x.GameActivity2"; otherwise the manifest's
        // launcher activity starts.
        if (args.length > 0 && args[0].matches("[\\w.]*Activity\\w*")) {
            intent = new Intent().setComponent(new ComponentName(app(), resolveClass(args[i++])));
        } else {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app().getPackageName());
            ResolveInfo launcher = app().getPackageManager().resolveActivity(intent, 0);
            intent.setComponent(new ComponentName(app(), launcher.activityInfo.name));
        }
        // Extras follow the activity name, and the first word without "=" ends them. "level:int=3"
        // puts the int 3 under "level"; "name=a=b" puts the string "a=b", because the split stops
        // after the first "=".
        for (; i < args.length && args[i].contains("="); i++) {
            String[] kv = args[i].split("=", 2);
            if (kv[0].endsWith(":int")) {
                intent.putExtra(kv[0].substring(0, kv[0].length() - 4), Integer.parseInt(kv[1]));
            } else {
                intent.putExtra(kv[0], kv[1]);
            }
        }
        startActivity(intent);
        // host.wait gives the first wait in seconds, 4 when unset.
        settle(Integer.getInteger("host.wait", 4));
        for (; i < args.length; i++) {
            if (args[i].isEmpty()) {
                continue;
            }
            // "+5" waits five seconds. Any other word is pressed as a key, then one second passes.
            if (args[i].startsWith("+")) {
                settle(Integer.parseInt(args[i].substring(1)));
            } else {
                press(args[i]);
                settle(1);
            }
        }
        shoot();
    }

    /** Installs an app with a launcher activity, as a TV box holds some games besides this one. */
    public static void install(String pkg) throws Exception {
        // The fake app's launcher is pkg.MainActivity, and its label is the last dotted segment,
        // so "com.example.chess" shows as "chess".
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
        shadowOf(app().getPackageManager()).installPackage(info);
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
        // This filter lets a MAIN/LAUNCHER query find the activity, as a home screen listing apps
        // would.
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A name with a dot is taken as a full class name. A short name returns the first manifest
     * activity ending in "." plus that name, so "GameActivity" finds
     * "com.calberio.x.GameActivity".
     */
    static String resolveClass(String name) throws Exception {
        if (name.contains(".")) {
            return name;
        }
        for (android.content.pm.ActivityInfo info : app().getPackageManager().getPackageInfo(
                app().getPackageName(), android.content.pm.PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.endsWith("." + name)) {
                return info.name;
            }
        }
        throw new IllegalArgumentException("no activity " + name + " in the manifest");
    }

    /**
     * An intent without a component is resolved through the package manager. Activities of other
     * packages are only logged, because their code is not in this process. The lifecycle order
     * follows Android: the old top is paused before the new activity is set up, and stopped only
     * after the new one is resumed and visible.
     */
    @SuppressWarnings("unchecked")
    private void startActivity(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("host: no activity answers " + intent + " " + intent.getExtras());
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        if (!component.getPackageName().equals(app().getPackageName())) {
            System.out.println("host: start app " + component.getPackageName() + " (not this app; not run here)");
            return;
        }
        System.out.println("host: start activity " + component.getClassName() + " " + intent.getExtras());
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        if (!stack.isEmpty()) {
            top().pause();
        }
        // setup takes the new activity through create, start, resume and becoming visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        if (!stack.isEmpty()) {
            top().stop();
        }
        stack.add(controller);
    }

    /**
     * Resolves the intent the same way as startActivity, but through resolveService. The service
     * is created only the first time; each call then delivers one start command.
     */
    @SuppressWarnings("unchecked")
    private void startService(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app().getPackageManager().resolveService(intent, 0);
            if (info == null) {
                System.out.println("host: no service answers " + intent);
                return;
            }
            component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        }
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(component.getClassName());
        System.out.println("host: start service " + type.getName());
        ServiceController<? extends Service> controller = services.get(type);
        if (controller == null) {
            controller = Robolectric.buildService(type, intent).create();
            services.put(type, controller);
        }
        // withIntent makes onStartCommand see this start's intent rather than the one the service
        // was built with.
        controller.withIntent(intent).startCommand(0, ++startId);
    }

    /**
     * Callers check first that the stack is not empty; on an empty stack the index is -1.
     */
    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** Lets the given seconds pass: the app's threads in real time, its main-thread timers alike. */
    private void settle(int seconds) throws Exception {
        // Each step lasts 100 ms, so settle(4) runs 40 steps. The real sleep gives background
        // threads time, and idleFor advances the main looper's clock by the same 100 ms so delayed
        // posts fire on schedule.
        for (int step = 0; step < seconds * 10; step++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            // Starts are handled in the order the app fired them. An activity that starts another
            // during its own setup adds to the queue, and the same loop picks that up.
            while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
                startActivity(next);
            }
            while ((next = shadowOf(app()).getNextStartedService()) != null) {
                startService(next);
            }
            // Walks from the top down so that removing by index skips no entry. Only a finishing
            // top activity needs pausing, since covered ones were paused when they were covered.
            // The activity beneath it is then restarted and resumed, as when returning to it.
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    System.out.println("host: finished " + c.get().getClass().getName());
                    stack.remove(i);
                    if (wasTop) {
                        c.pause();
                    }
                    c.stop().destroy();
                    if (wasTop && !stack.isEmpty()) {
                        top().restart().resume();
                    }
                }
            }
            // A killed process ends every activity at once.
            if (org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid())) {
                System.out.println("host: the app killed its process");
                stack.clear();
            }
            // Stops early once nothing is left; shoot then names the screen "(exited)".
            if (stack.isEmpty()) {
                System.out.println("host: no activity left; the app has exited");
                return;
            }
        }
    }

    /** Presses one key of the remote on the window that has the focus, as the input system does. */
    private void press(String key) throws Exception {
        // "OK" and CENTER become DPAD_CENTER, and the four directions get the DPAD_ prefix. Other
        // words are used as they stand, so "BACK" looks up KEYCODE_BACK.
        String name = key.equals("OK") ? "DPAD_CENTER" : key.matches("LEFT|RIGHT|UP|DOWN|CENTER") ? "DPAD_" + key : key;
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
        System.out.println("host: key " + name);
        List<ViewRootImpl> roots = roots();
        ViewRootImpl target = null;
        // The last shown, focusable root in the list wins, so a dialog added over its activity
        // receives the key.
        for (ViewRootImpl root : roots) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getView().getLayoutParams();
            if (root.getView().isShown() && (lp.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                target = root;
            }
        }
        if (target == null) {
            return;
        }
        // Focus is given first and the looper idled, so the focus change is handled before the key
        // arrives.
        if (!target.getView().hasWindowFocus()) {
            target.windowFocusChanged(true);
            shadowOf(Looper.getMainLooper()).idle();
        }
        long now = android.os.SystemClock.uptimeMillis();
        // Down then up, with the up stamped 50 ms later. The looper idles after each, so whatever
        // the down posts runs before the up.
        target.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
        shadowOf(Looper.getMainLooper()).idle();
        target.dispatchInputEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, code, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    static List<ViewRootImpl> roots() throws Exception {
        // Reads WindowManagerGlobal's private list of view roots by reflection. It is copied so
        // that windows opened or closed by a key do not change a list still being walked.
        Field field = WindowManagerGlobal.class.getDeclaredField("mRoots");
        field.setAccessible(true);
        return new ArrayList<>((List<ViewRootImpl>) field.get(WindowManagerGlobal.getInstance()));
    }

    /** Writes screen.png (every shown window, as laid out on the screen) and screen.txt. */
    private void shoot() throws Exception {
        // The screen size is taken from the top activity's decor view, falling back to 1280x720
        // when no activity is left or it has not been laid out.
        View decor = stack.isEmpty() ? null : top().get().getWindow().getDecorView();
        int width = decor != null && decor.getWidth() > 0 ? decor.getWidth() : 1280;
        int height = decor != null && decor.getHeight() > 0 ? decor.getHeight() : 720;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        List<String> texts = new ArrayList<>();
        // The first line of screen.txt names the top activity's class, or "(exited)".
        texts.add(stack.isEmpty() ? "(exited)" : top().get().getClass().getName());
        for (ViewRootImpl root : roots()) {
            View view = root.getView();
            if (!view.isShown() || view.getWidth() == 0) {
                continue;
            }
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
            Rect where = new Rect();
            // Each window is placed by its gravity and x/y offsets, with gravity 0 treated as
            // top-left. A 400x200 CENTER dialog on 1280x720 lands at (440, 260).
            Gravity.apply(lp.gravity == 0 ? Gravity.TOP | Gravity.LEFT : lp.gravity, view.getWidth(),
                    view.getHeight(), new Rect(0, 0, width, height), lp.x, lp.y, where);
            canvas.save();
            canvas.translate(where.left, where.top);
            view.draw(canvas);
            canvas.restore();
            collect(view, texts);
        }
        // Only the most recent toast is listed, even if several were shown.
        if (ShadowToast.getLatestToast() != null) {
            texts.add("toast: " + ShadowToast.getTextOfLatestToast());
        }
        try (FileOutputStream png = new FileOutputStream(new File(out, "screen.png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter txt = new PrintWriter(new File(out, "screen.txt"), "UTF-8")) {
            for (String text : texts) {
                txt.println(text);
            }
        }
        System.out.println("host: wrote " + new File(out, "screen.png") + " and screen.txt:\n  " + String.join("\n  ", texts));
    }

    /**
     * Depth-first, in child order. A hidden view drops its whole subtree, and newlines become
     * spaces so each text fills one line of screen.txt.
     */
    static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
