/*
 * Maps a game category and a level number to the Fragment that runs that level, and records the
 * level as a side effect. selecetedCategory dispatches on the category to one of four per-game
 * factories. Each factory groups levels 1 to 20 into five bands of four, returning a new instance
 * of that band's fragment class (1–4 to Frag1, 5–8 to Frag2, and so on) and writing the level to
 * AppSP under Constant.LEVEL_COUNTER. setBg maps the same category number to a background
 * drawable. The level is saved only when a fragment is built, so an out-of-range level leaves the
 * stored value unchanged.
 */
package com.dorrevio.makewordsandsentences.appforkids.Helper;

import android.app.Fragment;
import android.content.Context;

import com.dorrevio.makewordsandsentences.appforkids.Fragement.FormSentenceFrag1;
import com.dorrevio.makewordsandsentences.appforkids.Fragement.FormSentenceFrag2;
import com.dorrevio.makewordsandsentences.appforkids.Fragement.FormSentenceFrag3;
import com.dorrevio.makewordsandsentences.appforkids.Fragement.FormSentenceFrag4;
import com.dorrevio.makewordsandsentences.appforkids.Fragement.FormSentenceFrag5;
import com.dorrevio.makewordsandsentences.appforkids.Fragement.PairImageFrag1;
import com.dorrevio.makewordsandsentences.appforkids.Fragement.PairImageFrag2;
import com.dorrevio.makewordsandsentences.appforkids.Fragement.PairImageFrag3;
import com.dorrevio.makewordsandsentences.appforkids.Fragement.PairImageFrag4;
import com.dorrevio.makewordsandsentences.appforkids.Fragement.PairImageFrag5;
import com.dorrevio.makewordsandsentences.appforkids.Fragement.PopBubbleFrag1;
import com.dorrevio.makewordsandsentences.appforkids.Fragement.PopBubbleFrag2;
import com.dorrevio.makewordsandsentences.appforkids.Fragement.PopBubbleFrag3;
import com.dorrevio.makewordsandsentences.appforkids.Fragement.PopBubbleFrag4;
import com.dorrevio.makewordsandsentences.appforkids.Fragement.PopBubbleFrag5;
import com.dorrevio.makewordsandsentences.appforkids.Fragement.WordsInOrderFrag1;
import com.dorrevio.makewordsandsentences.appforkids.Fragement.WordsInOrderFrag2;
import com.dorrevio.makewordsandsentences.appforkids.Fragement.WordsInOrderFrag3;
import com.dorrevio.makewordsandsentences.appforkids.Fragement.WordsInOrderFrag4;
import com.dorrevio.makewordsandsentences.appforkids.Fragement.WordsInOrderFrag5;
import com.dorrevio.makewordsandsentences.appforkids.R;

/**
 * All methods callers use are static and keep nothing between calls; every call that matches a
 * level builds a fresh fragment and rewrites the saved level.
 */
public class FragHelper {

    private String TAG = this.getClass().getSimpleName();


    /**
     * pos values 1 to 4 select sentence, word order, pair image and bubble games, and the level's
     * fragment of that game is returned. Any other value returns null.
     */
    public static Fragment selecetedCategory(int pos, int level, Context context) {
        // The same pos numbering picks the background in setBg, so pos 3 with level 6 yields a new
        // PairImageFrag2, saves 6 as the level, and goes with stage3_bg.
        switch (pos) {
            case 1:
                return getFormSentenceFragment(level, context);
            case 2:
                return getWordOrderFragment(level, context);
            case 3:
                return getPairImageFragment(level, context);
            case 4:
                return getPopBubbleFragment(level, context);
        }
        // Reached for any pos outside 1 to 4; no level is saved in that case, so callers must be
        // ready for a null fragment.
        return null;
    }

