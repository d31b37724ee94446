/*
 * Robolectric tests of the pair-image game in category 3, where a board has six tiles: three words
 * and the three pictures that go with them. A pair is matched by tapping a word tile and then its
 * picture tile. A word tile and its picture share the word as their tag, and only the word tile
 * has text, which is how tile() tells them apart. pictureFor reads Question.selectedQuestionList,
 * so it only gives useful results once a level has been started. The tests cover full play through
 * each LEVELS variant, losing lives, tapping a word twice, leaving during the delay after a solved
 * board, and the countdowns.
 */
package com.dorrevio.makewordsandsentences.appforkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Fragment;
import android.view.View;
import android.widget.ImageView;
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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PairImageGameTest extends AppTestBase {

    private static final int CATEGORY = 3;
    /**
     * OPTIONS[i] and BOXES[i] belong to the same tile: the clickable view and the box whose
     * background holds the picture.
     */
    private static final int[] OPTIONS = {R.id.option1, R.id.option2, R.id.option3, R.id.option4, R.id.option5, R.id.option6};
    private static final int[] BOXES = {R.id.rvOption1, R.id.rvOption2, R.id.rvOption3, R.id.rvOption4, R.id.rvOption5, R.id.rvOption6};

    /** Starts the level and checks it shows the pair-image variant of its page. */
    private View startLevel(int level) {
        // The variant follows from the level, four levels to each variant. For example, level 9
        // gives (9 - 1) / 4 + 1 = 3, so PairImageFrag3.
        Fragment game = currentGame(openLevel(CATEGORY, level));
        assertEquals("PairImageFrag" + ((level - 1) / 4 + 1), game.getClass().getSimpleName());
        return game.getView();
    }

    /** The tile (0..5) with the given tag that shows a word (word = true) or a picture. */
    private static int tile(View game, String tag, boolean word) {
        for (int i = 0; i < OPTIONS.length; i++) {
            TextView tv = game.findViewById(OPTIONS[i]);
            // Relational operators bind tighter than ==, so this compares (the text is non-empty)
            // against word.
            if (tag.equals(tv.getTag()) && tv.getText().length() > 0 == word) return i;
        }
        throw new AssertionError("no " + (word ? "word" : "picture") + " tile for " + tag);
    }

    private static List<String> shownWords(View game) {
        // Collects the words in tile order. Picture tiles have no text and are skipped.
        List<String> words = new ArrayList<>();
        for (int id : OPTIONS) {
            TextView tv = game.findViewById(id);
            if (tv.getText().length() > 0) words.add(tv.getText().toString());
        }
        return words;
    }

    private static void tap(View game, int tile) {
        assertTrue(game.findViewById(OPTIONS[tile]).performClick());
    }

    /** The drawable the question list names for a word: answer item i belongs to question word i. */
    private static int pictureFor(String word) {
        for (Question q : Question.selectedQuestionList) {
            // The question and answer strings are split on commas. The first question in the list
            // that contains the word decides the picture.
            String[] words = q.getQuestion().split(","), pictures = q.getAnswer().split(",");
            for (int i = 0; i < words.length; i++) {
                if (words[i].equals(word)) {
                    return RuntimeEnvironment.getApplication().getResources().getIdentifier(
                            pictures[i], "drawable", RuntimeEnvironment.getApplication().getPackageName());
                }
            }
        }
        throw new AssertionError("no question has " + word);
    }

    @Test
    public void matchingEveryWordWithItsPictureWinsThreeStarsInEachVariant() {
        DB_Queries db = new DB_Queries(RuntimeEnvironment.getApplication());
        // Each level is first marked open with status 1 so that it can be started.
        for (int level : LEVELS) {
            db.updateLevel(CATEGORY, level, 1);
            View game = startLevel(level);
            for (int q = 0; q < 10; q++) {
                // ShadowDialog is reset after each level, so any dialog seen here appeared before
                // the tenth board was finished.
                assertNull("dialog before question " + (q + 1), ShadowDialog.getLatestDialog());
                List<String> words = shownWords(game);
                assertEquals(3, words.size());
                for (String word : words) {
                    int picture = tile(game, word, false);
                    assertTrue(pictureFor(word) != 0);
                    // The picture tile's box must show exactly the drawable the question names for
                    // that word, and each word tile's box starts on red_board.
                    assertEquals(word, pictureFor(word), drawableId(game.findViewById(BOXES[picture]).getBackground()));
                    assertEquals(R.drawable.red_board, drawableId(game.findViewById(BOXES[tile(game, word, true)]).getBackground()));
                    tap(game, tile(game, word, true));
                    tap(game, picture);
                }
                // Waits 2100 ms so the next board is dealt before its words are read.
                idleFor(2100);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull("level " + level + " ends with the dialog", dialog);
            assertTrue(dialog.isShowing());
            assertEquals(R.drawable.unlockstar3, drawableId(((ImageView) dialog.findViewById(R.id.star3)).getDrawable()));
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.nextLevel).getVisibility());
            ArrayList<Level> levels = db.getSelectedLevel(CATEGORY);
            // The list is 0-based: level L is stored at index L - 1, and the next level at index L
            // must now have status 1, meaning open.
            assertEquals("stars of level " + level, 3, levels.get(level - 1).getNoOfStar());
            assertEquals("level after " + level, 1, levels.get(level).getStatus());
            dialog.dismiss();
            // Clears the latest dialog so the next level's null check starts from nothing.
            ShadowDialog.reset();
        }
    }

    @Test
    public void eachWrongPairCostsALifeAndTheFourthEndsTheRound() {
        View game = startLevel(1);
        List<String> words = shownWords(game);
        // Pairs the first word with the second word's picture, which is always a wrong match.
        int word = tile(game, words.get(0), true), otherPicture = tile(game, words.get(1), false);
        for (int wrong = 1; wrong <= 4; wrong++) {
            assertNull(ShadowDialog.getLatestDialog());
            tap(game, word);
            tap(game, otherPicture);
            for (int i = 0; i < LIVES.length; i++) {
                // After k wrong pairs, the first k life icons show life_end and the rest still
                // show life.
                int expected = i < wrong ? R.drawable.life_end : R.drawable.life;
                assertEquals("life " + (i + 1) + " after " + wrong, expected, drawableId(game.findViewById(LIVES[i]).getBackground()));
            }
            // A wrong pair clears nothing.
            for (int id : OPTIONS) assertTrue(game.findViewById(id).hasOnClickListeners());
        }
        // The fourth mistake ends the round with nextLevel hidden, three locked stars, no stars
        // saved, and level 2 still locked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.nextLevel).getVisibility());
        assertEquals(R.drawable.lockstar3, drawableId(((ImageView) dialog.findViewById(R.id.star3)).getDrawable()));
        ArrayList<Level> levels = new DB_Queries(RuntimeEnvironment.getApplication()).getSelectedLevel(CATEGORY);
        assertEquals(0, levels.get(0).getNoOfStar());
        assertEquals(0, levels.get(1).getStatus());
    }

    /** A board's three words, each matched by tapping its word and then its picture. */
    private static void solveBoard(View game) {
        // shownWords is read once before any tap, so tiles cleared along the way do not change the
        // loop.
        for (String word : shownWords(game)) {
            tap(game, tile(game, word, true));
            tap(game, tile(game, word, false));
        }
    }

    @Test
    public void tappingAWordTwiceDoesNotMatchItWithItself() {
        for (int level : LEVELS) {
            new DB_Queries(context()).updateLevel(CATEGORY, level, 1);
            View game = startLevel(level);
            String word = shownWords(game).get(0);
            int wordTile = tile(game, word, true), picture = tile(game, word, false);
            tap(game, wordTile);
            // The second tap on the same word must not clear anything; all six tiles keep their
            // listeners.
            tap(game, wordTile);
            for (int id : OPTIONS) assertTrue("level " + level, game.findViewById(id).hasOnClickListeners());
            tap(game, picture);
            // The word still matches its picture afterwards, so exactly those two tiles lose their
            // listeners and the other four keep them.
            for (int i = 0; i < OPTIONS.length; i++) {
                boolean cleared = i == wordTile || i == picture;
                assertEquals("level " + level + " tile " + i, !cleared, game.findViewById(OPTIONS[i]).hasOnClickListeners());
            }
        }
    }

    @Test
    public void leavingRightAfterASolvedBoardRunsNothingOnTheClosedScreen() {
        for (int level : LEVELS) {
            new DB_Queries(context()).updateLevel(CATEGORY, level, 1);
            View game = startLevel(level);
            // Solving the board starts the delay before the next board. The level is then left at
            // once, inside that delay.
            solveBoard(game);
            leaveAndAssertNothingRuns(game, level);
        }
    }

    @Test
    public void countdownsShowTheTimeLeftInAHalfHourZone() {
        // Runs the same countdown check as the other game tests, for this category.
        assertCountdownsShowTimeLeftInAHalfHourZone(CATEGORY);
    }
}
