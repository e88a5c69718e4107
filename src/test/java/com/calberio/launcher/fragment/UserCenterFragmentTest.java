/*
 * Hosts the user-centre fragment in a bare FragmentActivity on a landscape 1280x720 mdpi
 * configuration. It waits until the QR panel has a background and checks that the QR file on disk
 * decodes as a bitmap. It then clicks the first three children of the tile container in order and
 * matches each click against the next activity Robolectric records as started.
 */
package com.calberio.launcher.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.calberio.launcher.R;
import com.calberio.launcher.activity.AboutActivity;
import com.calberio.launcher.activity.GameInfoActivityTest;
import com.calberio.launcher.activity.MyCollectionActivity;
import com.calberio.launcher.activity.UninstallActivity;
import com.calberio.launcher.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The user-centre tab: its tiles open their screens, and the QR panel is drawn from the server's target. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class UserCenterFragmentTest {

    @Test
    public void tilesOpenTheirScreensAndTheQrCodeIsDrawn() throws Exception {
        // Deleting the file first means the bitmap decoded later must have been written during
        // this test and not left by an earlier run.
        MyApplication.getFile_qrcode().delete();
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserCenterFragment()).commit();
        // Running the pending transaction at once creates the fragment's views before findViewById
        // looks them up.
        activity.getSupportFragmentManager().executePendingTransactions();
        // The decode below runs only once the panel has a background, which the test treats as the
        // point where the QR image exists.
        GameInfoActivityTest.waitFor(() -> activity.findViewById(R.id.rl_qrcode).getBackground() != null);
        assertNotNull(BitmapFactory.decodeFile(MyApplication.getFile_qrcode().getAbsolutePath()));

        ViewGroup tiles = activity.findViewById(R.id.nf_usercenter);
        // The order of this array must match the order of the tile views: child 0 opens the
        // collection screen, child 1 the uninstall screen and child 2 the about screen.
        Class<?>[] screens = {MyCollectionActivity.class, UninstallActivity.class, AboutActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tiles.getChildAt(i).performClick();
            // getNextStartedActivity takes intents off Robolectric's queue one at a time. Each
            // click must therefore start exactly one activity, or later indexes compare against
            // the wrong intent.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
