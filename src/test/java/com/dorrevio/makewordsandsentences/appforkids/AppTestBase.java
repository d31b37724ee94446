package com.dorrevio.makewordsandsentences.appforkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorrevio.makewordsandsentences.appforkids.DBHelper.DB_Queries;
import com.dorrevio.makewordsandsentences.appforkids.Helper.AppSP;
import com.dorrevio.makewordsandsentences.appforkids.Helper.Constant;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Resets the app's process-wide state, which outlives each test's application, and lets every
 * MediaPlayer data source play, as Robolectric's MediaPlayer plays nothing unless told. Also holds
 * the helpers the game tests share: starting a level from its menu, the game shown, the clock.
 */
public abstract class AppTestBase {

    /** The level tiles of a level menu page, for the page's first to fourth level. */
    private static final int[] TILES = {R.id.img1, R.id.img2, R.id.img3, R.id.img4};
    static final int[] LIVES = {R.id.life1, R.id.life2, R.id.life3};
    /** The first level of each of a game's five variants, one variant to four levels. */
    static final int[] LEVELS = {1, 5, 9, 13, 17};
    /** The word bubbles of the bubble game (category 4). */
    static final int[] BUBBLES = {R.id.tvBuble1, R.id.tvBuble2, R.id.tvBuble3, R.id.tvBuble4,
            R.id.tvBuble5, R.id.tvBuble6, R.id.tvBuble7};
    /** The quiz that openLevel started last, to pause or destroy it as leaving the screen does. */
    static ActivityController<QuizActivity> quizController;

    @Before
    public void resetAppState() {
        // The AppSP singleton would otherwise keep the previous test's application and
        // preferences.
        ReflectionHelpers.setStaticField(AppSP.class, "instance", null);
        Constant.isSoundMute = false;
        // A player left here would belong to an earlier test's application and would still report
        // its old state.
        Constant.bgMediaPlayer = null;
        // Every data source counts as 3000 ms long and prepares with no delay, so music and sounds
        // start.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static int drawableId(Drawable drawable) {
        // Returns 0 when there is no drawable, so comparing against a resource id fails as an
        // assertion instead of a NullPointerException.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        // This advances the main looper's clock and runs every task that falls due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Shown, with a size, and wholly on the screen: not clipped away by a parent. */
    static void assertOnScreen(View root, int... ids) {
        for (int id : ids) {
            View view = root.findViewById(id);
            Rect visible = new Rect();
            assertTrue(view.isShown());
            assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
            // This returns false when the view is wholly clipped. Equal sizes below mean no part
            // is clipped.
            assertTrue(view.getGlobalVisibleRect(visible));
            assertEquals(view.getWidth(), visible.width());
            assertEquals(view.getHeight(), visible.height());
        }
    }

    /**
     * Opens the category's level menu, turns the pager to the level's page, clicks the level's tile
     * and starts the quiz it asks for.
     */
    static QuizActivity openLevel(int category, int level) {
        LevelMenuActivity menu = Robolectric.buildActivity(LevelMenuActivity.class,
                new Intent(context(), LevelMenuActivity.class).putExtra(BaseClass.DATA, category)).setup().get();
        ViewPager pager = menu.findViewById(R.id.level_pager);
        // There are four levels per page, e.g. level 6 is on page 1, tile img2.
        pager.setCurrentItem((level - 1) / 4, false);
        idle();
        TextView tile = null;
        // The pager also holds neighbouring pages as children, in no set order, so the tile is
        // matched by its text, not by child index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView candidate = pager.getChildAt(i).findViewById(TILES[(level - 1) % 4]);
            if (candidate.getText().toString().equals("" + level)) tile = candidate;
        }
        assertNotNull("no tile for level " + level, tile);
        assertTrue(tile.performClick());
        Intent started = shadowOf(menu).getNextStartedActivity();
        // No started activity means the tile was locked.
        assertNotNull("level " + level + " is not open", started);
        assertEquals(QuizActivity.class.getName(), started.getComponent().getClassName());
        // The controller is kept so leaveAndAssertNothingRuns can tear this quiz down.
        quizController = Robolectric.buildActivity(QuizActivity.class, started).setup();
        idle();
        return quizController.get();
    }