    /**
     * Sentence-game factory, reached from pos 1. Grouping levels in bands of four is the same as
     * band = (level − 1) / 4 + 1 in integer division: level 11 gives 10 / 4 + 1 = 3, hence
     * FormSentenceFrag3.
     */
    public static Fragment getFormSentenceFragment(int level, Context context) {
        // Stays null for a level of 0, a negative level or one above 20, and nothing is saved in
        // those cases.
        Fragment fragment = null;
        switch (level) {
            // The fragment is created with no arguments; the level number is recorded only in the
            // LEVEL_COUNTER preference written next.
            case 1:
                fragment = new FormSentenceFrag1();
                // AppSP.getInstance opens the shared preferences on first use, so the first level
                // chosen may also create the singleton; savePreferences commits synchronously, so
                // the stored level is already updated when the caller receives the fragment.
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);
                break;
            case 2:
                fragment = new FormSentenceFrag1();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 3:
                fragment = new FormSentenceFrag1();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            // Level 4 is the last level of the first band; the next level, 5, switches to a
            // different fragment class.
            case 4:
                fragment = new FormSentenceFrag1();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 5:
                // Level 5 begins the second band, so levels 5 through 8 all get FormSentenceFrag2
                // and differ only in the number saved.
                fragment = new FormSentenceFrag2();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 6:
                fragment = new FormSentenceFrag2();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 7:
                fragment = new FormSentenceFrag2();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 8:
                fragment = new FormSentenceFrag2();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 9:
                // Levels 9 to 12 share FormSentenceFrag3; 12 is the last level to use it.
                fragment = new FormSentenceFrag3();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 10:
                fragment = new FormSentenceFrag3();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 11:
                fragment = new FormSentenceFrag3();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 12:
                fragment = new FormSentenceFrag3();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 13:
                // Levels 13 to 16 share FormSentenceFrag4; for level 14, 13 / 4 + 1 = 4.
                fragment = new FormSentenceFrag4();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 14:
                fragment = new FormSentenceFrag4();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 15:
                fragment = new FormSentenceFrag4();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 16:
                fragment = new FormSentenceFrag4();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 17:
                // Levels 17 to 20 are the top band; 21 would match no case and the method would
                // return null.
                fragment = new FormSentenceFrag5();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 18:
                fragment = new FormSentenceFrag5();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 19:
                fragment = new FormSentenceFrag5();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 20:
                fragment = new FormSentenceFrag5();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
        }
        // A new instance is made on every call, so asking twice for the same level gives two
        // distinct fragments.
        return fragment;
    }

    /**
     * Word-order factory, reached from pos 2, using the same four-level bands with WordsInOrder
     * classes; level 9 returns a WordsInOrderFrag3 and stores 9.
     */
    public static Fragment getWordOrderFragment(int level, Context context) {
        Fragment fragment = null;
        switch (level) {
            case 1:
                // As in every factory here, the fragment is created before the level is saved, and
                // both happen only when a case matches.
                fragment = new WordsInOrderFrag1();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 2:
                fragment = new WordsInOrderFrag1();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 3:
                fragment = new WordsInOrderFrag1();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 4:
                fragment = new WordsInOrderFrag1();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 5:
                // Second band: levels 5 to 8 all build WordsInOrderFrag2.
                fragment = new WordsInOrderFrag2();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 6:
                fragment = new WordsInOrderFrag2();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 7:
                fragment = new WordsInOrderFrag2();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 8:
                fragment = new WordsInOrderFrag2();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 9:
                // Third band: (9 − 1) / 4 + 1 = 3, so levels 9 to 12 build WordsInOrderFrag3.
                fragment = new WordsInOrderFrag3();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 10:
                fragment = new WordsInOrderFrag3();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 11:
                fragment = new WordsInOrderFrag3();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 12:
                fragment = new WordsInOrderFrag3();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            // Fourth band: levels 13 to 16 build WordsInOrderFrag4.
            case 13:
                fragment = new WordsInOrderFrag4();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 14:
                fragment = new WordsInOrderFrag4();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

            case 15:
                fragment = new WordsInOrderFrag4();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 16:
                fragment = new WordsInOrderFrag4();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 17:
                // Levels 17 to 20 build WordsInOrderFrag5, the last class in the sequence.
                fragment = new WordsInOrderFrag5();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 18:
                fragment = new WordsInOrderFrag5();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 19:
                fragment = new WordsInOrderFrag5();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 20:
                fragment = new WordsInOrderFrag5();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
        }
        // Null for any level outside 1 to 20; the saved level then keeps whatever value an earlier
        // call stored.
        return fragment;
    }

    /**
     * Pair-image factory, reached from pos 3, with the same banding as the two factories above;
     * level 16 falls in the fourth band and returns PairImageFrag4.
     */
    public static Fragment getPairImageFragment(int level, Context context) {
        Fragment fragment = null;
        switch (level) {
            case 1:
                // Levels 1 to 4 build PairImageFrag1 and each saves its own number, so going back
                // to level 2 after level 4 stores 2 again.
                fragment = new PairImageFrag1();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 2:
                fragment = new PairImageFrag1();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 3:
                fragment = new PairImageFrag1();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 4:
                fragment = new PairImageFrag1();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 5:
                fragment = new PairImageFrag2();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 6:
                fragment = new PairImageFrag2();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 7:
                fragment = new PairImageFrag2();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 8:
                fragment = new PairImageFrag2();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 9:
                // Third band, levels 9 to 12, builds PairImageFrag3.
                fragment = new PairImageFrag3();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 10:
                fragment = new PairImageFrag3();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 11:
                fragment = new PairImageFrag3();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 12:
                fragment = new PairImageFrag3();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 13:
                // Levels 13 to 16 build PairImageFrag4; for level 15, (15 − 1) / 4 + 1 = 4.
                fragment = new PairImageFrag4();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 14:
                fragment = new PairImageFrag4();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 15:
                fragment = new PairImageFrag4();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 16:
                fragment = new PairImageFrag4();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 17:
                // Levels 17 to 20 build PairImageFrag5.
                fragment = new PairImageFrag5();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 18:
                fragment = new PairImageFrag5();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 19:
                fragment = new PairImageFrag5();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 20:
                fragment = new PairImageFrag5();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
        }
        return fragment;
    }


    /**
     * Bubble-game factory, reached from pos 4; level 1 returns PopBubbleFrag1 and stores 1, and
     * level 20 returns PopBubbleFrag5 and stores 20.
     */
    public static Fragment getPopBubbleFragment(int level, Context context) {
        Fragment fragment = null;
        switch (level) {
            case 1:
                fragment = new PopBubbleFrag1();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 2:
                fragment = new PopBubbleFrag1();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 3:
                fragment = new PopBubbleFrag1();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 4:
                fragment = new PopBubbleFrag1();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 5:
                fragment = new PopBubbleFrag2();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 6:
                fragment = new PopBubbleFrag2();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            // Level 7 is the third level of the second band and still builds PopBubbleFrag2; only
            // the saved number, 7, sets it apart from levels 5, 6 and 8.
            case 7:
                fragment = new PopBubbleFrag2();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 8:
                fragment = new PopBubbleFrag2();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 9:
                // Levels 9 to 12 build PopBubbleFrag3.
                fragment = new PopBubbleFrag3();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 10:
                fragment = new PopBubbleFrag3();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 11:
                fragment = new PopBubbleFrag3();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 12:
                fragment = new PopBubbleFrag3();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 13:
                // Levels 13 to 16 build PopBubbleFrag4.
                fragment = new PopBubbleFrag4();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 14:
                fragment = new PopBubbleFrag4();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 15:
                fragment = new PopBubbleFrag4();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 16:
                fragment = new PopBubbleFrag4();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 17:
                // Top band: levels 17 to 20 build PopBubbleFrag5.
                fragment = new PopBubbleFrag5();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 18:
                fragment = new PopBubbleFrag5();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 19:
                fragment = new PopBubbleFrag5();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
            case 20:
                fragment = new PopBubbleFrag5();
                AppSP.getInstance(context).savePreferences(Constant.LEVEL_COUNTER, level);

                break;
        }
        // Null for levels outside 1 to 20, the same contract as the other three factories.
        return fragment;
    }


    /**
     * Returns a background for a category number: 1 to 4 pick stage1_bg to stage4_bg, and any
     * other value, such as 0 or 5, keeps the stage1_bg default, so unlike selecetedCategory it
     * never returns an empty result.
     */
    public static int setBg(int pos) {
        // Starts at the first stage's background so that an unmatched pos still yields a valid
        // drawable.
        int bg = R.drawable.stage1_bg;
        switch (pos) {
            case 1:
                bg = R.drawable.stage1_bg;
                break;
            case 2:
                // Category 2, the word-order game in selecetedCategory, gets stage2_bg; choosing a
                // background writes no preferences, unlike the fragment factories.
                bg = R.drawable.stage2_bg;

                break;
            case 3:
                bg = R.drawable.stage3_bg;

                break;
            case 4:
                bg = R.drawable.stage4_bg;

                break;
        }
        // The result is an R.drawable resource id, to be resolved against the app's resources.
        return bg;
    }
}
