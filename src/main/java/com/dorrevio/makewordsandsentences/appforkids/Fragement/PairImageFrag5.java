/*
 * Runs one picture-pairing round at a time: setValues turns the current question into six shuffled
 * tiles, three word boards and three pictures, and each word tile shares its tag with its picture.
 * Tile taps go to correctAnswer, which matches tags, marks lost lives and, once all six tiles are
 * cleared, either loads the next question after a delay or ends the level and works out its stars.
 * Two countdowns, of 2:00 and 1:30, start when the view is built, and the stars depend on which of
 * them has run out. Saving progress and opening the result dialog happen in the same way on pause,
 * on the fourth wrong attempt and on level completion.
 */
package com.dorrevio.makewordsandsentences.appforkids.Fragement;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TimeZone;

/**
 * The host activity must be a QuizActivity, since onCreate casts to it and the result dialog and
 * ads are reached through it.
 */
public class PairImageFrag5 extends Fragment implements View.OnClickListener {
    View view;
    DB_Queries db;
    TextView tvPlusOne;
    AppSP sp;
    Handler handler;
    QuizActivity activity;

    TextView option1, option2, tv1Setting3, tv1Setting2, tv1Setting1, option3, option4, option5, option6;
    ImageView ivstar1, ivstar2, ivstar3, pause;
    private String TAG = "PairImageFrag5";
    TextView level;
    String sentenceArray[];
    String clueArray[];
    ArrayList<String> sentenceArrayList, clueArrayList;
    ImageView life1, life2, life3, tick2, tick3;
    int wrongCount = 0;
    int correctCount = 0, imagePair = 0, quesCount = 0;
    /**
     * Parallel ID tables: index j of textArr is the label inside the layout at index j of
     * relativeArr, giving six fixed slots.
     */
    int textArr[] = new int[]{R.id.option1, R.id.option2,
            R.id.option3, R.id.option4, R.id.option5, R.id.option6};
    int relativeArr[] = new int[]{R.id.rvOption1, R.id.rvOption2,
            R.id.rvOption3, R.id.rvOption4, R.id.rvOption5, R.id.rvOption6};
    /**
     * Only ever set to 0 in the shown code.
     */
    int op1Count = 0;
    /**
     * Rebuilt on each round in slot order, so array_tv.get(i) and array_rv.get(i) always belong to
     * the same slot.
     */
    ArrayList<TextView> array_tv = new ArrayList<>();
    ArrayList<RelativeLayout> array_rv = new ArrayList<>();
    /**
     * Tag of the last tile tapped without completing a pair; an empty value means no tile is
     * waiting for a partner.
     */
    String selectedTag = "";
    TextView selectedTile;
    /**
     * Questions come first when built, then pictures; the list is shuffled before it is mapped
     * onto the six slots.
     */
    ArrayList<PairImageShuffle> pairImageShuffles = new ArrayList<>();
    /**
     * Goal labels passed unchanged to the result dialog each time it opens.
     */
    String text1 = "10 Right Answer", text2 = "Beat Time 2:00", text3 = "Beat Time 1:30";
    int starCount = 0, modeLevel, modeCategory;
    private CountDownTimer countDownTimer, countDownTimer2;

    /**
     * Set when the 2:00 countdown ends; read only when the level is complete.
     */
    private boolean timeOver = false;
    /**
     * Set when the 1:30 countdown ends.
     */
    private boolean timeOver2 = false;
    private boolean timerHasStarted = false;
    private boolean timerHasStarted2 = false;
    public PairImageFrag5() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built through newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        activity = (QuizActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_pair_image5, container, false);

        db = new DB_Queries(getActivity());
        sp = AppSP.getInstance(getActivity());
        handler = new Handler();

        tvPlusOne = view.findViewById(R.id.tvPlusOne);
        ivstar1 = view.findViewById(R.id.ivstar1);
        ivstar2 = view.findViewById(R.id.ivstar2);
        ivstar3 = view.findViewById(R.id.ivstar3);

        // The level number and category come from the activity's launch intent, not from the
        // fragment arguments.
        Bundle bundle = getActivity().getIntent().getExtras();
        modeLevel = bundle.getInt(BaseClass.DATA);
        modeCategory = bundle.getInt(BaseClass.DATA2);
       tick2 =  view.findViewById(R.id.tick2);
       tick3 =  view.findViewById(R.id.tick3);

