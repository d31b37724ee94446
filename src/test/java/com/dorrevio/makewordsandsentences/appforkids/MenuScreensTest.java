/*
 * Robolectric tests that walk the menu screens from home to categories, to the level menu and on
 * to a quiz, plus the trophy screen and every back button. Each step builds a screen with open,
 * clicks a control, and checks with next that exactly the expected activity was started and that
 * the current screen is finishing. The returned intent is then passed to open, so the next screen
 * gets the same extras the app sent. Stars and unlocked levels are seeded through DB_Queries or
 * AppSP before a screen is built, because the screen reads them when it is created. The fixed
 * w360dp-h640dp qualifiers set the screen size that the on-screen checks run at.
 */
package com.dorrevio.makewordsandsentences.appforkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorrevio.makewordsandsentences.appforkids.DBHelper.DB_Queries;
import com.dorrevio.makewordsandsentences.appforkids.Helper.AppSP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MenuScreensTest extends AppTestBase {

    /**
     * setup() takes the activity through create, start and resume, so its views and click
     * listeners exist before a test taps them.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * A click that starts nothing leaves a null intent, and the test fails at getComponent. The
     * isFinishing check makes each move forward or back replace the current screen instead of
     * stacking on top of it.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        assertTrue(from.isFinishing());
        return intent;
    }

    /**
     * Looks the drawable up by name at run time. An unknown name gives 0, which never matches a
     * real drawable id in the assertions that use it.
     */
    private static int image(Activity screen, String name) {
        return screen.getResources().getIdentifier(name, "drawable", screen.getPackageName());
    }

    @Test
    public void playOpensTheFourCategoriesAndACategoryOpensItsLevels() {
        HomeActivity home = open(HomeActivity.class, new Intent());
        home.mBtnPlay.performClick();
        CategoryActivity categories = open(CategoryActivity.class, next(home, CategoryActivity.class));

        LinearLayout list = categories.findViewById(R.id.LLcV);
        // The list holds one row per category. Child index 2 is the third category, so clicking it
        // must pass category number 3.
        assertEquals(4, list.getChildCount());
        ImageView third = list.getChildAt(2).findViewById(R.id.LLTV);
        assertEquals(image(categories, "cat_pair_image"), drawableId(third.getDrawable()));

        third.performClick();
        // getIntExtra falls back to 0 when the extra is missing, so a missing category number
        // fails the check instead of passing silently.
        assertEquals(3, next(categories, LevelMenuActivity.class).getIntExtra(BaseClass.DATA, 0));

        // A new CategoryActivity is built for the back check because the first one is already
        // finishing.
        CategoryActivity again = open(CategoryActivity.class, new Intent());
        again.mBack.performClick();
        next(again, HomeActivity.class);
    }

    @Test
    public void levelMenuShowsLocksStarsTotalAndPageDots() {
        DB_Queries db = new DB_Queries(home());
        // Seeds category 2: level 1 gets 2 stars, level 2 is opened and gets 3 stars, and level 3
        // is left locked.
        db.updateStar(2, 1, 2);
        db.updateLevel(2, 2, 1);
        db.updateStar(2, 2, 3);
        LevelMenuActivity menu = open(LevelMenuActivity.class, new Intent().putExtra(BaseClass.DATA, 2));

        // The total is 2 + 3 = 5 stars. It is shown in tv1 and also saved under "Cat2", the key
        // that the trophy screen's totals are seeded under below.
        assertEquals("5", menu.tv1.getText().toString());
        assertEquals(5, AppSP.getInstance(menu).readInt("Cat2"));

        ViewPager pager = menu.findViewById(R.id.level_pager);
        assertEquals(5, pager.getAdapter().getCount());
        View page = pager.getChildAt(0);
        assertOnScreen(page, R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.lock3,
                R.id.view1_star1, R.id.view1_star2, R.id.view1_star3, R.id.view3_star1);
        TextView level1 = page.findViewById(R.id.img1);
        TextView level3 = page.findViewById(R.id.img3);
        assertEquals("1", level1.getText().toString());
        // Level 1 is open and level 3 is locked, so their tiles use different backgrounds and only
        // the locked one shows the lock image.
        assertEquals(image(menu, "level_open"), drawableId(level1.getBackground()));
        assertEquals(image(menu, "level_locked"), drawableId(level3.getBackground()));
        assertNull(((ImageView) page.findViewById(R.id.lock1)).getDrawable());
        assertEquals(R.drawable.lock, drawableId(((ImageView) page.findViewById(R.id.lock3)).getDrawable()));
        // With no listener, a locked level cannot start a quiz.
        assertFalse(level3.hasOnClickListeners());
        int[] stars = {R.id.view1_star1, R.id.view1_star2, R.id.view1_star3, R.id.view3_star1};
        // Level 1 earned 2 stars, so it shows two star_unlock images and one star_lock. The locked
        // level 3 shows stae_normal.
        int[] expected = {R.drawable.star_unlock, R.drawable.star_unlock, R.drawable.star_lock, R.drawable.stae_normal};
        for (int i = 0; i < stars.length; i++) {
            assertEquals(expected[i], drawableId(((ImageView) page.findViewById(stars[i])).getDrawable()));
        }

        // A swipe to the second page lights its dot.
        pager.beginFakeDrag();
        // Dragging by minus one full pager width moves to the next page. idle() then runs the
        // queued page-change work before the dots are read.
        pager.fakeDragBy(-pager.getWidth());
        pager.endFakeDrag();
        idle();
        assertEquals(R.drawable.slider_fill, drawableId(((ImageView) menu.findViewById(R.id.sliderImg2)).getDrawable()));
        assertEquals(R.drawable.slider_empty, drawableId(((ImageView) menu.findViewById(R.id.sliderImg1)).getDrawable()));

        level1.performClick();
        Intent quiz = next(menu, QuizActivity.class);
        // Starting a quiz carries the level in DATA and the category in DATA2.
        assertEquals(1, quiz.getIntExtra(BaseClass.DATA, 0));
        assertEquals(2, quiz.getIntExtra(BaseClass.DATA2, 0));

        // A new menu is built for the back check because the first one is finishing after starting
        // the quiz.
        LevelMenuActivity again = open(LevelMenuActivity.class, new Intent().putExtra(BaseClass.DATA, 2));
        again.mBack.performClick();
        next(again, CategoryActivity.class);
    }

    @Test
    public void trophiesUpToTheStarTotalShowUnlocked() {
        HomeActivity home = home();
        AppSP sp = AppSP.getInstance(home);
        for (String category : new String[]{"Cat1", "Cat2", "Cat3", "Cat4"}) {
            // Three stars in each of the four categories makes 12 in total, which reaches the
            // second trophy's 12 but not the third one's 18.
            sp.savePreferences(category, 3);
        }
        home.mBtnTrophy.performClick();
        TrophyActivity trophies = open(TrophyActivity.class, next(home, TrophyActivity.class));

        ViewPager pager = trophies.findViewById(R.id.trophy_pager);
        // The trophy pager holds ten pages, and page 0 shows trophies rv1 to rv4.
        assertEquals(10, pager.getAdapter().getCount());
        View page = pager.getChildAt(0);
        assertOnScreen(page, R.id.rv1, R.id.rv2, R.id.rv3, R.id.rv4, R.id.rvLock3);
        // The first trophies need 6, 12 and 18 stars; 12 are collected.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.rvLock2).getVisibility());
        assertEquals(image(trophies, "trophy_open"), drawableId(page.findViewById(R.id.rv2).getBackground()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rvLock3).getVisibility());
        assertEquals(image(trophies, "trophy_locked"), drawableId(page.findViewById(R.id.rv3).getBackground()));
        // The locked third trophy shows the star count it needs.
        assertEquals("18", ((TextView) page.findViewById(R.id.tvStar3)).getText().toString());

        trophies.btnBack.performClick();
        next(trophies, HomeActivity.class);
    }

    @Test
    public void thePreferencesKeepNoLevelMenuOnceItIsGone() {
        // The level menu is the first screen to read the saved stars, through AppSP.
        ActivityController<LevelMenuActivity> screen = Robolectric.buildActivity(LevelMenuActivity.class,
                new Intent().putExtra(BaseClass.DATA, 2)).setup();
        // Only a weak reference is kept, so the test itself does not keep the activity alive.
        WeakReference<Activity> menu = new WeakReference<>(screen.get());
        screen.pause().stop().destroy();
        // Clearing the controller removes the test's last strong path to the activity.
        screen = null;
        // Up to 20 rounds of garbage collection, with 10 ms of looper time in each, let pending
        // messages drain. If anything still reachable holds the destroyed activity, the reference
        // stays set and the assertion fails.
        for (int i = 0; i < 20 && menu.get() != null; i++) {
            System.gc();
            idleFor(10);
        }
        assertNull(menu.get());
    }

    private static HomeActivity home() {
        return open(HomeActivity.class, new Intent());
    }
}
