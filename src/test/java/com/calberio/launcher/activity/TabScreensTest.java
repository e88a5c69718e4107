/*
 * Opens the screens reached from the home tabs against the configured server, checking what they
 * list and which game a click opens. RankingActivity builds three ranking columns.
 * ClassifyActivity loads a category in pages, the first holding 40 games, and asks for the next
 * page as selection reaches the end. ZoneActivity's banners open TopicInfoActivity, whose entries
 * open GameInfoActivity. Results arrive off the main thread, so each test polls with waitFor
 * before asserting.
 */
package com.calberio.launcher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.calberio.launcher.R;
import com.calberio.launcher.entity.ClassifyEntity;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The screens the home tabs open, against the stand-in server: rankings, classify, topics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class TabScreensTest {

    /**
     * Runs up to 100 rounds of a 100 ms sleep plus 100 ms of main-looper time, about 10 s, then a
     * last check that fails the test.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.call());
    }

    static void assertGameOpened(Activity from, int gameId) {
        // Idles first so that an activity start posted by the click has happened.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(GameInfoActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing extra fails the comparison.
        assertEquals(gameId, next.getIntExtra("_gameId", 0));
    }

    @Test
    public void rankingShowsTheThreeRankingsAndOpensAGame() throws Exception {
        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class).setup().get();
        ViewGroup columns = ranking.findViewById(R.id.fl_ranking);
        // The columns are added once the rankings arrive, and three means all of them are there.
        waitFor(() -> columns.getChildCount() == 3);
        View downloads = columns.getChildAt(0);
        // Column 0 is the downloads ranking, and its first entry is game 25.
        assertEquals("Fire Chess 25", ((TextView) downloads.findViewById(R.id.tv_ranking_item_gamename_one)).getText());
        downloads.findViewById(R.id.rl_ranking_item_one).performClick();
        assertGameOpened(ranking, 25);
    }

    @Test
    public void classifyPagesOnOncePerPageAndOpensAGame() throws Exception {
        ClassifyActivity classify = Robolectric.buildActivity(ClassifyActivity.class,
                new Intent().putExtra("_classifyId", 0)).setup().get();
        GridView grid = classify.findViewById(R.id.gv_classify);
        // 40 is the size of the first page for category 0.
        waitFor(() -> grid.getCount() == 40);
        // The last row, reached twice while page 2 is on its way.
        grid.getOnItemSelectedListener().onItemSelected(grid, null, 37, 37);
        // Two selections made before page 2 arrives must ask for it only once.
        grid.getOnItemSelectedListener().onItemSelected(grid, null, 38, 38);
        // 48 is the 40 games of page 1 plus the 8 games of page 2.
        waitFor(() -> grid.getCount() == 48);
        // After another real second and another idled second, a count still at 48 shows page 2 was
        // not added twice.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(48, grid.getCount());
        // Position 40, the first game of page 2, is game 41, so position 47 below is game 48.
        assertEquals(41, ((ClassifyEntity) grid.getItemAtPosition(40)).getGameId());
        grid.performItemClick(null, 47, 47);
        assertGameOpened(classify, 48);
    }

    @Test
    public void aSmallCategoryKeepsItsSelectionWhenThePagePastTheEndIsEmpty() throws Exception {
        ClassifyActivity classify = Robolectric.buildActivity(ClassifyActivity.class,
                new Intent().putExtra("_classifyId", 15)).setup().get(); // Racing: 4 games
        GridView grid = classify.findViewById(R.id.gv_classify);
        waitFor(() -> grid.getCount() == 4);
        // The selection is set first so its position can be compared after the empty page 2 comes
        // back.
        grid.setSelection(0);
        grid.getOnItemSelectedListener().onItemSelected(grid, null, 0, 0); // asks for page 2
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // An empty page must not move or clear the selection.
        assertEquals(0, grid.getSelectedItemPosition());
    }

    @Test
    public void zoneOpensATopicWhoseGamesOpenTheirPage() throws Exception {
        ZoneActivity zone = Robolectric.buildActivity(ZoneActivity.class).setup().get();
        ViewGroup banners = zone.findViewById(R.id.ll_homepageInfo);
        // Four banners show once the zone's data arrives, and the second one opens topic 101.
        waitFor(() -> banners.getChildCount() == 4);
        banners.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent topic = shadowOf(zone).getNextStartedActivity();
        // The topic id travels as a String extra, not an int.
        assertEquals("101", topic.getStringExtra("topicId"));

        TopicInfoActivity info = Robolectric.buildActivity(TopicInfoActivity.class, topic).setup().get();
        ViewGroup games = info.findViewById(R.id.ll_topic_content);
        // The topic's content has seven children, and the second of them opens game 17.
        waitFor(() -> games.getChildCount() == 7);
        assertEquals("Puzzle corner", ((TextView) info.findViewById(R.id.tv_topic_content_topicname)).getText());
        games.getChildAt(1).performClick();
        assertGameOpened(info, 17);
    }

    @Test
    public void aTopicTheServerLacksSaysThePageFailed() throws Exception {
        // Topic 999 is absent on the server, so only the failure toast shows that the load has
        // ended.
        Robolectric.buildActivity(TopicInfoActivity.class, new Intent().putExtra("topicId", "999")).setup();
        waitFor(() -> "打开页面出现问题，请重新打开".equals(ShadowToast.getTextOfLatestToast()));
    }
}
