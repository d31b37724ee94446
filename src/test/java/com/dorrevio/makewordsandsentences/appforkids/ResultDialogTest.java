/*
 * Tests the result dialog that a game's pause button opens. pause() taps the button and returns
 * the dialog that is showing, and click() presses one of its buttons, requires the quiz to be
 * finishing, and returns the intent that was started. savedLevel reads a level's stored row after
 * play, so the tests can check the stars and unlocks that were saved. The last two tests play
 * whole questions with solve and then use the replay button.
 */
package com.dorrevio.makewordsandsentences.appforkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrevio.makewordsandsentences.appforkids.DBHelper.DB_Queries;
import com.dorrevio.makewordsandsentences.appforkids.Model.Level;
import com.dorrevio.makewordsandsentences.appforkids.Model.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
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

    /**
     * pause() fails if the latest dialog is not showing after the tap.
     */
    private static Dialog pause(QuizActivity quiz) {
        currentGame(quiz).getView().findViewById(R.id.pause).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Taps a shown bubble that is not the first word of the current (first) question. */
    private static void tapWrongBubble(Fragment board) {
        // Bubbles are scanned in BUBBLES order. The first visible, non-empty word that is not the
        // first word of the first question is tapped.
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
        // Levels are numbered from 1 and the list from 0.
        return levels.get(level - 1);
    }

    private static Intent click(Dialog dialog, int button, QuizActivity quiz) {
        dialog.findViewById(button).performClick();
        // The quiz must be finishing before the started intent is read. If nothing was started,
        // the returned intent is null.
        assertTrue(quiz.isFinishing());
        return shadowOf(quiz).getNextStartedActivity();
    }

    @Test
    public void pauseWithoutStarsSavesNothingAndHomeReturnsToTheCategoryMenu() {
        QuizActivity quiz = openLevel(CATEGORY, 1);

        Dialog dialog = pause(quiz);
        // With no stars earned, nextLevel is hidden, nothing is saved, and level 2 stays locked.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.nextLevel).getVisibility());
        assertEquals(0, savedLevel(1).getNoOfStar());
        assertEquals(0, savedLevel(2).getStatus());

        Intent home = click(dialog, R.id.homeLevel, quiz);
        assertEquals(LevelMenuActivity.class.getName(), home.getComponent().getClassName());
        // Home goes back to the level menu of the same category.
        assertEquals(CATEGORY, home.getIntExtra(BaseClass.DATA, 0));
    }

    @Test
    public void nextStartsTheFollowingLevelAndAfterTheLastGoesToTheCategories() {
        QuizActivity first = openLevel(CATEGORY, 1);
        // performClick also runs on a view that is INVISIBLE, so nextLevel can be tested even when
        // the dialog hides it.
        Intent next = click(pause(first), R.id.nextLevel, first);
        assertEquals(QuizActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra(BaseClass.DATA, 0));
        assertEquals(CATEGORY, next.getIntExtra(BaseClass.DATA2, 0));

        // Level 20 is unlocked so it can be opened. Next on that level leads to the category
        // screen instead of a 21st level.
        new DB_Queries(RuntimeEnvironment.getApplication()).updateLevel(CATEGORY, 20, 1);
        QuizActivity last = openLevel(CATEGORY, 20);
        Intent after = click(pause(last), R.id.nextLevel, last);
        assertEquals(CategoryActivity.class.getName(), after.getComponent().getClassName());
        assertEquals(CATEGORY, after.getIntExtra(BaseClass.DATA, 0));
    }

    /** Pops the bubbles of the board's next questions in their sentences' order. */
    private static void solve(Fragment board, int questions) {
        // Always starts at question 0 of the current selectedQuestionList and waits 2100 ms after
        // each question for the next one to be dealt.
        for (int q = 0; q < questions; q++) {
            for (String word : Question.selectedQuestionList.get(q).getQuestion().split(",")) {
                bubbleShowing(board, word).performClick();
            }
            idleFor(2100);
        }
    }

    @Test
    public void aReplayWithFewerStarsKeepsTheBetterStarsOfTheRunBefore() {
        QuizActivity quiz = openLevel(CATEGORY, 1);
        solve(currentGame(quiz), 10);
        // A mistake-free run of all ten questions saves 3 stars.
        assertEquals(3, savedLevel(1).getNoOfStar());

        ShadowDialog.getLatestDialog().findViewById(R.id.replayLevel).performClick();
        idle();
        solve(currentGame(quiz), 3);
        // The replay stops after three questions and pauses. The stored stars must stay at 3
        // rather than drop to the smaller result.
        pause(quiz);
        assertEquals(3, savedLevel(1).getNoOfStar());
    }

    @Test
    public void replayStartsTheLevelAgainOnAFreshBoard() {
        QuizActivity quiz = openLevel(CATEGORY, 1);
        Fragment old = currentGame(quiz);
        tapWrongBubble(old);
        // One wrong tap uses up the first life.
        assertEquals(R.drawable.life_end, lifeIcon(old, 0));

        Dialog dialog = pause(quiz);
        dialog.findViewById(R.id.replayLevel).performClick();
        idle();

        assertFalse(dialog.isShowing());
        // Replay stays in the same activity and swaps in a new fragment of the same variant.
        assertFalse(quiz.isFinishing());
        Fragment fresh = currentGame(quiz);
        assertNotSame(old, fresh);
        assertSame(old.getClass(), fresh.getClass());
        // tv1Setting3 is back to "0" and all three lives show life again.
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
