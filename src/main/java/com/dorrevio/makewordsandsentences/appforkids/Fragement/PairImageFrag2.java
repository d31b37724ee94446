/*
 * Runs one matching round per question. Each entry of Question.selectedQuestionList is split on
 * commas into words and clue names; each word becomes a text tile, and each clue becomes an image
 * tile tagged with the word at the same position. The shuffled tiles fill six slots, and taps go
 * to correctAnswer, which pairs equal tags and counts lost lives in wrongCount. Once six tiles are
 * cleared, it advances quesCount and schedules setValues for the next question through the shared
 * Handler. Stars follow quesCount and wrongCount, and progress is written through DB_Queries on
 * pause, on a fourth miss or after the last question, before QuizActivity shows its dialog.
 */
package com.dorrevio.makewordsandsentences.appforkids.Fragement;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dorrevio.makewordsandsentences.appforkids.BaseClass;
import com.dorrevio.makewordsandsentences.appforkids.DBHelper.DB_Queries;
import com.dorrevio.makewordsandsentences.appforkids.Helper.AppSP;
import com.dorrevio.makewordsandsentences.appforkids.Helper.AppStaticFinals;
import com.dorrevio.makewordsandsentences.appforkids.Helper.Constant;
import com.dorrevio.makewordsandsentences.appforkids.Helper.Debuger;
import com.dorrevio.makewordsandsentences.appforkids.Model.Level;
import com.dorrevio.makewordsandsentences.appforkids.Model.PairImageShuffle;
import com.dorrevio.makewordsandsentences.appforkids.Model.Question;
import com.dorrevio.makewordsandsentences.appforkids.QuizActivity;
import com.dorrevio.makewordsandsentences.appforkids.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Must be hosted by QuizActivity, since onCreate casts the host and the pause and end-of-game
 * paths call its openDialog and interstitial members.
 */
public class PairImageFrag2 extends Fragment implements View.OnClickListener {

    int modeLevel, modeCategory;
    DB_Queries db;
    AppSP sp;

    private String TAG = "PairImageFrag2";


    View view;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    TextView level;

    ImageView pause;

    /**
     * wrongCount carries across questions and is reset only on the fourth miss; imagePair counts
     * tiles cleared in the current round, two per matched pair; quesCount is both the index into
     * Question.selectedQuestionList and the number of finished questions.
     */
    int wrongCount = 0, correctCount = 0, imagePair = 0, quesCount = 0;
    /**
     * Parallel arrays: textArr[i] is the tap target inside layout relativeArr[i], and array_tv and
     * array_rv are filled in the same order, so index i names one slot in both.
     */
    int textArr[] = {R.id.option1, R.id.option2, R.id.option3, R.id.option4, R.id.option5, R.id.option6};
    int relativeArr[] = {R.id.rvOption1, R.id.rvOption2, R.id.rvOption3, R.id.rvOption4, R.id.rvOption5, R.id.rvOption6};
    int op1Count = 0;


    ArrayList<TextView> array_tv = new ArrayList<>();
    ArrayList<RelativeLayout> array_rv = new ArrayList<>();
    String selectedTag = "";
    TextView selectedTile;

    ArrayList<PairImageShuffle> pairImageShuffles = new ArrayList<>();
    /**
     * Labels passed to openDialog; they mirror the star rules in correctAnswer, which are
     * quesCount 7, quesCount 10 and wrongCount 0.
     */
    String text1 = "7 Right Answer", text2 = "10 Right Answer", text3 = "Don't Lose Life";
    int starCount = 0;


    ImageView life1;
    ImageView life2;
    ImageView life3;
    Handler handler;
    TextView tvPlusOne;
    ImageView ivstar1;
    ImageView ivstar2;
    ImageView ivstar3;

    QuizActivity activity;

    private OnFragmentInteractionListener mListener;

    public PairImageFrag2() {
        // Required empty public constructor
    }


    public static PairImageFrag2 newInstance(String param1, String param2) {
        PairImageFrag2 fragment = new PairImageFrag2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // The cast requires the host to be QuizActivity; the pause and end-of-game paths use this
        // reference.
        activity = (QuizActivity) getActivity();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_pair_image2, container, false);

