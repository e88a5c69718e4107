/*
 * Checks UninstallActivity. Packages put into Robolectric's package manager appear as
 * UninstallView tiles by label, and the launcher's own app name is not among them. Clicking a tile
 * starts the system uninstall for its package.
 */
package com.calberio.launcher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calberio.launcher.R;
import com.calberio.launcher.view.UninstallView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** TV manage lists the installed games, not the launcher itself, and OK asks to uninstall one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class UninstallActivityTest {

    /**
     * Adds a minimal package to the shadow package manager. The label is non-localized, so it can
     * be read without resources from that package.
     */
    static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void listsInstalledGamesAndAsksToUninstall() {
        install("com.demo.game01", "Dragon Chess 1");
        install("com.demo.game02", "Jungle Puzzle 2");
        UninstallActivity activity = Robolectric.buildActivity(UninstallActivity.class).setup().get();
        ViewGroup tiles = activity.findViewById(R.id.nf_uninstall);
        List<String> names = new ArrayList<String>();
        View jungle = null;
        // Only UninstallView children count as tiles; any other children of the container are
        // skipped.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (tiles.getChildAt(i) instanceof UninstallView) {
                names.add(((TextView) tiles.getChildAt(i).findViewById(R.id.tv_uninstall_gameName)).getText().toString());
                // Names grow in tile order, so the first time the list contains "Jungle Puzzle 2"
                // is the iteration that added this tile, and jungle keeps that tile from then on.
                jungle = names.contains("Jungle Puzzle 2") && jungle == null ? tiles.getChildAt(i) : jungle;
            }
        }
        // The message lists the names found, so a failing run shows what was listed.
        assertTrue(names.toString(), names.contains("Dragon Chess 1") && names.contains("Jungle Puzzle 2"));
        // app_name is the launcher's label, and its absence means the list leaves the launcher
        // out.
        assertFalse(names.contains(activity.getString(R.string.app_name)));

        // Would throw NullPointerException if no Jungle Puzzle 2 tile was found, though the check
        // above would have failed first.
        jungle.performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // The uninstall intent's data is the package: URI of the clicked game.
        assertEquals("package:com.demo.game02", uninstall.getDataString());
    }
}