    /**
     * Leaves the quiz as a player does, right after a question is solved, and lets five seconds
     * pass: nothing may run on the left game, so the countdowns of a timed variant (level 9 on)
     * and the other views named show what they showed.
     */
    static void leaveAndAssertNothingRuns(View game, int level, int... shownIds) {
        List<Integer> ids = new ArrayList<>();
        for (int id : shownIds) ids.add(id);
        // Level 9 on shows a countdown in tv1Setting3, and level 17 on adds a second one in
        // tv1Setting2.
        if (level >= 9) ids.add(R.id.tv1Setting3);
        if (level >= 17) ids.add(R.id.tv1Setting2);
        List<String> shown = new ArrayList<>();
        for (int id : ids) shown.add(((TextView) game.findViewById(id)).getText().toString());

        quizController.pause().stop().destroy();
        // Five seconds covers several countdown ticks and the 2100 ms the game tests wait for the
        // next question.
        idleFor(5000);
        for (int i = 0; i < ids.size(); i++) {
            assertEquals("level " + level, shown.get(i), ((TextView) game.findViewById(ids.get(i))).getText().toString());
        }
    }

    /**
     * Plays the timed variants of the category (levels 9, 13 and 17) in a zone whose offset is not
     * a whole number of hours: each countdown shows the time left, not that time shifted by the
     * zone's minutes (2:00 is not 32:00).
     */
    static void assertCountdownsShowTimeLeftInAHalfHourZone(int category) {
        TimeZone zone = TimeZone.getDefault();
        // The offset is +5:30. A countdown formatted as a time of day in this zone would gain 30
        // minutes, so 2:00 would show as 32:00.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            DB_Queries db = new DB_Queries(context());
            for (int level : new int[]{9, 13, 17}) {
                // This opens the level directly, so the levels before it need not be played.
                db.updateLevel(category, level, 1);
                View game = currentGame(openLevel(category, level)).getView();
                // After one second, a countdown from 2:00 shows 1:59. The shifted one would show
                // 31:59, which the pattern rejects.
                idleFor(1000);
                for (int id : level == 17 ? new int[]{R.id.tv1Setting2, R.id.tv1Setting3} : new int[]{R.id.tv1Setting3}) {
                    String left = ((TextView) game.findViewById(id)).getText().toString();
                    assertTrue("level " + level + " shows " + left, left.matches("[12]:[0-5][0-9]"));
                }
            }
        } finally {
            // Other tests expect the zone they started with.
            TimeZone.setDefault(zone);
        }
    }

    /** The bubbles of the bubble game that are shown with a word. */
    static List<TextView> visibleBubbles(Fragment game) {
        List<TextView> shown = new ArrayList<>();
        for (int id : BUBBLES) {
            TextView bubble = game.getView().findViewById(id);
            // Hidden bubbles and empty ones do not count.
            if (bubble.getVisibility() == View.VISIBLE && bubble.getText().length() > 0) shown.add(bubble);
        }
        return shown;
    }

    /** A shown bubble with the word, whatever its case, or null. */
    static TextView bubbleShowing(Fragment game, String word) {
        for (TextView bubble : visibleBubbles(game)) {
            if (bubble.getText().toString().equalsIgnoreCase(word)) return bubble;
        }
        return null;
    }

    /** The game fragment the quiz shows in R.id.quizContainer. */
    static Fragment currentGame(QuizActivity quiz) {
        // This uses the platform fragment manager, since the games are android.app.Fragment.
        return quiz.getFragmentManager().findFragmentById(R.id.quizContainer);
    }

    /** A drag event of the given action that carries the dragged view as its local state. */
    static DragEvent dragEvent(int action, View dragged) {
        // DragEvent has no public constructor, so its action and local state are set in the fields
        // that getAction and getLocalState read.
        DragEvent event = ReflectionHelpers.callConstructor(DragEvent.class);
        ReflectionHelpers.setField(event, "mAction", action);
        ReflectionHelpers.setField(event, "mLocalState", dragged);
        return event;
    }
}
