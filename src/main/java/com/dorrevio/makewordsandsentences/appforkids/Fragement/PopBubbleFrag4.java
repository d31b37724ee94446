/*
 * Runs a timed word-order game: each question's comma-separated parts appear shuffled on up to
 * seven bubbles, and the child taps them in their original order to build the sentence.
 * onCreateView reads the level and category from the host activity's intent, then setValues loads
 * the question at quesCount and createViews labels the bubbles and attaches their tap handlers.
 * Correct taps advance count, and wrong taps raise wrongCount and grey out lives. When a question
 * is complete the next one is posted after a delay. After the last question, stars are computed,
 * saved through DB_Queries and shown in QuizActivity's dialog, with a two-minute CountDownTimer
 * setting timeOver alongside.
 */
package com.dorrevio.makewordsandsentences.appforkids.Fragement;

import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.dorrevio.makewordsandsentences.appforkids.Model.Question;
import com.dorrevio.makewordsandsentences.appforkids.QuizActivity;
import com.dorrevio.makewordsandsentences.appforkids.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TimeZone;

public class PopBubbleFrag4 extends Fragment implements View.OnClickListener {

    /**
     * Log tag passed to Debuger.d.
     */
    private String TAG = "PopBubbleFrag4";
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Set in onAttach, cleared in onDetach, and used only by onButtonPressed.
     */
    private OnFragmentInteractionListener mListener;

    View view;

    /**
     * life1 to life3 turn to life_end one per wrong tap, ivstar1 to ivstar3 show the stars earned,
     * and tick3 changes when the timer runs out.
     */
    ImageView pause, life1, life2, life3, ivstar1, ivstar2, ivstar3, tick3;
    /**
     * Wrong taps across the whole round, not per question; it returns to zero only on the fourth
     * wrong tap.
     */
    int wrongCount = 0;
    int correctCount = 0;
    /**
     * Index into Question.selectedQuestionList of the current question, also shown as the progress
     * count.
     */
    int quesCount = 0;
    /**
     * Result from 0 to 3 that is passed to the database and to the result dialog.
     */
    int starCount=0;
    /**
     * Bubbles labelled for the current question; its size is the number of correct taps needed to
     * finish it.
     */
    ArrayList<TextView> array_text = new ArrayList<TextView>();

    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * fragment; it runs the delayed "+1" exit and the next question.
     */
    Handler handler = new Handler();
    /**
     * Index in answerArray of the part the next correct tap must match, so it also counts the
     * correct taps on this question.
     */
    int count = 0;
    TextView level, answer, tv1Setting1, tv1Setting2, tv1Setting3, tvPlusOne;

    /**
     * Parts of the current question in the required order; answerShuffle holds the same parts in
     * random order for labelling.
     */
    String[] answerArray;
    ArrayList<String> answerShuffle;
    DB_Queries db;
    int modeLevel;
    int modeCategory;
    /**
     * Labels of the three star goals, passed unchanged to every openDialog call.
     */
    String text1="10 Right Answer";
    String text2="Don't Lose Life";
    String text3="Beat Time 2:00";
    AppSP sp;

    /**
     * Seven bubble IDs in the order they are filled, so at most seven parts get a bubble per
     * question.
     */
    private int[] tvIdArr = {R.id.tvBuble6, R.id.tvBuble4, R.id.tvBuble3, R.id.tvBuble5, R.id.tvBuble2, R.id.tvBuble1, R.id.tvBuble7};

    private CountDownTimer countDownTimer;
    private boolean timerHasStarted = false;
    private boolean timeOver = false;

    /**
     * Host cast in onCreate, so the host must be a QuizActivity or onCreate throws
     * ClassCastException.
     */
    QuizActivity activity;

    public PopBubbleFrag4() {
        // Required empty public constructor
    }

    /**
     * The strings go into the fragment arguments, which Android restores when it recreates the
     * fragment.
     */
    public static PopBubbleFrag4 newInstance(String param1, String param2) {
        PopBubbleFrag4 fragment = new PopBubbleFrag4();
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
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_pop_bubble4, container, false);

        db = new DB_Queries(getActivity());
        sp = AppSP.getInstance(getActivity());

        tvPlusOne = view.findViewById(R.id.tvPlusOne);

        ivstar1 = view.findViewById(R.id.ivstar1);
        ivstar2 = view.findViewById(R.id.ivstar2);
        ivstar3 = view.findViewById(R.id.ivstar3);

        // The launching intent must carry extras; a missing key yields 0 from getInt. modeLevel is
        // 1-based, as the code reads selectedLevelList at modeLevel-1.
        Bundle extras = getActivity().getIntent().getExtras();
        modeLevel = extras.getInt(BaseClass.DATA);
        modeCategory = extras.getInt(BaseClass.DATA2);
        answer = view.findViewById(R.id.answer);

