/*
 * Plays the form-a-sentence game of category 1 through its five variants by faking drags. Each
 * slot in row LLcV2 carries its expected word as a tag. The test finds a tile in row LLcV1 with
 * that word, touches it, and dispatches a drop and then a drag-ended event on the slot. The tests
 * cover the three-star win and the next-level unlock, the lives lost to wrong drops, and leaving
 * right after a solved question. They also cover countdowns in a half-hour time zone and a
 * repeated word dropped on a slot that is already filled.
 */
package com.dorrevio.makewordsandsentences.appforkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Fragment;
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// A common phone screen: on Robolectric's default 320x470dp the two rows of slots and tiles of a long
// sentence do not fit, and a tile squeezed to zero height cannot start a drag.
@Config(qualifiers = "w360dp-h640dp")
@RunWith(RobolectricTestRunner.class)
public class FormSentenceGameTest extends AppTestBase {

    private static final int CATEGORY = 1;

    @Test
    public void eachVariantPlayedThroughGivesThreeStarsAndOpensTheNextLevel() {
        DB_Queries db = new DB_Queries(RuntimeEnvironment.getApplication());
        for (int level : LEVELS) {
            // Level 1 is open from the start; each later variant's first level is opened in the
            // database so its menu tile can be clicked.
            if (level > 1) db.updateLevel(CATEGORY, level, 1);
            // The 0-based get(level) is the level after the one played, which must still be
            // closed: for level 5, index 5 is level 6.
            assertEquals(0, db.getSelectedLevel(CATEGORY).get(level).getStatus());

            Fragment game = currentGame(openLevel(CATEGORY, level));
            // Four levels share a variant, so the class number is 1 + (level - 1) / 4: level 13
            // gives 1 + 12 / 4 = 4, FormSentenceFrag4.
            assertEquals("FormSentenceFrag" + (1 + (level - 1) / 4), game.getClass().getSimpleName());

            Set<String> expected = new HashSet<>();
            for (Question q : Question.selectedQuestionList) expected.add(q.getQuestion());
            Set<String> played = new HashSet<>();
            // Ten questions are played per level, and no dialog may appear before the tenth is
            // solved.
            for (int q = 0; q < 10; q++) {
                assertNull("dialog before the last question of level " + level, ShadowDialog.getLatestDialog());
                List<String> sentence = new ArrayList<>();
                // For each slot in order, the first tile whose text matches the slot's tag,
                // ignoring case, is dropped on it; the slot then shows the tag and the tile's
                // parent is hidden.
                for (TextView slot : words(game, R.id.LLcV2)) {
                    sentence.add(slot.getTag().toString());
                    TextView tile = null;
                    for (TextView t : words(game, R.id.LLcV1)) {
                        if (tile == null && t.getText().toString().equalsIgnoreCase(slot.getTag().toString())) tile = t;
                    }
                    drop(tile, slot);
                    assertEquals(slot.getTag(), slot.getText().toString());
                    assertEquals(View.INVISIBLE, ((View) tile.getParent()).getVisibility());
                }
                // The slot words in order, joined with commas, form the question's own
                // comma-separated string, so the set can be compared with the level's questions.
                played.add(String.join(",", sentence));
                // 2100 ms lets the next question be dealt; after the tenth the result dialog is
                // checked without waiting.
                if (q < 9) idleFor(2100);
            }
            assertEquals("level " + level + " shows each of its questions once", expected, played);

            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(R.drawable.unlockstar3, drawableId(((ImageView) dialog.findViewById(R.id.star3)).getDrawable()));
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.nextLevel).getVisibility());
            List<Level> levels = db.getSelectedLevel(CATEGORY);
            assertEquals(3, levels.get(level - 1).getNoOfStar());
            // The level after the played one is now open.
            assertEquals(1, levels.get(level).getStatus());
            dialog.dismiss();
            // Resetting clears the latest dialog, so the next variant's null check starts clean.
            ShadowDialog.reset();
        }
    }

    @Test
    public void wrongDropsCostLivesAndTheFourthEndsTheRoundWithoutUnlocking() {
        Fragment game = currentGame(openLevel(CATEGORY, 1));
        View view = game.getView();
        TextView slot = words(game, R.id.LLcV2).get(0);
        TextView wrong = null;
        // Keeps the last tile whose word differs from the first slot's word, so each drop below is
        // wrong.
        for (TextView t : words(game, R.id.LLcV1)) {
            if (!t.getText().toString().equalsIgnoreCase(slot.getTag().toString())) wrong = t;
        }
        String word = wrong.getText().toString();

        drop(wrong, slot);
        assertEquals(R.drawable.life_end, drawableId(view.findViewById(R.id.life1).getBackground()));
        assertEquals(R.drawable.life, drawableId(view.findViewById(R.id.life2).getBackground()));
        // The word is not placed: the slot stays empty and the tile is back with its text.
        assertEquals("", slot.getText().toString());
        assertEquals(word, wrong.getText().toString());
        assertTrue(wrong.isShown());

        // Three wrong drops empty all three lives without ending the round; the fourth drop brings
        // up the dialog.
        drop(wrong, slot);
        drop(wrong, slot);
        assertEquals(R.drawable.life_end, drawableId(view.findViewById(R.id.life3).getBackground()));
        assertNull(ShadowDialog.getLatestDialog());

        drop(wrong, slot);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.nextLevel).getVisibility());
        List<Level> levels = new DB_Queries(RuntimeEnvironment.getApplication()).getSelectedLevel(CATEGORY);
        // A lost round gives no stars and leaves level 2 closed.
        assertEquals(0, levels.get(0).getNoOfStar());
        assertEquals(0, levels.get(1).getStatus());
    }

    @Test
    public void leavingRightAfterASolvedQuestionRunsNothingMoreOnTheLeftGame() {
        for (int level : LEVELS) {
            if (level > 1) new DB_Queries(context()).updateLevel(CATEGORY, level, 1);
            Fragment game = currentGame(openLevel(CATEGORY, level));
            List<TextView> slots = words(game, R.id.LLcV2);
            // All words but the last are placed and the looper is idled after each, so the
            // question is one word from solved.
            for (TextView slot : slots.subList(0, slots.size() - 1)) place(game, slot);
            // The last word solves the question, and the player leaves before the next one is dealt.
            TextView last = slots.get(slots.size() - 1);
            drag(tileFor(game, last), last);
            // No extra ids are passed; from level 9 on, the helper also checks that the countdowns
            // stand still.
            leaveAndAssertNothingRuns(game.getView(), level);
        }
    }

    @Test
    public void countdownsShowTheTimeLeftInAHalfHourZone() {
        assertCountdownsShowTimeLeftInAHalfHourZone(CATEGORY);
    }

    @Test
    public void aRepeatedWordDroppedOnItsAlreadyFilledSlotIsRefused() {
        for (int level : LEVELS) {
            if (level > 1) new DB_Queries(context()).updateLevel(CATEGORY, level, 1);
            Fragment game = currentGame(openLevel(CATEGORY, level));
            // The second question is replaced before the first is solved, so it is the one dealt
            // next, with "the" at positions 0 and 3.
            Question.selectedQuestionList.set(1, new Question(0, level, "formASentence", "the,cat,saw,the,dog", "", CATEGORY));
            for (TextView slot : words(game, R.id.LLcV2)) place(game, slot);
            idleFor(2100);

            List<TextView> slots = words(game, R.id.LLcV2);
            List<TextView> copies = new ArrayList<>();
            for (TextView t : words(game, R.id.LLcV1)) if (t.getText().toString().equals("the")) copies.add(t);
            drop(copies.get(0), slots.get(0));
            // The second "the" dropped on the filled slot 0 is refused: it stays a shown tile,
            // slot 0 keeps one "the", and slot 3 stays empty.
            drop(copies.get(1), slots.get(0));
            assertEquals("level " + level, "the", copies.get(1).getText().toString());
            assertTrue(copies.get(1).isShown());
            assertEquals("the", slots.get(0).getText().toString());
            assertEquals("", slots.get(3).getText().toString());

            // With slot 3 still empty the sentence is not complete, so after 2100 ms the same slot
            // views are on screen.
            for (int i : new int[]{1, 2, 4}) place(game, slots.get(i));
            idleFor(2100);
            assertSame("the sentence is still on the screen", slots.get(0), words(game, R.id.LLcV2).get(0));
            // Filling slot 3 completes the sentence, and 2100 ms later new slot views show that
            // the next sentence was dealt.
            place(game, slots.get(3));
            assertEquals("the", slots.get(3).getText().toString());
            idleFor(2100);
            assertNotSame("the next sentence is dealt", slots.get(0), words(game, R.id.LLcV2).get(0));
        }
    }

    /** Drops the first tile that carries the slot's word on the slot. */
    private static void place(Fragment game, TextView slot) {
        drop(tileFor(game, slot), slot);
    }

    private static TextView tileFor(Fragment game, TextView slot) {
        for (TextView t : words(game, R.id.LLcV1)) {
            if (t.getText().toString().equalsIgnoreCase(slot.getTag().toString())) return t;
        }
        return null;
    }

    /** The word views (LLOrder) under the fragment's tile row LLcV1 or slot row LLcV2, in order. */
    private static List<TextView> words(Fragment game, int rowId) {
        // Searches the whole row, since word views may sit inside nested layouts.
        List<TextView> out = new ArrayList<>();
        collect(game.getView().findViewById(rowId), out);
        return out;
    }

    /**
     * Depth-first, parent before children, so views come out in layout order.
     */
    private static void collect(View v, List<TextView> out) {
        if (v.getId() == R.id.LLOrder) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Touches the tile (the fragment starts its drag), drops it on the slot and ends the drag. */
    private static void drop(TextView tile, TextView slot) {
        // idleFor(0) runs only the tasks already due, without moving the clock.
        drag(tile, slot);
        idleFor(0);
    }

    /** As drop, without letting the main looper run: idling plays the animations and the clock on. */
    private static void drag(TextView tile, TextView slot) {
        // The touch is what makes the fragment start its drag; the drop and end events then carry
        // the tile as their local state, in the order a real drag delivers them.
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        slot.dispatchDragEvent(dragEvent(DragEvent.ACTION_DROP, tile));
        slot.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_ENDED, tile));
    }
}