        db = new DB_Queries(getActivity());
        sp = AppSP.getInstance(getActivity());
        tvPlusOne = (TextView) view.findViewById(R.id.tvPlusOne);
        ivstar1 = (ImageView) view.findViewById(R.id.ivstar1);
        ivstar2 = (ImageView) view.findViewById(R.id.ivstar2);
        ivstar3 = (ImageView) view.findViewById(R.id.ivstar3);
        handler = new Handler();
        // Level and category ids come from the host activity's launch intent rather than the
        // fragment arguments; modeLevel is used 1-based later, as selectedLevelList index
        // modeLevel - 1.
        Bundle b = getActivity().getIntent().getExtras();
        modeLevel = b.getInt(BaseClass.DATA);
        modeCategory = b.getInt(BaseClass.DATA2);

        life1= (ImageView) view.findViewById(R.id.life1);
        life2= (ImageView) view.findViewById(R.id.life2);
        life3= (ImageView) view.findViewById(R.id.life3);



        // ---------- 1st Setting ---------------------- //
        pause = (ImageView) view.findViewById(R.id.pause);
        pause.setOnClickListener(this);

        level = (TextView) view.findViewById(R.id.tvLevel);
        level.setText("Level:" + sp.readInt(Constant.LEVEL_COUNTER));
        // ---------- 2nd Setting ---------------------- //

        tv1Setting2 = (TextView) view.findViewById(R.id.tv1Setting2);

        // ---------- 3rd Setting ---------------------- //

        tv1Setting3 = (TextView) view.findViewById(R.id.tv1Setting3);

        option1 = (TextView) view.findViewById(R.id.option1);
        option2 = (TextView) view.findViewById(R.id.option2);
        option3 = (TextView) view.findViewById(R.id.option3);
        option4 = (TextView) view.findViewById(R.id.option4);
        option5 = (TextView) view.findViewById(R.id.option5);
        option6 = (TextView) view.findViewById(R.id.option6);


        // These listeners are replaced in setValues by ones that call correctAnswer, so option
        // taps do not reach onClick.
        option1.setOnClickListener(this);
        option2.setOnClickListener(this);
        option3.setOnClickListener(this);
        option4.setOnClickListener(this);
        option5.setOnClickListener(this);
        option6.setOnClickListener(this);


        sentenceArrayList = new ArrayList<>();
        clueArrayList = new ArrayList<>();
        for (int i = 0; i < Question.selectedQuestionList.size(); i++) {
            Debuger.d(TAG, "Question/" + Question.selectedQuestionList.get(i));
        }


        // Builds the first round from quesCount, which starts at 0.
        setValues();

