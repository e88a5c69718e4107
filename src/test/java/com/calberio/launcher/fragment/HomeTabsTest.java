/*
 * Builds HomeActivity and checks its three tabs against the configured server: Recommend's tiles
 * and retry, My games' tiles, recommendation icons and reload when the network returns, and
 * Classify's category tiles. views walks a view tree depth first and collects every view of a
 * given type, without descending into a match. text takes the first TextView found that way, and
 * the counts and clicks below rest on both helpers. waitFor polls real time and the main looper
 * together, since the data comes from background requests. Packages and connectivity are set
 * through Robolectric shadows before the home is built, so the tabs see them on their first load.
 */
package com.calberio.launcher.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calberio.launcher.R;
import com.calberio.launcher.activity.ClassifyActivity;
import com.calberio.launcher.activity.GameInfoActivity;
import com.calberio.launcher.activity.HomeActivity;
import com.calberio.launcher.app.MyApplication;
import com.calberio.launcher.view.ClassifyView;
import com.calberio.launcher.view.ColorLumpView;
import com.calberio.launcher.view.EntranceView;
import com.calberio.launcher.view.IconView;
import com.calberio.launcher.view.RecommendImageView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The home's tabs My games, Recommend and Classify, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class HomeTabsTest {

    /**
     * The application that every shadow query goes through; broadcasts and started activities are
     * read from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Runs up to 100 rounds of a 100 ms sleep and 100 ms of main-looper time, about 10 s, then
        // a last check that fails the test.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.call());
    }

    static List<View> views(View root, Class<?> type) {
        List<View> found = new ArrayList<View>();
        // A match is added whole and its children are not searched, so nested views of the same
        // type are not counted.
        if (type.isInstance(root)) {
            found.add(root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    static String text(View view) {
        // Throws IndexOutOfBoundsException when the view holds no TextView.
        return ((TextView) views(view, TextView.class).get(0)).getText().toString();
    }

    private HomeActivity home() {
        // The home is built without an intent, as when it is launched.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void recommendShowsTheServersTilesOnceAfterARetryAndOpensAGame() throws Exception {
        HomeActivity home = home();
        View page = home.findViewById(R.id.nf_recommend);
        // The Recommend page holds fourteen tiles once the server answers.
        waitFor(() -> views(page, RecommendImageView.class).size() == 14);
        // The retry button reloads the page, and a count that stays at 14 shows the old tiles were
        // not kept beside the new ones.
        home.findViewById(R.id.nonetwork_btn).performClick();
        waitFor(() -> views(page, RecommendImageView.class).size() == 14);
        assertEquals(3, views(page, EntranceView.class).size());
        // Tile 1 is expected to open game 27.
        views(page, RecommendImageView.class).get(1).performClick();
        Intent game = shadowOf(app).getNextStartedActivity();
        assertEquals(GameInfoActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(27, game.getIntExtra("_gameId", 0));
    }

    @Test
    public void recommendOffersTheRetryWhenTheMarketDoesNotAnswer() throws Exception {
        Field url = MyApplication.class.getDeclaredField("httpUrl");
        url.setAccessible(true);
        url.set(null, "http://127.0.0.1:9/tv/api.ashx"); // the ping answers, the market does not
        HomeActivity home = home();
        // With the market unreachable, the no-network panel with its retry button shows.
        waitFor(() -> home.findViewById(R.id.nonetwork).getVisibility() == View.VISIBLE);
    }

    @Test
    public void myGamesShowsTheInstalledGamesTheServerKnowsAndPlaysThem() throws Exception {
        // Installs one package the server knows as a game and one it does not.
        for (String pkg : new String[] {"com.demo.game05", "org.example.notes"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        HomeActivity home = home();
        View games = home.findViewById(R.id.ll_mygame);
        // Only the known game becomes a tile, and the recommendation row holds seven icons.
        waitFor(() -> views(games, ColorLumpView.class).size() == 1
                && views(home.findViewById(R.id.ll_mygame_recommend), IconView.class).size() == 7);
        View game = views(games, ColorLumpView.class).get(0);
        // text takes the tile's first TextView, which holds its game name.
        assertEquals("Castle Tower 5", text(game));
        game.performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Playing sends a broadcast rather than starting an activity, and the last broadcast sent
        // carries the package.
        assertEquals("com.renmevex.game.play", sent.get(sent.size() - 1).getAction());
        assertEquals("com.demo.game05", sent.get(sent.size() - 1).getStringExtra("packageName"));
    }

    @Test
    public void myGamesReloadWhenTheNetworkComesUpAfterAStartWithout() throws Exception {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // The current active network is kept so it can be restored later.
        NetworkInfo network = manager.getActiveNetworkInfo();
        // No active network plus a disconnected Wi-Fi make the device look offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // Sent sticky before the home exists, so a receiver registered while the home is created
        // receives it at once.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        HomeActivity home = home();
        View row = home.findViewById(R.id.ll_mygame_recommend);
        // The row holds seven icons even while offline.
        waitFor(() -> views(row, IconView.class).size() == 7);
        // The first icon is kept to tell a rebuilt row from the old one.
        View first = views(row, IconView.class).get(0);
        shadowOf(manager).setActiveNetworkInfo(network);
        // Replaces the sticky intent, and the registered receiver gets it as the network comes
        // back.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The old icon leaving its parent while seven icons show means the row was loaded again.
        waitFor(() -> first.getParent() == null && views(row, IconView.class).size() == 7);
    }

    @Test
    public void myGamesWithNoGameTheServerKnowsShowsTheNoGamePanel() throws Exception {
        HomeActivity home = home();
        // This test installs no package, so the no-game panel is expected to show.
        waitFor(() -> home.findViewById(R.id.rl_no_app).getVisibility() == View.VISIBLE);
    }

    @Test
    public void classifyTilesOpenTheirCategory() throws Exception {
        HomeActivity home = home();
        List<View> tiles = views(home.findViewById(R.id.nf_classify), ClassifyView.class);
        // The twelve category tiles are counted right after setup, without waiting.
        assertEquals(12, tiles.size());
        for (View tile : tiles) {
            // Each tile is matched by the text of its first TextView.
            if (text(tile).equals("Action")) {
                tile.performClick();
            }
        }
        Intent classify = shadowOf(app).getNextStartedActivity();
        assertEquals(ClassifyActivity.class.getName(), classify.getComponent().getClassName());
        // Action is category 14, and the default of -1 makes a missing extra fail the check.
        assertEquals(14, classify.getIntExtra("_classifyId", -1));
    }
}
