package com.dorrevio.makewordsandsentences.appforkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopBubbleGameTest extends AppTestBase {

    private static final int CATEGORY = 4;
    private static final int[] TILES = {R.id.img1, R.id.img2, R.id.img3, R.id.img4};
    private static final int[] BUBBLES = {R.id.tvBuble1, R.id.tvBuble2, R.id.tvBuble3, R.id.tvBuble4,
            R.id.tvBuble5, R.id.tvBuble6, R.id.tvBuble7};

    @Test
    public void eachVariantPlayedWithoutMistakesGivesThreeStarsAndOpensTheNextLevel() {
        int[] levels = {1, 5, 9, 13, 17};
        Class<?>[] variants = {PopBubbleFrag1.class, PopBubbleFrag2.class, PopBubbleFrag3.class,
                PopBubbleFrag4.class, PopBubbleFrag5.class};
        for (int v = 0; v < levels.length; v++) {
            int level = levels[v];
            if (level > 1) new DB_Queries(context()).updateLevel(CATEGORY, level, 1);
            QuizActivity quiz = openLevel(level);
            Fragment game = currentFragment(quiz);
            assertEquals(variants[v], game.getClass());
            TextView answer = game.getView().findViewById(R.id.answer);

            List<Question> questions = new ArrayList<>(Question.selectedQuestionList);
            assertEquals(10, questions.size());
            for (int q = 0; q < questions.size(); q++) {
                String[] words = questions.get(q).getQuestion().split(",");
                assertEquals("level " + level + " question " + q, words.length, visibleBubbles(game).size());
                assertEquals("", answer.getText().toString());
                for (String word : words) {
                    TextView bubble = bubbleShowing(game, word);
                    assertNotNull("no bubble shows " + word, bubble);
                    bubble.performClick();
                }
                assertEquals(" " + String.join(" ", words), answer.getText().toString());
                if (q < questions.size() - 1) {
                    assertNull(shownDialog());
                    idle(2100);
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
        QuizActivity quiz = openLevel(1);
        Fragment game = currentFragment(quiz);
        View root = game.getView();
        String first = Question.selectedQuestionList.get(0).getQuestion().split(",")[0];
        TextView wrong = null;
        for (TextView bubble : visibleBubbles(game)) {
            if (!bubble.getText().toString().equalsIgnoreCase(first)) wrong = bubble;
        }
        assertNotNull(wrong);
        String wrongWord = wrong.getText().toString();

        int[] lives = {R.id.life1, R.id.life2, R.id.life3};
        for (int tap = 1; tap <= 3; tap++) {
            wrong.performClick();
            for (int i = 0; i < lives.length; i++) {
                assertEquals(i < tap ? R.drawable.life_end : R.drawable.life,
                        drawableId(root.findViewById(lives[i]).getBackground()));
            }
            assertEquals(wrongWord, wrong.getText().toString());
            assertEquals("", ((TextView) root.findViewById(R.id.answer)).getText().toString());
            assertNull(shownDialog());
        }

        wrong.performClick();
        Dialog dialog = shownDialog();
        assertNotNull(dialog);
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.nextLevel).getVisibility());
        ArrayList<Level> saved = new DB_Queries(context()).getSelectedLevel(CATEGORY);
        assertEquals(0, saved.get(0).getNoOfStar());
        assertEquals(0, saved.get(1).getStatus());
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the category's level menu, clicks the level's tile and starts the quiz it asks for. */
    private static QuizActivity openLevel(int level) {
        LevelMenuActivity menu = Robolectric.buildActivity(LevelMenuActivity.class,
                new Intent(context(), LevelMenuActivity.class).putExtra(BaseClass.DATA, CATEGORY)).setup().get();
        ViewPager pager = menu.findViewById(R.id.level_pager);
        pager.setCurrentItem((level - 1) / 4, false);
        shadowOf(Looper.getMainLooper()).idle();
        TextView tile = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView candidate = pager.getChildAt(i).findViewById(TILES[(level - 1) % 4]);
            if (candidate.getText().toString().equals("" + level)) tile = candidate;
        }
        assertNotNull("no tile for level " + level, tile);
        assertTrue(tile.performClick());
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), started.getComponent().getClassName());
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return quiz;
    }

    private static Fragment currentFragment(QuizActivity quiz) {
        return quiz.getFragmentManager().findFragmentById(R.id.quizContainer);
    }

    private static List<TextView> visibleBubbles(Fragment game) {
        List<TextView> shown = new ArrayList<>();
        for (int id : BUBBLES) {
            TextView bubble = game.getView().findViewById(id);
            if (bubble.getVisibility() == View.VISIBLE && bubble.getText().length() > 0) shown.add(bubble);
        }
        return shown;
    }

    private static TextView bubbleShowing(Fragment game, String word) {
        for (TextView bubble : visibleBubbles(game)) {
            if (bubble.getText().toString().equalsIgnoreCase(word)) return bubble;
        }
        return null;
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}