        life1 = view.findViewById(R.id.life1);
        life2 = view.findViewById(R.id.life2);
        life3 = view.findViewById(R.id.life3);
        pause = (ImageView) view.findViewById(R.id.pause);
        pause.setOnClickListener(this);

        level = view.findViewById(R.id.tvLevel);
        level.setText("Level:" + sp.readInt(Constant.LEVEL_COUNTER));

        tv1Setting1 = view.findViewById(R.id.tv1Setting1);
        tv1Setting2 = view.findViewById(R.id.tv1Setting2);
        tv1Setting3 = view.findViewById(R.id.tv1Setting3);

        option1 = view.findViewById(R.id.option1);
        option2 = view.findViewById(R.id.option2);
        option3 = view.findViewById(R.id.option3);
        option4 = view.findViewById(R.id.option4);
        option5 = view.findViewById(R.id.option5);
        option6 = view.findViewById(R.id.option6);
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
        // setValues runs after every view lookup above, because it writes into those views and
        // into the lists created just before.
        setValues();
        setTimer();
        setTimer2();
        return view;
    }

    private void setValues() {
        // Round state is reset here because this method also starts each later question, called
        // from the delayed runnable in correctAnswer.
        imagePair = 0;
        correctCount = 0;
        selectedTag = "";
        sentenceArrayList.clear();
        clueArrayList.clear();
        array_tv.clear();
        array_rv.clear();
        pairImageShuffles.clear();
        // The question counter is only shown while it is 10 or less.
        if (quesCount <= 10) {
            tv1Setting1.setText("" + quesCount);
        }
        String sentence = Question.selectedQuestionList.get(quesCount).getQuestion();
        String clue = Question.selectedQuestionList.get(quesCount).getAnswer();
        // Both strings are comma-separated, and entry i of the answer names the drawable for word
        // i of the question. The six-slot loop below reads six tiles, so each string needs three
        // entries. For example, "cat,dog,sun" with "cat_img,dog_img,sun_img" gives six tiles.
        sentenceArray = sentence.split(",");
        clueArray = clue.split(",");

        for (int i = 0; i < sentenceArray.length; i++) {
            sentenceArrayList.add(sentenceArray[i]);
            clueArrayList.add(clueArray[i]);
        }

        for (int i = 0; i < sentenceArray.length; i++) {
            pairImageShuffles.add(new PairImageShuffle(true, sentenceArray[i], R.drawable.red_board));
        }

        for (int j = 0; j < clueArray.length; j++) {
            // Resolves the drawable by its resource name at run time, so the answer entries must
            // match drawable file names.
            int imageId = getResources().getIdentifier(clueArrayList.get(j),
                    "drawable", getActivity().getPackageName());
            // The picture tile carries the word, not the clue, so it shares a tag with its word
            // board and the two can be matched by tag alone.
            pairImageShuffles.add(new PairImageShuffle(false, sentenceArray[j], imageId));
        }

        Collections.shuffle(pairImageShuffles);

        for (int j = 0; j < textArr.length; j++) {

            final RelativeLayout rv = view.findViewById(relativeArr[j]);
            final TextView tv = view.findViewById(textArr[j]);

            YoYo.with(Techniques.RotateInDownRight)
                    .duration(2000)
                    .playOn(rv);
            // Clearing the text and background first keeps the previous round's content out of
            // slots that become picture tiles.
            tv.setText("");
            rv.setBackgroundResource(0);
            tv.setOnClickListener(this);

            array_tv.add(tv);
            array_rv.add(rv);
            // Both kinds of tile get the word as their tag, but only the word board shows it as
            // text; a picture tile shows only its drawable.
            if (pairImageShuffles.get(j).isQuestion()) {
                rv.setBackgroundResource(pairImageShuffles.get(j).getBg());
                tv.setText(pairImageShuffles.get(j).getText());
                tv.setTag(pairImageShuffles.get(j).getText());

            } else {
                rv.setBackgroundResource(pairImageShuffles.get(j).getBg());
                tv.setTag(pairImageShuffles.get(j).getText());
            }

            // This replaces the fragment-wide listener set a few lines above, so taps on the
            // option tiles reach correctAnswer and never onClick.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    correctAnswer(tv);
                }
            });
        }
    }

    public void setTimer() {
        if (!timerHasStarted) {
            // Counts down from 120000 ms and ticks once a second. When the flag is set, the method
            // instead cancels the running timer and clears the flag.
            countDownTimer = new CountDownTimer(120000L, 1000L) {
                public void onTick(long millisUntilFinished) {
                    // Formatting the remaining milliseconds as a UTC time gives minutes and
                    // seconds; for example, 95000 ms shows as "1:35".
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("m:ss");
                    // Format the remaining duration, not a local wall-clock time
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    tv1Setting3.setText(simpleDateFormat.format(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    tv1Setting3.setText("0:00");
                    tick3.setBackgroundResource(R.drawable.timer_end);

                    timeOver = true;
                }
            }.start();
        } else {
            countDownTimer.cancel();
            timerHasStarted = false;
        }
    }

     public void setTimer2() {
         if (!timerHasStarted2) {
            // Same pattern as setTimer, but over 90000 ms, so this countdown runs out 30 seconds
            // before the other.
            countDownTimer2 = new CountDownTimer(90000L, 1000L) {
                 public void onTick(long millisUntilFinished) {
                     SimpleDateFormat simpleDateFormat = new SimpleDateFormat("m:ss");
                     // Format the remaining duration, not a local wall-clock time
                     simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                     tv1Setting2.setText(simpleDateFormat.format(millisUntilFinished));
                 }

                 @Override
                 public void onFinish() {
                     tv1Setting2.setText("0:00");
                     tick2.setBackgroundResource(R.drawable.timer_end);

                     timeOver2 = true;
                 }
             }.start();
         } else {
             countDownTimer2.cancel();
             timerHasStarted2 = false;
         }
     }


    private OnFragmentInteractionListener mListener;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Stores both strings in the argument bundle, and onCreate reads them back from there.
     */
    public static PairImageFrag5 newInstance(String param1, String param2) {
        PairImageFrag5 fragment = new PairImageFrag5();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the pending "+1" slide-out and the delayed setValues, so neither touches views
        // after detach; the timers are stopped for the same reason.
        handler.removeCallbacksAndMessages(null);
        countDownTimer.cancel();
        countDownTimer2.cancel();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pause:
                AppStaticFinals.playTap(getActivity());
                // modeLevel counts from 1, so its entry in Level.selectedLevelList is at index
                // modeLevel - 1. The star count is saved only when it beats the stored one;
                // otherwise the stored count is written back.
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
     * A tap records the tile's tag as selectedTag. A later tap on another tile with the same tag
     * completes a pair, and both tiles with that tag are disabled and animated out. tempCount
     * counts taps that did not complete a pair; every second one is a wrong attempt.
     */
    private void correctAnswer(final TextView tv) {
        Debuger.d(TAG, "correctAnswer/" + tv.getTag());

        // A match needs the same tag on a different tile. Tapping the selected tile again fails
        // this test and counts as a second unmatched tap.
        if (tv.getTag().toString().equals(selectedTag) && tv != selectedTile) {
            tv.setOnClickListener(null);
            Debuger.d(TAG, "tv.getTag().toString().equals(selectedTag)");
            correctCount++;
            // Two tiles carry each tag, so this loop removes the word board and its picture and
            // adds 2 to imagePair; three pairs give the 6 that ends the round.
            for (int i = 0; i < array_tv.size(); i++) {
                if (array_tv.get(i).getTag().equals(selectedTag)) {
                    Debuger.d(TAG, "Tag/" + array_tv.get(i).getTag() + "/if");
                    array_tv.get(i).setOnClickListener(null);
                    YoYo.with(Techniques.RotateOutDownRight)
                            .duration(2000)
                            .playOn(array_rv.get(i));
                    imagePair = imagePair + 1;
                    Debuger.d(TAG, "TapCount/count/" + op1Count);
                }
            }
            selectedTag = "";
            op1Count = 0;
            tempCount = 0;
        } else if (op1Count < 1) {
            Debuger.d(TAG, "2");
            // A failed match starts a new selection with the tapped tile. Example: tap "cat" board
            // (tempCount 1), tap "dog" picture (tempCount 2, a wrong attempt, reset to 0); "dog"
            // stays selected, so tapping the "dog" board next still makes a pair.
            selectedTag = tv.getTag().toString();
            selectedTile = tv;
            tempCount++;
            if (tempCount >= 2) {
                tempCount = 0;
                //Action on wrong
                AppStaticFinals.playWrong(getActivity());
                wrongCount++;
                // The first three wrong attempts each grey out one life. The fourth resets the
                // counters, saves progress and opens the result dialog with the current stars.
                if (wrongCount == 1) {
                    life1.setBackgroundResource(R.drawable.life_end);
                } else if (wrongCount == 2) {
                    life2.setBackgroundResource(R.drawable.life_end);

                } else if (wrongCount == 3) {
                    life3.setBackgroundResource(R.drawable.life_end);

                } else if (wrongCount == 4) {
                    wrongCount = 0;
                    correctCount = 0;
                    quesCount = 0;
                    Debuger.d(TAG, "getAuthorData/correct/" + "PopUP");
                    db.updateLevel(modeCategory, modeLevel + 1, starCount);
                    if (starCount >= Level.selectedLevelList.get(modeLevel - 1).getNoOfStar()) {
                        db.updateStar(modeCategory, modeLevel, starCount);
                    } else {
                        db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());
                    }
                    activity.openDialog(text1, text2, text3, starCount);
                    starCount = 0;
                    // An interstitial is shown only if one is loaded, and the next one is
                    // requested straight after.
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

        // correctCount drops back to 0 after every second pair.
        if (correctCount == 2) {
            correctCount = 0;
        }
        // 6 is the tile count, so this runs once all three pairs of the current question are
        // cleared.
        if (imagePair == 6) {
            // More questions remain whenever quesCount has not yet reached the last index of
            // Question.selectedQuestionList.
            if (quesCount < (Question.selectedQuestionList.size() - 1)) {
                AppStaticFinals.playCorrect(getActivity());
                quesCount++;
                tvPlusOne.setVisibility(View.VISIBLE);
                tvPlusOne.setText("+1");
                tvPlusOne.setBackgroundResource(0);
                YoYo.with(Techniques.ZoomIn)
                        .duration(750)
                        .playOn(tvPlusOne);
                // The "+1" badge zooms in for 750 ms and then, after a 750 ms delay, slides out.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        YoYo.with(Techniques.SlideOutUp)
                                .duration(750)
                                .playOn(tvPlusOne);
                    }
                }, 750);

                // Clearing 10 questions earns the first star, shown at once.
                if (quesCount >= (10)) {
                    starCount = 1;
                    ivstar1.setBackgroundResource(R.drawable.star_unlock);
                }
                // The next question is built after 2000 ms, which matches the length of the
                // rotate-out animation on the removed tiles.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setValues();
                    }
                }, 2000);

            } else { //Level complete

                //Action on complete
                AppStaticFinals.playCheers(getActivity());
                Debuger.d(TAG, "getAuthorData/level/" + "levelComplete");

                int thresholdRightAns = 10;
                // Adds one for the question just finished, so the count shown and tested includes
                // it.
                quesCount = quesCount + 1;

                if (quesCount >= thresholdRightAns) {
                    starCount = 1;
                    ivstar1.setBackgroundResource(R.drawable.star_unlock);
                }

                tv1Setting1.setText(quesCount + "");

                // Stars depend on which countdowns are still running, and this value replaces the
                // single star set just above. Finishing in 80 s gives 3 stars, and finishing in
                // 100 s gives 2 through the last branch. After 120 s no branch runs, so starCount
                // stays 1 if at least 10 questions were cleared.
                if (!timeOver && !timeOver2) {
                    starCount = 3;
                    ivstar2.setBackgroundResource(R.drawable.star_unlock);
                    ivstar3.setBackgroundResource(R.drawable.star_unlock);
                } else if (!timeOver2) {
                    starCount = 2;
                    ivstar2.setBackgroundResource(R.drawable.star_unlock);
                } else if (!timeOver) {
                    starCount = 2;
                    ivstar2.setBackgroundResource(R.drawable.star_unlock);
                }
                db.updateLevel(modeCategory, modeLevel + 1, starCount);
                // Uses the same save rule as the pause button: the better star count is stored for
                // this level.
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
