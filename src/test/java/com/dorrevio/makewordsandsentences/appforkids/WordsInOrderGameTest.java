/*
 * Robolectric tests of the drag-and-drop sentence game in category 2. The board LLcV1 holds slots
 * (views with id linear). Each slot is tagged with the word that belongs in it and holds its
 * current word as a TextView at child 0. The words are dealt shuffled. drag() copies a real drag:
 * it dispatches a touch to start the drag, then sends the drag events in the order the framework
 * uses. solveQuestion moves misplaced words into the slots whose tags they match. The tests cover
 * full play of each variant, wrong drops, leaving during the delay after a solve, the countdowns,
 * and words that differ only in case.
 */
package com.dorrevio.makewordsandsentences.appforkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrevio.makewordsandsentences.appforkids.DBHelper.DB_Queries;
import com.dorrevio.makewordsandsentences.appforkids.Model.Level;
import com.dorrevio.makewordsandsentences.appforkids.Model.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WordsInOrderGameTest extends AppTestBase {
    private static final int CATEGORY = 2;

    /** The slots (RelativeLayout "linear", child 0 the word LLOrder) on the board, in order. */
    private static List<ViewGroup> slots(QuizActivity quiz) {
        // A depth-first walk, so the slots come back in layout order.
        List<ViewGroup> out = new ArrayList<>();
        collect(quiz.findViewById(R.id.LLcV1), out);
        return out;
    }

    private static void collect(View v, List<ViewGroup> out) {
        // Stops at a slot, so no views inside it are collected.
        if (v.getId() == R.id.linear) out.add((ViewGroup) v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static String word(ViewGroup slot) {
        return ((TextView) slot.getChildAt(0)).getText().toString();
    }

    /** Touches the word (which starts the drag in onTouch), drops it on the slot, ends the drag. */
    private static void drag(QuizActivity quiz, TextView word, ViewGroup slot) {
        assertOnScreen((View) word.getParent(), R.id.LLOrder);
        long now = SystemClock.uptimeMillis();
        // The down event is at (0, 0), inside the word view.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0);
        if (!word.dispatchTouchEvent(down)) {
            idleFor(700); // WordsInOrderFrag1 gives a touched word its listener back after 700 ms
            assertTrue("word can be dragged", word.dispatchTouchEvent(down));
        }
        ViewGroup board = quiz.findViewById(R.id.LLcV1);
        // DRAG_STARTED goes to the whole board, DROP only to the target slot, and DRAG_ENDED to
        // the board again, in the same order the framework delivers them.
        board.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_STARTED, word));
        slot.dispatchDragEvent(dragEvent(DragEvent.ACTION_DROP, word));
        board.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_ENDED, word));
        assertEquals(View.VISIBLE, word.getVisibility());
    }

    /** Drags misplaced words onto the slot whose word they are until every slot holds its word. */
    private static void solveQuestion(QuizActivity quiz) {
        List<ViewGroup> slots = slots(quiz);
        for (ViewGroup target : slots) {
            // Slots that already hold their own word are left alone.
            if (word(target).equals(target.getTag())) continue;
            for (ViewGroup from : slots) {
                // The source must hold the target's word and be misplaced itself. A slot already
                // holding its own identical word is never emptied to fill another. The comparison
                // is case-sensitive.
                if (from != target && word(from).equals(target.getTag()) && !word(from).equals(from.getTag())) {
                    drag(quiz, (TextView) from.getChildAt(0), target);
                    break;
                }
            }
            // Fails if the drop did not put the tagged word into the target slot.
            assertEquals(target.getTag(), word(target));
        }
    }

    @Test
    public void eachVariantPlaysThroughToThreeStarsAndOpensTheNextLevel() {
        for (int v = 0; v < LEVELS.length; v++) {
            int level = LEVELS[v];
            new DB_Queries(RuntimeEnvironment.getApplication()).updateLevel(CATEGORY, level, 1);
            QuizActivity quiz = openLevel(CATEGORY, level);
            assertEquals("com.dorrevio.makewordsandsentences.appforkids.Fragement.WordsInOrderFrag" + (v + 1),
                    currentGame(quiz).getClass().getName());

            for (int q = 0; q < 10; q++) {
                // At least one word must start out misplaced, or the deal was not shuffled.
                assertTrue("level " + level + " question " + q + " dealt shuffled",
                        slots(quiz).stream().anyMatch(s -> !word(s).equals(s.getTag())));
                Dialog before = ShadowDialog.getLatestDialog();
                solveQuestion(quiz);
                // Comparing against the dialog from before the solve catches a new dialog, which
                // must appear only on the tenth question (q == 9).
                assertEquals(q == 9, ShadowDialog.getLatestDialog() != before);
                idleFor(2100); // the next question is dealt 1600-2000 ms after a solve
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("3 stars on level " + level, R.drawable.unlockstar3, drawableId(((ImageView) dialog.findViewById(R.id.star3)).getDrawable()));
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.nextLevel).getVisibility());

            ArrayList<Level> saved = new DB_Queries(RuntimeEnvironment.getApplication()).getSelectedLevel(CATEGORY);
            assertEquals("stars of level " + level, 3, saved.get(level - 1).getNoOfStar());
            assertEquals("level " + (level + 1) + " open", 1, saved.get(level).getStatus());
        }
    }

    @Test
    public void wrongDropsCostLivesAndTheFourthEndsTheRoundWithNoStars() {
        QuizActivity quiz = openLevel(CATEGORY, 1);
        for (int wrong = 1; wrong <= 4; wrong++) {
            ViewGroup from = null, to = null;
            // from is the last misplaced slot. to is the last slot whose tag differs from from's
            // word, ignoring case, so the drop is certainly wrong.
            for (ViewGroup s : slots(quiz)) if (!word(s).equals(s.getTag())) from = s;
            for (ViewGroup s : slots(quiz)) if (!word(from).equalsIgnoreCase(s.getTag().toString())) to = s;
            String[] before = slots(quiz).stream().map(WordsInOrderGameTest::word).toArray(String[]::new);

            drag(quiz, (TextView) from.getChildAt(0), to);

            // Arrays.equals compares element by element, so a String[] and an Object[] with the
            // same words are equal.
            assertTrue("a wrong drop moves no word", Arrays.equals(before, slots(quiz).stream().map(WordsInOrderGameTest::word).toArray()));
            for (int k = 0; k < 3; k++) {
                assertEquals(k < wrong ? R.drawable.life_end : R.drawable.life,
                        drawableId(quiz.findViewById(LIVES[k]).getBackground()));
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The result dialog shows only after the fourth wrong drop.
            assertEquals(wrong == 4, dialog != null && dialog.isShowing());
        }
        assertEquals(View.INVISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.nextLevel).getVisibility());

        ArrayList<Level> saved = new DB_Queries(RuntimeEnvironment.getApplication()).getSelectedLevel(CATEGORY);
        assertEquals(0, saved.get(0).getNoOfStar());
        assertEquals(0, saved.get(1).getStatus());
    }

    @Test
    public void leavingRightAfterASolvedQuestionLeavesNothingRunning() {
        for (int level : LEVELS) {
            new DB_Queries(context()).updateLevel(CATEGORY, level, 1);
            QuizActivity quiz = openLevel(CATEGORY, level);
            solveQuestion(quiz);
            leaveAndAssertNothingRuns(currentGame(quiz).getView(), level);
        }
    }

    @Test
    public void countdownsShowTheTimeLeftInAHalfHourZone() {
        assertCountdownsShowTimeLeftInAHalfHourZone(CATEGORY);
    }

    /** "the" dropped on the slot of "The" (or the other way round) is a wrong drop, not a locked slot. */
    @Test
    public void aWordDroppedOnTheSlotOfItsOtherCaseTwinIsRefused() {
        // "The" and "the" are twins that differ only in case.
        String sentence = "The,dog,saw,the,cat";
        for (int level : LEVELS) {
            new DB_Queries(context()).updateLevel(CATEGORY, level, 1);
            QuizActivity quiz = openLevel(CATEGORY, level);
            ViewGroup from = null, to = null;
            // Puts the twin sentence in place of the next question q, solves the current board,
            // and waits for that question to be dealt. If no twin has landed on its other-case
            // twin's slot, the loop does the same with q + 1.
            for (int q = 1; from == null; q++) { // deal it again while the twins both sit on a slot of theirs
                Question.selectedQuestionList.set(q, new Question(0, level, "wordInOrder", sentence, "", CATEGORY));
                solveQuestion(quiz);
                idleFor(2100);
                for (ViewGroup f : slots(quiz)) for (ViewGroup t : slots(quiz)) {
                    // f is misplaced and not on its own word's slot, but its word matches t's tag
                    // when case is ignored. For example, "the" sitting where "The" belongs
                    // elsewhere.
                    if (f != t && !word(f).equals(f.getTag()) && !word(f).equals(t.getTag()) && word(f).equalsIgnoreCase(t.getTag().toString())) {
                        from = f;
                        to = t;
                    }
                }
            }
            String[] before = slots(quiz).stream().map(WordsInOrderGameTest::word).toArray(String[]::new);

            drag(quiz, (TextView) from.getChildAt(0), to);

            // The refused drop moves no word and costs the first life.
            assertTrue("level " + level, Arrays.equals(before, slots(quiz).stream().map(WordsInOrderGameTest::word).toArray()));
            assertEquals(R.drawable.life_end, drawableId(quiz.findViewById(R.id.life1).getBackground()));
            solveQuestion(quiz);
            idleFor(2100);
            // After solving and waiting, the new board's tags must differ from the twin sentence,
            // showing that the game moved on to the next question.
            assertTrue("level " + level + " deals the next question",
                    !sentence.equals(slots(quiz).stream().map(s -> s.getTag().toString()).collect(Collectors.joining(","))));
        }
    }
}
