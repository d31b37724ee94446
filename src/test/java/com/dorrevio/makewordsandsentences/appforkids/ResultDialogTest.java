package com.dorrevio.makewordsandsentences.appforkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorrevio.makewordsandsentences.appforkids.DBHelper.DB_Queries;
import com.dorrevio.makewordsandsentences.appforkids.Model.Level;
import com.dorrevio.makewordsandsentences.appforkids.Model.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The result dialog's buttons (QuizActivity.onClick) reached through a game's pause button, on the
 * bubble game (category 4), whose first variant shows the words as tappable bubbles.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultDialogTest extends AppTestBase {

    private static final int CATEGORY = 4;
    private static final int[] TILES = {R.id.img1, R.id.img2, R.id.img3, R.id.img4};
    private static final int[] BUBBLES = {R.id.tvBuble1, R.id.tvBuble2, R.id.tvBuble3, R.id.tvBuble4,
            R.id.tvBuble5, R.id.tvBuble6, R.id.tvBuble7};
    private static final int[] LIVES = {R.id.life1, R.id.life2, R.id.life3};

    /** Opens the category's level menu, clicks the level's tile and starts the quiz it asks for. */
    private QuizActivity startLevel(int level) {
        Intent menuIntent = new Intent(RuntimeEnvironment.getApplication(), LevelMenuActivity.class)
                .putExtra(BaseClass.DATA, CATEGORY);
        LevelMenuActivity menu = Robolectric.buildActivity(LevelMenuActivity.class, menuIntent).setup().get();
        ViewPager pager = menu.findViewById(R.id.level_pager);
        pager.setCurrentItem((level - 1) / 4, false);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView tile = pager.getChildAt(i).findViewById(TILES[(level - 1) % 4]);
            if (tile.getText().toString().equals("" + level)) {
                tile.performClick();
            }
        }
        Intent quizIntent = shadowOf(menu).getNextStartedActivity();
        assertNotNull("level " + level + " is not open", quizIntent);
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, quizIntent).setup().get();
        idle();
        return quiz;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment board(QuizActivity quiz) {
        return quiz.getFragmentManager().findFragmentById(R.id.quizContainer);
    }

    private static Dialog pause(QuizActivity quiz) {
        board(quiz).getView().findViewById(R.id.pause).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Taps a shown bubble that is not the first word of the current (first) question. */
    private static void tapWrongBubble(Fragment board) {
        String first = Question.selectedQuestionList.get(0).getQuestion().split(",")[0];
        for (int id : BUBBLES) {
            TextView bubble = board.getView().findViewById(id);
            String word = bubble.getText().toString();
            if (bubble.getVisibility() == View.VISIBLE && !word.isEmpty() && !word.equalsIgnoreCase(first)) {
                bubble.performClick();
                return;
            }
        }
        throw new AssertionError("no wrong bubble shown");
    }

    private static int lifeIcon(Fragment board, int life) {
        return drawableId(board.getView().findViewById(LIVES[life]).getBackground());
    }

    private static Level savedLevel(int level) {
        ArrayList<Level> levels = new DB_Queries(RuntimeEnvironment.getApplication()).getSelectedLevel(CATEGORY);
        return levels.get(level - 1);
    }

    private static Intent click(Dialog dialog, int button, QuizActivity quiz) {
        dialog.findViewById(button).performClick();
        assertTrue(quiz.isFinishing());
        return shadowOf(quiz).getNextStartedActivity();
    }

    @Test
    public void pauseWithoutStarsSavesNothingAndHomeReturnsToTheCategoryMenu() {
        QuizActivity quiz = startLevel(1);

        Dialog dialog = pause(quiz);
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.nextLevel).getVisibility());
        assertEquals(0, savedLevel(1).getNoOfStar());
        assertEquals(0, savedLevel(2).getStatus());

        Intent home = click(dialog, R.id.homeLevel, quiz);
        assertEquals(LevelMenuActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(CATEGORY, home.getIntExtra(BaseClass.DATA, 0));
    }

    @Test
    public void nextStartsTheFollowingLevelAndAfterTheLastGoesToTheCategories() {
        QuizActivity first = startLevel(1);
        Intent next = click(pause(first), R.id.nextLevel, first);
        assertEquals(QuizActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra(BaseClass.DATA, 0));
        assertEquals(CATEGORY, next.getIntExtra(BaseClass.DATA2, 0));

        new DB_Queries(RuntimeEnvironment.getApplication()).updateLevel(CATEGORY, 20, 1);
        QuizActivity last = startLevel(20);
        Intent after = click(pause(last), R.id.nextLevel, last);
        assertEquals(CategoryActivity.class.getName(), after.getComponent().getClassName());
        assertEquals(CATEGORY, after.getIntExtra(BaseClass.DATA, 0));
    }

    @Test
    public void replayStartsTheLevelAgainOnAFreshBoard() {
        QuizActivity quiz = startLevel(1);
        Fragment old = board(quiz);
        tapWrongBubble(old);
        assertEquals(R.drawable.life_end, lifeIcon(old, 0));

        Dialog dialog = pause(quiz);
        dialog.findViewById(R.id.replayLevel).performClick();
        idle();

        assertFalse(dialog.isShowing());
        assertFalse(quiz.isFinishing());
        Fragment fresh = board(quiz);
        assertNotSame(old, fresh);
        assertSame(old.getClass(), fresh.getClass());
        assertEquals("0", ((TextView) fresh.getView().findViewById(R.id.tv1Setting3)).getText().toString());
        for (int life = 0; life < 3; life++) {
            assertEquals(R.drawable.life, lifeIcon(fresh, life));
        }

        // The mistake count starts over: the next wrong tap takes the first life again.
        tapWrongBubble(fresh);
        assertEquals(R.drawable.life_end, lifeIcon(fresh, 0));
        assertEquals(R.drawable.life, lifeIcon(fresh, 1));
    }
}
