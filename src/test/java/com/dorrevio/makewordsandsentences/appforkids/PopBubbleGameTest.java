/*
 * Robolectric tests of the bubble game in category 4, where each question is a comma-separated
 * sentence whose words appear as bubbles. The bubbles are tapped in sentence order to build the
 * answer text. The five PopBubbleFrag variants line up with the five entries of LEVELS. The tests
 * cover a mistake-free run of every variant, wrong taps that cost lives, leaving right after a
 * solved question, and the countdowns. shownDialog ignores dialogs that were already dismissed,
 * because ShadowDialog is never reset between levels here.
 */
package com.dorrevio.makewordsandsentences.appforkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrevio.makewordsandsentences.appforkids.DBHelper.DB_Queries;
import com.dorrevio.makewordsandsentences.appforkids.Fragement.PopBubbleFrag1;
import com.dorrevio.makewordsandsentences.appforkids.Fragement.PopBubbleFrag2;
import com.dorrevio.makewordsandsentences.appforkids.Fragement.PopBubbleFrag3;
import com.dorrevio.makewordsandsentences.appforkids.Fragement.PopBubbleFrag4;
import com.dorrevio.makewordsandsentences.appforkids.Fragement.PopBubbleFrag5;
import com.dorrevio.makewordsandsentences.appforkids.Model.Level;
import com.dorrevio.makewordsandsentences.appforkids.Model.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopBubbleGameTest extends AppTestBase {

    private static final int CATEGORY = 4;

    @Test
    public void eachVariantPlayedWithoutMistakesGivesThreeStarsAndOpensTheNextLevel() {
        // variants[v] is the fragment class expected for LEVELS[v].
        Class<?>[] variants = {PopBubbleFrag1.class, PopBubbleFrag2.class, PopBubbleFrag3.class,
                PopBubbleFrag4.class, PopBubbleFrag5.class};
        for (int v = 0; v < LEVELS.length; v++) {
            int level = LEVELS[v];
            // Level 1 starts open, so only the later levels need to be unlocked first.
            if (level > 1) new DB_Queries(context()).updateLevel(CATEGORY, level, 1);
            QuizActivity quiz = openLevel(CATEGORY, level);
            Fragment game = currentGame(quiz);
            assertEquals(variants[v], game.getClass());
            TextView answer = game.getView().findViewById(R.id.answer);

            // The ten questions are copied once, and the loop walks this copy.
            List<Question> questions = new ArrayList<>(Question.selectedQuestionList);
            assertEquals(10, questions.size());
            for (int q = 0; q < questions.size(); q++) {
                String[] words = questions.get(q).getQuestion().split(",");
                // Each word of the sentence must have exactly one visible bubble.
                assertEquals("level " + level + " question " + q, words.length, visibleBubbles(game).size());
                assertEquals("", answer.getText().toString());
                for (String word : words) {
                    TextView bubble = bubbleShowing(game, word);
                    assertNotNull("no bubble shows " + word, bubble);
                    bubble.performClick();
                }
                assertEquals(" " + String.join(" ", words), answer.getText().toString());
                // The dialog may only appear after the last question. Every earlier question waits
                // 2100 ms for the next one to be dealt.
                if (q < questions.size() - 1) {
                    assertNull(shownDialog());
                    idleFor(2100);
                }
            }

            Dialog dialog = shownDialog();
            assertNotNull("level " + level + " ends without the dialog", dialog);
            assertEquals(R.drawable.unlockstar3,
                    drawableId(((ImageView) dialog.findViewById(R.id.star3)).getDrawable()));
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.nextLevel).getVisibility());
            ArrayList<Level> saved = new DB_Queries(context()).getSelectedLevel(CATEGORY);
            assertEquals(3, saved.get(level - 1).getNoOfStar());
            assertEquals(1, saved.get(level).getStatus());
            dialog.dismiss();
        }
    }

    @Test
    public void wrongBubblesCostTheLivesAndTheFourthEndsTheRoundUnsolved() {
        QuizActivity quiz = openLevel(CATEGORY, 1);
        Fragment game = currentGame(quiz);
        View root = game.getView();
        // At the start, only the first word of the first question is a correct tap.
        String first = Question.selectedQuestionList.get(0).getQuestion().split(",")[0];
        TextView wrong = null;
        for (TextView bubble : visibleBubbles(game)) {
            // Any visible bubble whose word differs from that first word, ignoring case, is a
            // wrong tap; the last one found is used.
            if (!bubble.getText().toString().equalsIgnoreCase(first)) wrong = bubble;
        }
        assertNotNull(wrong);
        String wrongWord = wrong.getText().toString();

        for (int tap = 1; tap <= 3; tap++) {
            wrong.performClick();
            for (int i = 0; i < LIVES.length; i++) {
                assertEquals(i < tap ? R.drawable.life_end : R.drawable.life,
                        drawableId(root.findViewById(LIVES[i]).getBackground()));
            }
            // A wrong tap leaves the bubble in place with its word and adds nothing to the answer.
            assertEquals(wrongWord, wrong.getText().toString());
            assertEquals("", ((TextView) root.findViewById(R.id.answer)).getText().toString());
            assertNull(shownDialog());
        }

        // The fourth wrong tap ends the round unsolved: nextLevel is hidden, no stars are saved,
        // and level 2 stays locked.
        wrong.performClick();
        Dialog dialog = shownDialog();
        assertNotNull(dialog);
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.nextLevel).getVisibility());
        ArrayList<Level> saved = new DB_Queries(context()).getSelectedLevel(CATEGORY);
        assertEquals(0, saved.get(0).getNoOfStar());
        assertEquals(0, saved.get(1).getStatus());
    }

    @Test
    public void leavingRightAfterASolvedQuestionStopsTheTimersAndTheNextQuestion() {
        for (int level : LEVELS) {
            if (level > 1) new DB_Queries(context()).updateLevel(CATEGORY, level, 1);
            Fragment game = currentGame(openLevel(CATEGORY, level));
            // Only the first question is solved before the level is left.
            for (String word : Question.selectedQuestionList.get(0).getQuestion().split(",")) {
                bubbleShowing(game, word).performClick();
            }
            // The solved answer stays: no next question is built on the left screen.
            leaveAndAssertNothingRuns(game.getView(), level, R.id.answer);
        }
    }

    @Test
    public void countdownsShowTheTimeLeftInAHalfHourZone() {
        assertCountdownsShowTimeLeftInAHalfHourZone(CATEGORY);
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog can still return the dismissed dialog of an earlier level, so only a
        // dialog that is showing counts.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}