        return view;
    }


    TextView option1, option2, option3, option4, option5, option6, tv1Setting2, tv1Setting3;
    String sentenceArray[];
    String clueArray[];
    ArrayList<String> sentenceArrayList, clueArrayList;

    /**
     * Resets per-round state and lays out the tiles for the question at quesCount; wrongCount,
     * quesCount and starCount are carried over from earlier rounds.
     */
    private void setValues() {

        imagePair = 0;
        correctCount = 0;

        selectedTag = "";
        sentenceArrayList.clear();
        clueArrayList.clear();
        array_tv.clear();
        array_rv.clear();
        pairImageShuffles.clear();

        // The life badge shows the full icon only while no life has been lost in the whole game.
        if (wrongCount == 0) {
            tv1Setting3.setBackgroundResource(R.drawable.life);
        } else
            tv1Setting3.setBackgroundResource(R.drawable.life_end);


        // The counter stops updating once quesCount passes 10.
        if (quesCount <= 10)
            tv1Setting2.setText(quesCount + "");


        String question, answer;

        question = Question.selectedQuestionList.get(quesCount).getQuestion();
        answer = Question.selectedQuestionList.get(quesCount).getAnswer();


        // Question and answer need the same number of comma-separated items, because the loop
        // below indexes clueArray with positions from sentenceArray. Example: three words with
        // three clue names give three text tiles and three image tiles.
        sentenceArray = question.split(",");
        clueArray = answer.split(",");

        for (int i = 0; i < sentenceArray.length; i++) {
            sentenceArrayList.add(sentenceArray[i]);
            clueArrayList.add(clueArray[i]);
        }


        for (int i = 0; i < sentenceArray.length; i++) {
            pairImageShuffles.add(new PairImageShuffle(true, sentenceArray[i], R.drawable.red_board));
        }

        for (int i = 0; i < clueArray.length; i++) {
            // Resolves the clue text as a drawable name in the app package; the image tile takes
            // the word at the same index as its tag, which is what lets correctAnswer pair it with
            // its text tile.
            int imageResource = getResources().getIdentifier(clueArrayList.get(i), "drawable", getActivity().getPackageName());
            pairImageShuffles.add(new PairImageShuffle(false, sentenceArray[i], imageResource));
        }


        // Mixes text and image tiles so partners land in random slots.
        Collections.shuffle(pairImageShuffles);


        // Only the first six shuffled entries are placed, one per slot, so with exactly three
        // words every tile appears.
        for (int i = 0; i < textArr.length; i++) {
            RelativeLayout rv = (RelativeLayout) view.findViewById(relativeArr[i]);
            final TextView tv = (TextView) view.findViewById(textArr[i]);
            YoYo.with(Techniques.RotateInDownRight).duration(2000).playOn(rv);


            tv.setText("");
            rv.setBackgroundResource(0);

            tv.setOnClickListener(this);

            array_tv.add(tv);
            array_rv.add(rv);


            // Text tiles show their word, while image tiles show only the drawable background but
            // carry the same tag, so matching compares tags and not visible text.
            if (pairImageShuffles.get(i).isQuestion()) {
                rv.setBackgroundResource(pairImageShuffles.get(i).getBg());
                tv.setText(pairImageShuffles.get(i).getText());
                tv.setTag(pairImageShuffles.get(i).getText());
            } else {
                rv.setBackgroundResource(pairImageShuffles.get(i).getBg());
                tv.setTag(pairImageShuffles.get(i).getText());
            }


            // Replaces the listener set a few lines above, so tile taps go to correctAnswer with
            // this slot's TextView.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    correctAnswer(tv);

                }
            });


        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Drops pending postDelayed callbacks, namely the +1 slide-out and the next setValues, so
        // they do not run on a detached fragment.
        handler.removeCallbacksAndMessages(null);
        mListener = null;
    }


    @Override
    public void onClick(View v) {

        // Only the pause button routes here, because the option tiles use their own listeners.
        switch (v.getId()) {
            case R.id.pause:
                AppStaticFinals.playTap(getActivity());
                // Writes the next level with the current starCount. For this level, updateStar is
                // called only if starCount beats the count held in Level.selectedLevelList;
                // otherwise the level is rewritten with that stored count.
                db.updateLevel(modeCategory, modeLevel + 1, starCount);
                if (starCount > Level.selectedLevelList.get(modeLevel - 1).getNoOfStar()) {
                    db.updateStar(modeCategory, modeLevel, starCount);
                } else {
                    db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());
                }
                activity.openDialog(text1, text2, text3, starCount);
                break;
        }


    }

    int tempCount = 0;

    /**
     * Handles a tile tap. A tap on another tile whose tag equals the pending selection completes a
     * pair; otherwise the tap becomes the new selection, and every second such tap costs a life.
     */
    private void correctAnswer(TextView tv) {

        Debuger.d(TAG, "correctAnswer/" + tv.getTag());


        // A match needs an equal tag on a different tile, so tapping the selected tile again is
        // not a pair. Example: selecting the text tile for a word and then its image tile, both
        // tagged with that word, clears both.
        if (tv.getTag().toString().equals(selectedTag) && tv != selectedTile) {
            tv.setOnClickListener(null);
            Debuger.d(TAG, "tv.getTag().toString().equals(selectedTag)");
            correctCount++;
            // Disables and animates out every tile carrying the selected tag, adding one to
            // imagePair per tile; a text/image pair therefore adds 2.
            for (int i = 0; i < array_tv.size(); i++) {
                if (array_tv.get(i).getTag().equals(selectedTag)) {
                    Debuger.d(TAG, "Tag/" + array_tv.get(i).getTag() + "/if");
                    array_tv.get(i).setOnClickListener(null);
                    YoYo.with(Techniques.RotateOutDownRight).duration(2000).playOn(array_rv.get(i));
                    imagePair++;
                    Debuger.d(TAG, "TapCount/count/" + op1Count);
                }
            }


            // Clearing tempCount means the tap after a match starts a fresh attempt without a
            // penalty.
            selectedTag = "";
            op1Count = 0;
            tempCount = 0;


        } else if (op1Count < 1) {
            Debuger.d(TAG, "2");
            selectedTag = tv.getTag().toString();
            selectedTile = tv;
            // tempCount counts taps since the last match. Example: tap A gives 1; tap B with a
            // different tag gives 2, costs a life and resets to 0, while B stays selected, so the
            // next tap on B's partner still matches.
            tempCount++;

            // a second tap that does not complete a pair costs a life
            if (tempCount >= 2) {
               tempCount = 0;

                AppStaticFinals.playWrong(getActivity());

                tv1Setting3.setBackgroundResource(R.drawable.life_end);

                wrongCount++;

                // Lives are greyed out in order, and the fourth miss ends the game.
                if (wrongCount == 1) {
                    life1.setBackgroundResource(R.drawable.life_end);
                }
                else if (wrongCount == 2) {
                    life2.setBackgroundResource(R.drawable.life_end);
                }
                else if (wrongCount == 3) {
                    life3.setBackgroundResource(R.drawable.life_end);
                } else if (wrongCount == 4) {
                    // Game over: the counters reset so a new run starts from the first question,
                    // progress is saved, and starCount is cleared only after it has been passed to
                    // the dialog.
                    wrongCount = 0;
                    quesCount = 0;
                    correctCount = 0;
                    Debuger.d(TAG, "getAuthorData/correct/PopUP");
                    db.updateLevel(modeCategory, modeLevel + 1, starCount);
                    // Unlike the pause and completion paths, an equal star count also takes the
                    // updateStar branch here.
                    if (starCount >= Level.selectedLevelList.get(modeLevel - 1).getNoOfStar()) {
                        db.updateStar(modeCategory, modeLevel, starCount);
                    } else {
                        db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());
                    }
                    activity.openDialog(text1, text2, text3, starCount);
                    starCount = 0;
                    // The interstitial is shown only when QuizActivity already holds one, after
                    // which loadFullAdd is called.
                    if (((QuizActivity) getActivity()).interstitialAds != null) {
                        ((QuizActivity) getActivity()).interstitialAds.show(getActivity());
                        ((QuizActivity) getActivity()).loadFullAdd(getActivity());
                    }

                }
            }


        } else {
            Debuger.d(TAG, "Else");
            op1Count = 0;
            selectedTag = "";
        }

        if (correctCount == 2) {
            correctCount = 0;


        }

        // Six cleared tiles means all three pairs on screen are done.
        if (imagePair == 6) {


            // Not the last question: show a +1 and move on to the next board.
            if (quesCount < (Question.selectedQuestionList.size() - 1)) {

                AppStaticFinals.playCorrect(getActivity());


                quesCount++;
                tvPlusOne.setVisibility(View.VISIBLE);
                tvPlusOne.setText("+1");
                tvPlusOne.setBackgroundResource(0);

                YoYo.with(Techniques.ZoomIn).duration(750).playOn(tvPlusOne);
                // Slides the +1 away once the 750 ms zoom-in has finished.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        YoYo.with(Techniques.SlideOutUp).duration(750).playOn(tvPlusOne);
                    }
                }, 750);

                // Example: finishing the seventh question makes quesCount 7 and awards one star,
                // and reaching 10 awards two; neither branch lowers starCount.
                if (quesCount == 7) {
                    starCount = 1;
                    ivstar1.setBackgroundResource(R.drawable.star_unlock);
                    tvPlusOne.setText("");
                    tvPlusOne.setBackgroundResource(R.drawable.star_unlock);
                } else if (quesCount >= 10) {
                    starCount = 2;
                    ivstar2.setBackgroundResource(R.drawable.star_unlock);

                }


                // The 2000 ms delay matches the rotate-out animation of the last pair before the
                // board is rebuilt for the new quesCount.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setValues();
                    }
                }, 2000);
            } else {

                // Last question: the final stars are settled here, and three stars need wrongCount
                // 0 across the whole game, whatever quesCount is.
                AppStaticFinals.playCheers(getActivity());


                Debuger.d(TAG, "getAuthorData/level/levelComplete");
                quesCount++;
                if (quesCount >= 10) {
                    starCount = 2;
                    ivstar2.setBackgroundResource(R.drawable.star_unlock);
                    tv1Setting2.setText(quesCount + "");
                }

                if (wrongCount == 0) {
                    starCount = 3;
                    ivstar3.setBackgroundResource(R.drawable.star_unlock);
                }


                // Same save pattern as the pause button: write the next level, then keep whichever
                // star count is higher for this one.
                db.updateLevel(modeCategory, modeLevel + 1, starCount);
                if (starCount > Level.selectedLevelList.get(modeLevel - 1).getNoOfStar()) {
                    db.updateStar(modeCategory, modeLevel, starCount);
                } else {
                    db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());
                }
                activity.openDialog(text1, text2, text3, starCount);
                if (((QuizActivity) getActivity()).interstitialAds != null) {
                    ((QuizActivity) getActivity()).interstitialAds.show(getActivity());
                    ((QuizActivity) getActivity()).loadFullAdd(getActivity());
                }
            }

        }
    }


}
