/*
 * Runs a timed pair-matching round. Each question in the shared Question.selectedQuestionList
 * gives comma-separated words and matching drawable names, and setValues turns these into six
 * shuffled tiles: one word tile and one image tile per pair, both tagged with the word. Tile taps
 * go to correctAnswer, which removes the two tiles that share the selected tag, costs a life on
 * every second unmatched tap, and after three pairs moves quesCount on and awards stars. The
 * two-minute countdown from setTimer sets timeOver, which withholds the third star. Losing a
 * fourth life, finishing the last question or pressing pause stores stars through DB_Queries and
 * opens the activity's dialog.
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

public class PairImageFrag3 extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    View view;
    private String TAG = "PairImageFrag3";
    TextView tv1Setting2, tv1Setting3, level;
    TextView option1, option2, option3, option4, option5, option6;
    ImageView tick3, life1, life2, life3, pause;
    QuizActivity activity;
    /**
     * wrongCount is the number of lives lost; the fourth loss ends the round.
     */
    int wrongCount = 0, correctCount = 0;
    /**
     * imagePair counts tiles removed from the current board, two per match, so 6 means all three
     * pairs are done.
     */
    int imagePair = 0;
    DB_Queries db;
    AppSP sp;
    String sentenceArray[], clueArray[];
    ArrayList<String> sentenceArrayList;
    ArrayList<String> clueArrayList;
    Handler handler;
    private OnFragmentInteractionListener mListener;
    /**
     * quesCount indexes Question.selectedQuestionList and also counts completed questions, which
     * sets the star thresholds.
     */
    int quesCount = 0;
    /**
     * textArr and relativeArr run in parallel: slot i's text view and its layout share index i,
     * and array_tv and array_rv are filled in that order, so an index found in one names the same
     * slot in the other.
     */
    int textArr[] = {R.id.option1, R.id.option2, R.id.option3, R.id.option4, R.id.option5, R.id.option6};
    int relativeArr[] = {R.id.rvOption1, R.id.rvOption2, R.id.rvOption3, R.id.rvOption4, R.id.rvOption5, R.id.rvOption6};
    int op1Count = 0;
    ArrayList<TextView> array_tv = new ArrayList<>();
    ArrayList<RelativeLayout> array_rv = new ArrayList<>();
    /**
     * selectedTag holds the tag of the last unmatched tap and is empty after a match, so the next
     * tap starts a new selection.
     */
    String selectedTag = "";
    TextView selectedTile;
    /**
     * modeLevel is 1-based, since it indexes Level.selectedLevelList at modeLevel - 1.
     */
    int modeLevel, modeCategory;
    ArrayList<PairImageShuffle> pairImageShuffles = new ArrayList<>();
    ImageView ivstar1, ivstar2, ivstar3;
    TextView tvPlusOne;
    /**
     * The dialog texts give the three star conditions: seven questions, ten questions, and
     * finishing before the two-minute timer ends.
     */
    String text1 ="7 Right Answer";
    String text2 ="10 Right Answer";
    String text3 ="Beat Time 2:00";
    int starCount =0;

    /**
     * timeOver is set only by the countdown's onFinish and decides whether the final question
     * earns the third star.
     */
    private boolean timeOver = false;
    private CountDownTimer countDownTimer;
    private boolean timerHasStarted = false;

    /**
     * tempCount counts unmatched taps since the last match or the last life lost.
     */
    int tempCount = 0;

    public PairImageFrag3() {
        // Required empty public constructor
    }

    public static PairImageFrag3 newInstance(String param1, String param2) {
        PairImageFrag3 fragment = new PairImageFrag3();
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
        activity = (QuizActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pair_image3, container, false);
        db = new DB_Queries(getActivity());
        sp = AppSP.getInstance(getActivity());
        tvPlusOne = view.findViewById(R.id.tvPlusOne);
        ivstar1 = view.findViewById(R.id.ivstar1);
        ivstar2 = view.findViewById(R.id.ivstar2);
        ivstar3 = view.findViewById(R.id.ivstar3);

        handler = new Handler();

        Bundle bundle = getActivity().getIntent().getExtras();
        // modeLevel and modeCategory come from the hosting activity's intent extras and key every
        // database write below.
        modeLevel = bundle.getInt(BaseClass.DATA);

        modeCategory = bundle.getInt(BaseClass.DATA2);


        tick3 = view.findViewById(R.id.tick3);
        life1 = view.findViewById(R.id.life1);
        life2 = view.findViewById(R.id.life2);
        life3 = view.findViewById(R.id.life3);
        pause = view.findViewById(R.id.pause);
        pause.setOnClickListener(this);
        level = view.findViewById(R.id.tvLevel);
        // The level label comes from the stored LEVEL_COUNTER, not from modeLevel.
        level.setText("Level:" + sp.readInt(Constant.LEVEL_COUNTER));
        tv1Setting2 = view.findViewById(R.id.tv1Setting2);
        tv1Setting3 = view.findViewById(R.id.tv1Setting3);
        option1 = view.findViewById(R.id.option1);
        option2 = view.findViewById(R.id.option2);
        option3 = view.findViewById(R.id.option3);
        option4 = view.findViewById(R.id.option4);
        option5 = view.findViewById(R.id.option5);
        option6 = view.findViewById(R.id.option6);
        // These listeners are replaced in setValues by ones that call correctAnswer, so the
        // fragment's onClick only handles pause.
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


        // The board is built before the countdown starts, so the two minutes begin with tiles
        // already on screen.
        setValues();
        setTimer();



        return view;
    }

    private void setValues() {

        // Per-question state is reset so counts and tiles from the previous board do not carry
        // over.
        imagePair = 0;
        correctCount = 0;
        selectedTag = "";

        sentenceArrayList.clear();
        clueArrayList.clear();
        array_tv.clear();
        array_rv.clear();
        pairImageShuffles.clear();

        // The counter shows the number of questions completed so far, and only while it is at most
        // 10.
        if (quesCount <= 10)
        tv1Setting2.setText(quesCount + "");

        // The question and answer are comma-separated lists of the same order, and the answer
        // items are drawable names.
        String sentence = Question.selectedQuestionList.get(quesCount).getQuestion();
        String clue = Question.selectedQuestionList.get(quesCount).getAnswer();


        sentenceArray = sentence.split(",");
        clueArray = clue.split(",");

        // clueArray is read with sentenceArray's length, so the answer needs at least as many
        // items as the question.
        for (int i = 0; i < sentenceArray.length; i++) {
            sentenceArrayList.add(sentenceArray[i]);
            clueArrayList.add(clueArray[i]);
        }

        for (int i = 0; i < sentenceArray.length; i++) {
            // Each word gets a word tile on the red board.
            pairImageShuffles.add(new PairImageShuffle(true, sentenceArray[i], R.drawable.red_board));
        }

        for (int i = 0; i < clueArray.length; i++) {
            // getIdentifier returns 0 when no drawable has that name, which leaves the tile with
            // no background.
            int imageResourceId = getResources().getIdentifier(clueArrayList.get(i), "drawable", getActivity().getPackageName());

            // The image tile is tagged with the word at the same index, so a word and its image
            // share one tag, which is how correctAnswer pairs them.
            pairImageShuffles.add(new PairImageShuffle(false, sentenceArray[i], imageResourceId));

        }

        // Shuffling mixes word and image tiles across the slots.
        Collections.shuffle(pairImageShuffles);


        // Each of the six slots takes shuffled entry i, so a question with three items fills the
        // board exactly: "a,b,c" gives 3 word tiles plus 3 image tiles.
        for (int i = 0; i < textArr.length; i++) {
            final RelativeLayout rv = view.findViewById(relativeArr[i]);
            final TextView tv = view.findViewById(textArr[i]);

            YoYo.with(Techniques.RotateInDownRight)
                    .duration(2000)
                    .playOn(rv);

            // Text and background are cleared first so a slot that now holds an image tile does
            // not keep the previous question's word or board.
            tv.setText("");
            rv.setBackgroundResource(0);
            tv.setOnClickListener(this);
            array_tv.add(tv);
            array_rv.add(rv);

            if (pairImageShuffles.get(i).isQuestion()) {
                rv.setBackgroundResource(pairImageShuffles.get(i).getBg());
                tv.setText(pairImageShuffles.get(i).getText());
                tv.setTag(pairImageShuffles.get(i).getText());
            } else {
                rv.setBackgroundResource(pairImageShuffles.get(i).getBg());
                tv.setTag(pairImageShuffles.get(i).getText());

            }


            // This listener replaces the fragment's listener and also restores taps on tiles whose
            // listener was set to null when they were matched.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    correctAnswer(tv);
                }
            });
        }
    }

    public void setTimer() {


        // While timerHasStarted is false, each call creates and starts a new two-minute countdown
        // that ticks once a second; otherwise it cancels the running one.
        if (!timerHasStarted) {
            countDownTimer = new CountDownTimer(120000, 1000) {

                public void onTick(long millisUntilFinished) {
                    // Formatting the remaining milliseconds as a date shows minutes and seconds,
                    // e.g. 95000 ms displays as 1:35.
                    SimpleDateFormat df = new SimpleDateFormat("m:ss");
                    // Format the remaining duration, not a local wall-clock time
                    df.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String time = df.format(millisUntilFinished);
                    tv1Setting3.setText(time);
                }

                public void onFinish() {
                    // When time runs out the round goes on, but the last question can then no
                    // longer earn the third star.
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



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping pending callbacks stops the delayed setValues and slide-out animation from
        // touching views after detach.
        handler.removeCallbacksAndMessages(null);
        countDownTimer.cancel();
        mListener = null;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // Pause saves the level with the current starCount and opens the same dialog that ends
            // a round.
            case R.id.pause:
                AppStaticFinals.playTap(getActivity());
                // The next level, modeLevel + 1, is written with the current star count.
                db.updateLevel(modeCategory, modeLevel + 1,starCount);
                // Stars are stored only when higher than the level's stored count; otherwise the
                // stored count is written back, so the value saved for this level is never below
                // what Level.selectedLevelList holds.
                if (starCount > Level.selectedLevelList.get(modeLevel - 1).getNoOfStar()) {
                    db.updateStar(modeCategory, modeLevel,starCount);
                }  else {
                    db.updateLevel(modeCategory, modeLevel,  Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());
                }
                activity.openDialog(text1, text2, text3, starCount);
                break;
        }

    }

    private void correctAnswer(TextView tv) {

        Debuger.d(TAG, "correctAnswer/" + tv.getTag());

        // A tap matches when it is on another tile whose tag equals the tag picked by the previous
        // tap; both tiles of the pair then share that tag, so the loop below removes both.
        if (tv.getTag().toString().equals(selectedTag) && tv != selectedTile) {
            tv.setOnClickListener(null);
            Debuger.d(TAG, "tv.getTag().toString().equals(selectedTag)");
            correctCount = correctCount + 1;
            // Every tile whose tag equals selectedTag is removed, which means both tiles of the
            // pair, so imagePair rises by 2 for each match.
            for (int i = 0; i < array_tv.size(); i++) {
                if (array_tv.get(i).getTag().equals(selectedTag)) {
                    Debuger.d(TAG, "Tag/" + array_tv.get(i).getTag() + "/if");

                    // Clearing the listener stops a matched tile from being tapped again during
                    // its 2000 ms rotate-out.
                    array_tv.get(i).setOnClickListener(null);
                    YoYo.with(Techniques.RotateOutDownRight)
                            .duration(2000)
                            .playOn(array_rv.get(i));
                    imagePair++;
                    Debuger.d(TAG, "TapCount/count/" + op1Count);

                }
            }

            // Clearing the selection makes the next tap start a new pair.
            selectedTag = "";
            op1Count = 0;
            tempCount = 0;
        } else {
            if (op1Count < 1) {
                Debuger.d(TAG, "2");
                // An unmatched tap becomes the new selection, so the next tap is compared with it.
                // Tapping the selected tile again fails the tv != selectedTile test and lands
                // here, counting as an unmatched tap.
                selectedTag = tv.getTag().toString();
                selectedTile = tv;
                // tempCount counts consecutive taps with no match; the first tap only selects, the
                // second one that does not match it costs a life.
                tempCount++;
                // a second tap that doesn't match the selected tile costs a life
                if(tempCount >= 2){
                    tempCount = 0;
                    AppStaticFinals.playWrong(getActivity());
                    ++wrongCount;
                    // Hearts turn off in order. For example, taps A, B (no match) cost the first
                    // life; a following C that does not match B only selects C.
                    if (wrongCount == 1) {
                        life1.setBackgroundResource(R.drawable.life_end);

                    } else if (wrongCount == 2) {
                        life2.setBackgroundResource(R.drawable.life_end);

                    } else if (wrongCount == 3) {
                        life3.setBackgroundResource(R.drawable.life_end);
                    }  else if (wrongCount == 4) {
                        // A fourth lost life resets the counters, saves progress, shows the dialog
                        // and, if one is loaded, an ad; the board is not rebuilt here.
                        wrongCount = 0;
                        correctCount = 0;
                        quesCount = 0;
                        Debuger.d(TAG, "getAuthorData/correct/PopUP");

                        db.updateLevel(modeCategory, modeLevel + 1,starCount);
                        // This path stores stars when they are equal to or above the stored count.
                        if (starCount >= Level.selectedLevelList.get(modeLevel - 1).getNoOfStar()) {
                            db.updateStar(modeCategory, modeLevel,starCount);
                        }  else {
                            db.updateLevel(modeCategory, modeLevel,  Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());
                        }

                        activity.openDialog(text1, text2, text3, starCount);
                        // starCount is reset after the dialog has received it.
                        starCount = 0;

                        // An interstitial is shown only when one is loaded, and the next one is
                        // then requested.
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
        }
        if (correctCount == 2) correctCount = 0;

        // Six removed tiles means all three pairs on this board are matched.
        if (imagePair == 6) {
            // There are still questions left, so the round continues with the next board.
            if (quesCount < Question.selectedQuestionList.size() - 1) {
                AppStaticFinals.playCorrect(getActivity());
                quesCount++;
                tvPlusOne.setVisibility(View.VISIBLE);
                tvPlusOne.setText("+1");
                tvPlusOne.setBackgroundResource(0);
                YoYo.with(Techniques.ZoomIn)
                        .duration(750)
                        .playOn(tvPlusOne);
                // The "+1" zooms in for 750 ms and then slides out.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        YoYo.with(Techniques.SlideOutUp)
                                .duration(750)
                                .playOn(tvPlusOne);
                    }
                }, 750);

                // quesCount now counts completed questions, so finishing the seventh gives 1 star
                // and the tenth or any later one gives 2.
                if(quesCount == 7) {
                    starCount = 1;
                    ivstar1.setBackgroundResource(R.drawable.star_unlock);
                    tvPlusOne.setText("");
                    tvPlusOne.setBackgroundResource(R.drawable.star_unlock);
                } else if(quesCount >= 10) {
                    starCount = 2;
                    ivstar2.setBackgroundResource(R.drawable.star_unlock);
                }

                // The next board is built after 2000 ms, as long as the rotate-out animation, so
                // the matched tiles finish leaving first.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setValues();
                    }
                }, 2000);
            } else {
                // The last question is done, so the round ends.
                AppStaticFinals.playCheers(getActivity());
                Debuger.d(TAG, "getAuthorData/level/levelComplete");
                quesCount = quesCount + 1;
                tv1Setting2.setText(quesCount + "");
                // The completed count is checked again because this question was never counted in
                // the branch above.
                if(quesCount >= 10) {
                    starCount = 2;
                    ivstar2.setBackgroundResource(R.drawable.star_unlock);
                }

                if(!timeOver) {
                    // Finishing before the timer ends sets starCount to 3, whatever value it had
                    // before; for example, 5 questions done in time give 3 stars.
                    starCount = 3;
                    ivstar3.setBackgroundResource(R.drawable.star_unlock);
                }


                // The round's result is saved the same way as on pause, and then the dialog opens.
                db.updateLevel(modeCategory, modeLevel + 1,starCount);
                if (starCount > Level.selectedLevelList.get(modeLevel - 1).getNoOfStar()) {
                    db.updateStar(modeCategory, modeLevel,starCount);
                }  else {
                    db.updateLevel(modeCategory, modeLevel,  Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());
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
