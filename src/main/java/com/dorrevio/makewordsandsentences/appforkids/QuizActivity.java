/*
 * Runs one quiz level for one category. onCreate reads the level and category from the launching
 * intent and loads that level's questions into the static Question.selectedQuestionList. It
 * shuffles them and shows the fragment matching the first question's type in quizContainer, with a
 * background chosen by category. onClick handles replay, return to the level menu and moving to
 * the next level. The back key also returns to the level menu with the category.
 */
package com.dorrevio.makewordsandsentences.appforkids;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorrevio.makewordsandsentences.appforkids.DBHelper.DB_Queries;
import com.dorrevio.makewordsandsentences.appforkids.Fragement.FormSentenceFrag4;
import com.dorrevio.makewordsandsentences.appforkids.Fragement.OnFragmentInteractionListener;
import com.dorrevio.makewordsandsentences.appforkids.Fragement.WordsInOrderFrag4;
import com.dorrevio.makewordsandsentences.appforkids.Helper.AppStaticFinals;
import com.dorrevio.makewordsandsentences.appforkids.Helper.Constant;
import com.dorrevio.makewordsandsentences.appforkids.Helper.Debuger;
import com.dorrevio.makewordsandsentences.appforkids.Helper.FragHelper;
import com.dorrevio.makewordsandsentences.appforkids.Model.Level;
import com.dorrevio.makewordsandsentences.appforkids.Model.Question;

import java.util.Collections;

public class QuizActivity extends BaseClass implements OnFragmentInteractionListener,
        FormSentenceFrag4.OnFragmentInteractionListener, WordsInOrderFrag4.OnFragmentInteractionListener {
    private String TAG = this.getClass().getSimpleName();
    FrameLayout quizContainer;
    DB_Queries db;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    /**
     * Both values come from the intent and are passed on to fragments and navigation; nextLevel
     * advances modeLevel in place.
     */
    int modeCategory, modeLevel;
    ImageView btnBack;
    RelativeLayout rvMain;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        quizContainer = (FrameLayout) findViewById(R.id.quizContainer);
        db = new DB_Queries(this);
        rvMain = (RelativeLayout) findViewById(R.id.rvMain);
        btnBack = findViewById(R.id.btnBack);

        // onClick also switches on the replayLevel, homeLevel and nextLevel ids, so those branches
        // run only for views that have this activity registered as their listener.
        btnBack.setOnClickListener(this);

        Question.selectedQuestionList.clear();

        Bundle b = getIntent().getExtras();
        // The intent must carry extras, with DATA holding the level and DATA2 the category, as
        // dataPass sends them. getExtras returns null when there are none, and the getInt call
        // would then throw.
        modeLevel = b.getInt(DATA);
        modeCategory = b.getInt(DATA2);
        Question.selectedQuestionList= db.getSelectedQuestion(modeLevel, modeCategory);
        // Shuffling changes the first question on each launch, and with it the fragment type
        // chosen below. The database must return at least one question for get(0) to succeed.
        Collections.shuffle(Question.selectedQuestionList);

        // The type of the first shuffled question decides which quiz fragment is shown
        selecetedTypeFrag(Question.selectedQuestionList.get(0).getQuesType());
        // The background drawable is chosen from the category number.
        rvMain.setBackgroundResource(FragHelper.setBg(modeCategory));

        createAd();
        loadFullAdd(context);

    }

    public void FragmentShowMethod(Fragment mFragment)

    {
        fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in quizContainer, so only one quiz fragment is
        // shown at a time.
        fragmentTransaction.replace(R.id.quizContainer, mFragment);
        // commit is asynchronous, so the fragment appears once the main thread runs the
        // transaction.
        fragmentTransaction.commit();
    }


    public void selecetedTypeFrag(String fragType){
        Debuger.d(TAG, "getAuthorData/modeTapSentenceFragmentMethod"  );

        // Switching on a String requires the Constant case labels to be compile-time constants. A
        // type that matches none of the four cases shows no fragment.
        switch (fragType){
            case Constant.Pair_Image:
                // Each case builds its fragment through FragHelper with the current level and this
                // activity as listener.
                FragHelper.getPairImageFragment(modeLevel, this);
                FragmentShowMethod(FragHelper.getPairImageFragment(modeLevel, this));
                break;
            case Constant.Word_In_Order:
                FragHelper.getWordOrderFragment(modeLevel, this);
                FragmentShowMethod(FragHelper.getWordOrderFragment(modeLevel, this));
                break;
            case Constant.Pop_Bubbles:
                FragHelper.getPopBubbleFragment(modeLevel, this);
                FragmentShowMethod(FragHelper.getPopBubbleFragment(modeLevel, this));
                break;

            case Constant.Form_A_Sentence:
                FragHelper.getFormSentenceFragment(modeLevel, this);
                FragmentShowMethod(FragHelper.getFormSentenceFragment(modeLevel, this));
                break;
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri)
    {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            // Replay rebuilds the quiz for the same category and level, then refills all three
            // life icons. The levels are read again first: the games compare a new result with
            // the stars the list holds, and the run just ended may have saved more.
            case R.id.replayLevel:
                AppStaticFinals.playTap(context);
                Level.selectedLevelList = db.getSelectedLevel(modeCategory);
                // Replay chooses the fragment with selecetedCategory from category and level, not
                // from a question type as onCreate does.
                FragmentShowMethod(FragHelper.selecetedCategory(modeCategory, modeLevel, this));
                dialogDismiss();

                ImageView preView1 = (ImageView)findViewById(R.id.life1) ;
                ImageView preView2 = (ImageView)findViewById(R.id.life2) ;
                ImageView preView3 = (ImageView)findViewById(R.id.life3) ;

                preView1.setBackgroundResource(R.drawable.life);
                preView2.setBackgroundResource(R.drawable.life);
                preView3.setBackgroundResource(R.drawable.life);

                break;

            case R.id.btnBack:
                AppStaticFinals.playTap(context);
                // The back button, homeLevel and the back key all go to LevelMenuActivity, passing
                // the category.
                intentCallBackWithData(context, LevelMenuActivity.class, modeCategory);
                break;

            case R.id.homeLevel:
                AppStaticFinals.playTap(context);
                intentCallBackWithData(this, LevelMenuActivity.class, modeCategory);
                break;


            case R.id.nextLevel:
                AppStaticFinals.playTap(context);
                // modeLevel is increased before the check. Level 19 becomes 20 and opens
                // QuizActivity for level 20, while level 20 becomes 21 and goes to
                // CategoryActivity.
                modeLevel += 1;

                if (modeLevel <= 20) {
                    intentCallForwardWithData(this, QuizActivity.class, modeLevel, modeCategory);
                } else {
                    // Past level 20, CategoryActivity receives only the category.
                    intentCallForwardWithData(this, CategoryActivity.class, modeCategory);
                }
                break;

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so default back handling does not run. Other
        // keys return false and are reported as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            intentCallBackWithData(context, LevelMenuActivity.class, modeCategory);
            return true;
        }
        return false;
    }

}