        pause = view.findViewById(R.id.pause);
        pause.setOnClickListener(this);
        level = view.findViewById(R.id.tvLevel);
        level.setText("Level:" + sp.readInt(Constant.LEVEL_COUNTER));
        life1 = view.findViewById(R.id.life1);
        life2 = view.findViewById(R.id.life2);
        life3 = view.findViewById(R.id.life3);
        tick3 = view.findViewById(R.id.tick3);
        tv1Setting1 = view.findViewById(R.id.tv1Setting1);
        tv1Setting2 = view.findViewById(R.id.tv1Setting2);
        tv1Setting3 = view.findViewById(R.id.tv1Setting3);

        // All views are looked up before this, because setValues and the timer write to them at
        // once.
        setValues();
        setTimer();

        return view;
    }


    /**
     * For example, "I,like,cats" gives answerArray [I, like, cats] and might shuffle to [cats, I,
     * like]. The bubbles then read cats, I, like, but must be tapped as I, like, cats. Parts are
     * not trimmed, so spaces around commas stay part of the text that is compared.
     */
    private void setValues() {

        answer.setText("");
        answerShuffle = new ArrayList<String>();

        answerArray = Question.selectedQuestionList.get(quesCount).getQuestion().split(",");
        for (int i = 0; i < answerArray.length; i++) {
            answerShuffle.add(answerArray[i]);
        }

        Collections.shuffle(answerShuffle);

        createViews();
        // Safe to empty only after createViews, which reads its size and copies each part into a
        // bubble.
        answerShuffle.clear();

        // The no-lost-life goal shows as lost from the first wrong tap until the counter resets on
        // the fourth.
        if (wrongCount == 0) {
            tv1Setting2.setBackgroundResource(R.drawable.life);
        } else {
            tv1Setting2.setBackgroundResource(R.drawable.life_end);
        }

        // The label is only refreshed up to 10, so later questions leave it at 10 until the final
        // count is written.
        if (quesCount <= 10) {
            tv1Setting1.setText("" + quesCount);
        }
    }

    public void createViews() {
        for (int i = 0; i < tvIdArr.length; i++) {
            final TextView tv = (TextView) view.findViewById(tvIdArr[i]);
            if (i < answerShuffle.size()) {
                Debuger.d(TAG, "If:" + i);
                tv.setVisibility(View.VISIBLE);

                // Each shown bubble is labelled and gets a fresh listener. The tap handler checks
                // the tapped text against answerArray[count], so taps must follow the original
                // order.
                YoYo.with(Techniques.RotateInDownRight).duration(3000).playOn(tv);

                tv.setText(answerShuffle.get(i));
                array_text.add(tv);

                tv.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        TextView tv = (TextView) view;
                        // equalsIgnoreCase lets "I" match "i", but it compares only the tapped
                        // text, so two identical parts are interchangeable.
                        if (tv.getText().toString().equalsIgnoreCase(answerArray[count])) {
                            answer.setText(answer.getText() + " " + tv.getText());
                            tv.setText("");
                            count++;

                            // Blanking the text and removing the listener stops a used bubble from
                            // counting twice.
                            tv.setOnClickListener(null);
                            YoYo.with(Techniques.RotateOutDownRight).duration(3000).playOn(tv);

                        } else {

                            AppStaticFinals.playWrong(getActivity());
                            tv1Setting2.setBackgroundResource(R.drawable.life_end);
                            wrongCount++;

                            // The first three wrong taps grey out lives in order. The fourth
                            // resets the counters and ends the round with starCount 0.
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
                                starCount = 0;
                                Debuger.d(TAG, "getAuthorData/correct/PopUP");

                                // starCount is 0 here, so updateStar runs only if the stored stars
                                // are also 0. For example, with 2 stored, the else branch rewrites
                                // the level with 2.
                                db.updateLevel(modeCategory, modeLevel+1, starCount);
                                if (starCount >= Level.selectedLevelList.get(modeLevel-1).getNoOfStar()) {
                                    db.updateStar(modeCategory, modeLevel, starCount);
                                } else {
                                    db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());
                                }
                                activity.openDialog(text1,text2,text3,starCount);
                                // The interstitial is shown only if one is loaded, and a new one
                                // is requested straight after.
                                if(((QuizActivity)getActivity()).interstitialAds != null){
                                    ((QuizActivity)getActivity()).interstitialAds.show(getActivity());
                                    ((QuizActivity)getActivity()).loadFullAdd(getActivity());
                                }

                            }
                        }

                        // Checked after every tap, but count changes only on correct taps, so a
                        // question completes only on a correct tap.
                        if (count == array_text.size()) {
                            // Emptied so the next createViews starts a new list for the next
                            // question's bubbles.
                            array_text.clear();
                            Debuger.d(TAG, "setValue/" + count + "/ifSorry");
                            // With 12 questions, indices 0 to 10 move on here and index 11 takes
                            // the final branch.
                            if (quesCount < Question.selectedQuestionList.size()-1) {
                                AppStaticFinals.playCorrect(getActivity());
                                quesCount++;
                                count = 0;
                                tvPlusOne.setVisibility(View.VISIBLE);
                                tvPlusOne.setText("+1");
                                tvPlusOne.setBackgroundResource(0);
                                YoYo.with(Techniques.ZoomIn).duration(750).playOn(tvPlusOne);
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        YoYo.with(Techniques.SlideOutUp).duration(750).playOn(tvPlusOne);
                                    }
                                }, 750);

                                // Ten completed questions earn the first star.
                                if(quesCount >= 10){
                                    starCount=1;
                                    ivstar1.setBackgroundResource(R.drawable.star_unlock);
                                }

                                // The 2000 ms delay lets the 3000 ms exit animation and the "+1"
                                // play before new bubbles appear.
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        setValues();
                                    }
                                }, 2000);

                            } else {
                                AppStaticFinals.playCheers(getActivity());
                                Debuger.d(TAG, "getAuthorData/level/levelComplete");
                                quesCount++;
                                count = 0;

                                if(quesCount >= 10){
                                    starCount=1;
                                    ivstar1.setBackgroundResource(R.drawable.star_unlock);
                                }

                                // setValues is not called on the last question, so the final count
                                // is written here.
                                tv1Setting1.setText(""+quesCount);


                                // No wrong taps with time left gives 3 stars, and one of the two
                                // gives 2. If both fail, starCount stays at 1 or 0 from above. For
                                // example, one wrong tap before the timer ends gives 2.
                                if (!timeOver && wrongCount == 0) {
                                    starCount=3;
                                    ivstar2.setBackgroundResource(R.drawable.star_unlock);
                                    ivstar3.setBackgroundResource(R.drawable.star_unlock);
                                } else if (wrongCount == 0) {
                                    starCount=2;
                                    ivstar2.setBackgroundResource(R.drawable.star_unlock);
                                } else if (!timeOver) {
                                    starCount=2;
                                    ivstar2.setBackgroundResource(R.drawable.star_unlock);
                                }

                                db.updateLevel(modeCategory, modeLevel+1, starCount);
                                // A strictly better result calls updateStar; otherwise the stored
                                // count is written back. For example, with 2 stored, 3 calls
                                // updateStar(…, 3) and 2 rewrites 2.
                                if (starCount > Level.selectedLevelList.get(modeLevel-1).getNoOfStar()) {
                                    db.updateStar(modeCategory, modeLevel, starCount);
                                } else {
                                    db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());
                                }
                                activity.openDialog(text1,text2,text3, starCount);
                                if(((QuizActivity)getActivity()).interstitialAds != null){
                                    ((QuizActivity)getActivity()).interstitialAds.show(getActivity());
                                    ((QuizActivity)getActivity()).loadFullAdd(getActivity());
                                }

                            }
                        } else {
                            Debuger.d(TAG, "setValue/" + count + "/elseSorry");
                        }
                    }
                });

            } else {
                Debuger.d(TAG, "Else:" + i);
                tv.setVisibility(View.INVISIBLE);
                tv.clearAnimation();
            }
        }
    }

    /**
     * The countdown is 2 * 60 * 1000 = 120000 ms with a tick every 1000 ms, and it starts only
     * while timerHasStarted is false; otherwise the running timer is cancelled.
     */
    public void setTimer() {
        if (!timerHasStarted) {
            countDownTimer = new CountDownTimer(2 * 60 * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // The remaining milliseconds are formatted as a time of day. For example,
                    // 95000 ms gives "1:35". This works only because the value is under one hour
                    // and m:ss ignores the hour.
                    SimpleDateFormat formatter = new SimpleDateFormat("m:ss");
                    // the remaining time is a duration, not a local time of day
                    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String timeString = formatter.format(millisUntilFinished);
                    tv1Setting3.setText(timeString);
                }
                public void onFinish() {
                    tv1Setting3.setText("0:00");
                    tick3.setBackgroundResource(R.drawable.timer_end);
                    // Read only when the last question completes, where it removes the time-based
                    // star.
                    timeOver = true;

                }
            }.start();
        } else {
            countDownTimer.cancel();
            timerHasStarted = false;
        }
    }


    /**
     * Forwards the Uri only while a listener is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement OnFragmentInteractionListener throws at
        // once.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // the posted "+1", the next question and the timer must not run once the screen is left
        handler.removeCallbacksAndMessages(null);
        countDownTimer.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pause:
                AppStaticFinals.playTap(getActivity());
                db.updateLevel(modeCategory, modeLevel+1, starCount);
                if (starCount > Level.selectedLevelList.get(modeLevel-1).getNoOfStar()) {
                    db.updateStar(modeCategory, modeLevel, starCount);
                } else {
                    db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());
                }
                activity.openDialog(text1,text2,text3,starCount);

                break;

        }
    }

}
