/*
 * Tests the LUserCenter login flow end to end. The home screen's user button starts LUserActivity,
 * the user server checks the credentials typed there, and a confirmed logout clears the signed-in
 * user. A later login is then offered the server's last user. Other tests seed a saved user
 * through LUserUtils and set the saved loginTime to check the ten-day expiry in init, or
 * round-trip game data. The singleton is cleared before each test, and results collects every
 * callback value in order.
 */
package com.calberio.lusersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calberio.launcher.activity.HomeActivity;
import com.calberio.launcher.app.MyApplication;
import com.calberio.launcher.view.CommonDialog;

import com.calberio.luserlib.LUserActivity;
import com.calberio.luserlib.R;
import com.calberio.lusersdk.entity.LUserInfo;
import com.calberio.lusersdk.utils.LUserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/** Login through the home's user button, LUserCenter and its login screen, against the user server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class LUserCenterTest {

    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every callback given results::add appends here, so the list shows the order and values the
     * center reported.
     */
    private final List<Object> results = new ArrayList<>();
    private LUserCenter center;

    @Before
    public void newCenter() throws Exception {
        // Resets the private static mInstance by reflection, so getInstance builds a new center
        // for this test.
        Field instance = LUserCenter.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        center = LUserCenter.getInstance(app);
    }

    private void init() {
        // init's callback is results::add, so its result code is the first entry in results.
        center.init("app1", "key1", results::add);
    }

    /** Runs the main looper until the app's threads give a value (or true). */
    private static <T> T await(Supplier<T> what) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = what.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Types the name and password, clicks login, then waits until either the screen is finishing
     * or the input panel is visible again after a refusal.
     */
    private void login(LUserActivity screen, String name, String pwd) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.et_name)).setText(name);
        ((EditText) screen.findViewById(R.id.et_pwd)).setText(pwd);
        screen.findViewById(R.id.btn_login).performClick();
        await(() -> screen.isFinishing() || screen.findViewById(R.id.ly_input_login).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theHomesUserButtonSignsInOnlyAUserTheServerHoldsAndLogsOut() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView userName = home.findViewById(com.calberio.launcher.R.id.tv_user);
        home.findViewById(com.calberio.launcher.R.id.rl_user).performClick();
        // The home may start other activities first, and next skips them. Status here is 0, in
        // contrast with 1 once the server holds the device's last user.
        Intent started = await(() -> next(LUserActivity.class));
        assertEquals(0, started.getIntExtra("status", -1));
        LUserActivity screen = Robolectric.buildActivity(LUserActivity.class, started).setup().get();
        login(screen, "mallory", "1234");
        // An unknown user is refused with a toast, and the screen stays open for the next attempt.
        assertEquals("Unknown user or wrong password", ShadowToast.getTextOfLatestToast());
        login(screen, "alice", "0000");
        // A known user with a wrong password is refused as well.
        assertFalse(screen.isFinishing());
        login(screen, "alice", "1234");
        assertTrue(screen.isFinishing());
        // Success updates the home's label, and the open id comes from the server's record for
        // alice.
        assertEquals("alice", userName.getText().toString());
        assertEquals("u10001", MyApplication.getOpenId());

        // With a user signed in, the same button opens a confirmation dialog, and confirming it
        // logs out.
        home.findViewById(com.calberio.launcher.R.id.rl_user).performClick();
        ((CommonDialog) ShadowDialog.getLatestDialog()).getBtnOk().performClick();
        assertNull(center.getUserInfo());
        // After logout the label falls back to the login string.
        assertEquals(home.getString(com.calberio.launcher.R.string.login), userName.getText().toString());
        // The server keeps the device's last user: the next login offers it (status 1).
        home.findViewById(com.calberio.launcher.R.id.rl_user).performClick();
        started = await(() -> next(LUserActivity.class));
        assertEquals(1, started.getIntExtra("status", -1));
        assertEquals("alice", ((LUserInfo) started.getSerializableExtra("userInfo")).getUserName());
    }

    /** The next activity started of the given class; others (the home's services aside) are skipped. */
    private Intent next(Class<?> type) {
        // Consumes started intents until one matches, so the skipped ones are gone for any later
        // check.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Intents without a component, such as implicit ones, never match.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void aLoginExpiresAfterTenDays() throws Exception {
        LUserUtils.saveUserInfo(app, new LUserInfo("u10002", "bob"));
        // The saved login is one minute short of ten days old, so init accepts it, reports 0 and
        // starts no login screen.
        app.getSharedPreferences("luser", 0).edit().putLong("loginTime", System.currentTimeMillis() - 10 * DAY + 60000).commit();
        init();
        // Only init's callback has run, and it gave 0.
        assertEquals(List.of(0), results);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Eleven days old is past the limit: init drops the saved user and starts the login screen
        // with status 0.
        app.getSharedPreferences("luser", 0).edit().putLong("loginTime", System.currentTimeMillis() - 11 * DAY).commit();
        init();
        assertNull(center.getUserInfo());
        assertEquals(0, shadowOf(app).getNextStartedActivity().getIntExtra("status", -1));
    }

    @Test
    public void gameDataIsSavedAndReadBackFromTheUserServer() throws Exception {
        LUserUtils.saveUserInfo(app, new LUserInfo("u10003", "carol"));
        init();
        // System.nanoTime makes the value unique per run, so reading it back proves this save
        // reached the server.
        String data = "{\"level\":" + System.nanoTime() + "}";
        center.saveGameData(data, results::add);
        // results already holds init's 0, and the save's reply makes two entries.
        await(() -> results.size() == 2);
        center.getGameData(results::add);
        await(() -> results.size() == 3);
        // The order is init's code, the save's success, then the data read back.
        assertEquals(Arrays.asList(0, true, data), results);
    }
}
