/*
 * Runs one timed round of a word-ordering game. Each question's comma-separated words are shuffled
 * onto up to seven bubble views, and the player taps them in their stored order to build the
 * answer line. setValues loads the question at quesCount, and createViews gives each bubble a tap
 * handler that checks the tap against answerArray[count], loads the next question after a delay or
 * ends the round. Two countdowns of 2:00 and 1:30 start with the view and decide the star rating
 * at the end. Three wrong taps use up the lives and a fourth ends the round with zero stars.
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

/**
 * Must be hosted by a QuizActivity that also implements OnFragmentInteractionListener, because
 * onCreate casts the activity and onAttach throws otherwise.
 */
public class PopBubbleFrag5 extends Fragment implements View.OnClickListener {

    private String                  TAG = PopBubbleFrag5.class.getSimpleName();
    private static final String     ARG_PARAM1 = "param1";
    private static final String     ARG_PARAM2 = "param2";
    View                            view;
    DB_Queries                      db;
    AppSP                           sp;
    TextView                        answer;
    ImageView pause;
    private CountDownTimer          countDownTimer,countDownTimer2;
    /**
     * wrongCount counts misses toward the lives; quesCount is both the index of the current
     * question in Question.selectedQuestionList and the number answered; starCount is the rating
     * saved when the round ends.
     */
    int                             wrongCount=0,correctCount=0,quesCount=0,starCount=0;
    /**
     * The current question split on commas, in the order the taps must follow.
     */
    String[]                        answerArray;
    TextView                        level;
    /**
     * Holds the shuffled words only while createViews runs; setValues clears it right after.
     */
    ArrayList<String>               answerShuffle;
    /**
     * Bubbles that got a word for the current question, so its size is the number of correct taps
     * needed. createViews only appends, so it relies on the clear in the completion branch.
     */
    ArrayList<TextView>             array_text=new ArrayList<>();
    Handler							handler=new Handler();
    /**
     * Index in answerArray of the next expected word, which is also the number of correct taps so
     * far on this question.
     */
    int								count=0;
    /**
     * These three texts go unchanged to openDialog at every ending, whatever starCount is.
     */
    String text1="10 Right Answer";
    String text2="Beat Time 2:00";
    String text3="Beat Time 1:30";
    ImageView ivstar1,ivstar2,ivstar3;
    /**
     * Order in which shuffled words fill the bubbles: with three words only tvBuble6, tvBuble4 and
     * tvBuble3 are shown and the other four are hidden. With seven slots, at most seven words of a
     * question get a bubble.
     */
    private int[]                   tvIdArr = {R.id.tvBuble6, R.id.tvBuble4, R.id.tvBuble3,R.id.tvBuble5, R.id.tvBuble2,
            R.id.tvBuble1, R.id.tvBuble7};


    int                             modeCategory,modeLevel;

    QuizActivity                    activity;
    ImageView                       life1,life2,life3,tick2,tick3;
    TextView                        tv1Setting1,tv1Setting2,tv1Setting3,tvPlusOne;
    /**
     * timerHasStarted flags choose between starting and cancelling in setTimer1 and setTimer2; the
     * timeOver flags are set when a countdown finishes and are read only when the level is
     * completed.
     */
    private                         boolean timerHasStarted = false,timerHasStarted2 = false;
    private                         boolean timeOver=false,timeOver2=false;



    private String                  mParam1;
    private String                  mParam2;
    private OnFragmentInteractionListener mListener;

    public PopBubbleFrag5() {

    }

    /**
     * The values go into the arguments bundle so they are still there when the fragment is
     * re-created; onCreate reads them back.
     */
    public static PopBubbleFrag5 newInstance(String param1, String param2) {
        PopBubbleFrag5 fragment = new PopBubbleFrag5();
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
        // Throws ClassCastException unless the host is a QuizActivity; this reference is used for
        // openDialog.
        activity = (QuizActivity) getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pop_bubble5, container, false);
        db = new DB_Queries(getActivity());
        sp = AppSP.getInstance(getActivity());
        tvPlusOne=(TextView)view.findViewById(R.id.tvPlusOne);

        ivstar1=(ImageView)view.findViewById(R.id.ivstar1);
        ivstar2=(ImageView)view.findViewById(R.id.ivstar2);
        ivstar3=(ImageView)view.findViewById(R.id.ivstar3);

        // The activity's intent must carry extras, or the next line throws NullPointerException.
        // modeLevel is 1-based and later indexes Level.selectedLevelList as modeLevel - 1.
        Bundle bundle = getActivity().getIntent().getExtras();
        modeLevel = bundle.getInt(BaseClass.DATA);
        modeCategory = bundle.getInt(BaseClass.DATA2);
        answer=(TextView)view.findViewById(R.id.answer);
        pause=(ImageView)view.findViewById(R.id.pause);
        pause.setOnClickListener(this);
        level=(TextView)view.findViewById(R.id.tvLevel);
        // The label shows the value stored under Constant.LEVEL_COUNTER, not modeLevel, so the two
        // can differ.
        level.setText("Level:"+sp.readInt(Constant.LEVEL_COUNTER));
        life1=(ImageView)view.findViewById(R.id.life1);
        life2=(ImageView)view.findViewById(R.id.life2);
        life3=(ImageView)view.findViewById(R.id.life3);
        tick2=(ImageView)view.findViewById(R.id.tick2);
        tick3=(ImageView)view.findViewById(R.id.tick3);
        tv1Setting1=(TextView)view.findViewById(R.id.tv1Setting1);
        tv1Setting2=(TextView)view.findViewById(R.id.tv1Setting2);
        tv1Setting3=(TextView)view.findViewById(R.id.tv1Setting3);
        // The first question is built before the countdowns start, and both countdowns then run
        // across every question of the round.
        setValues();
        setTimer1();
        setTimer2();
        return view;
    }

    /**
     * Example: question "I,like,cats" gives answerArray ["I","like","cats"] and a shuffled copy
     * such as ["cats","I","like"], which fills bubbles 6, 4 and 3.
     */
    private void setValues() {
        answer.setText("");
        answerShuffle = new ArrayList<>();
        // Throws IndexOutOfBoundsException if the list is empty or quesCount is past its end. The
        // tap handler calls setValues again only after checking that another question remains.
        answerArray = Question.selectedQuestionList.get(quesCount).getQuestion().split(",");
        for (int i=0;i<answerArray.length;i++){
            answerShuffle.add(answerArray[i]);
        }
        Collections.shuffle(answerShuffle);
        createViews();
        // Clearing does not affect later taps, because the bubbles already hold their text and the
        // handler compares against answerArray.
        answerShuffle.clear();
        // The counter stops updating here after 10, though the level-complete branch still writes
        // it.
        if (quesCount<=10) {
            tv1Setting1.setText(""+quesCount);
        }
    }

    //****************************************Create Views*******************************

    public void createViews() {
        // Each pass either shows and wires one bubble or hides it, so bubbles left from a longer
        // earlier question get hidden.
        for (int i = 0; i < tvIdArr.length; i++)
        {
            final TextView tv = (TextView) view.findViewById(tvIdArr[i]);
            if (i < answerShuffle.size()) {
                Debuger.d(TAG,"If:"+i);
                tv.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.RotateInDownRight).duration(3000).playOn(tv);
                tv.setText(answerShuffle.get(i));
                array_text.add(tv);

                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextView textView = (TextView)view;
                        // A tap counts only if the bubble's text equals the next expected word,
                        // ignoring case. If a question repeats a word, either bubble holding it
                        // matches.
                        if(textView.getText().toString().equalsIgnoreCase(answerArray[count]))

                        {
                            answer.setText(answer.getText() + " " + textView.getText());
                            textView.setText("");
                            count++;
                            // Removing the listener and blanking the text keeps a used bubble from
                            // counting twice while its exit animation plays.
                            tv.setOnClickListener(null);
                            YoYo.with(Techniques.RotateOutDownRight).duration(3000).playOn(tv);

                        }else {
                            // On a miss count does not move, so the player must still tap the same
                            // expected word.
                            AppStaticFinals.playWrong(getActivity());

                            wrongCount++;
                            // Misses one to three each darken one life icon.
                            if(wrongCount==1){
                                life1.setBackgroundResource(R.drawable.life_end);
                            }else if(wrongCount==2){
                                life2.setBackgroundResource(R.drawable.life_end);
                            }else if(wrongCount==3){
                                life3.setBackgroundResource(R.drawable.life_end);
                            }else if(wrongCount==4){
                                // The fourth miss ends the round. The counters are reset first, so
                                // the save and the dialog below get starCount 0. No new question
                                // is loaded.
                                wrongCount=0;
                                correctCount=0;
                                quesCount=0;
                                starCount=0;
                                Debuger.d(TAG,"getAuthorData/correct/PopUP");
                                // Save sequence: if the level's stored stars are 1, then 0 >= 1 is
                                // false and updateLevel is called again with the stored 1.
                                db.updateLevel(modeCategory, modeLevel+1, starCount);
                                if (starCount >= Level.selectedLevelList.get(modeLevel - 1).getNoOfStar())
                                {
                                    db.updateStar(modeCategory, modeLevel, starCount);
                                } else {
                                    db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());
                                }
                                activity.openDialog(text1,text2,text3,starCount);

                                // An ad is shown and the next one is requested, but only when
                                // QuizActivity holds one.
                                if(((QuizActivity) getActivity()).interstitialAds != null) {
                                    ((QuizActivity) getActivity()).interstitialAds.show(getActivity());
                                    ((QuizActivity) getActivity()).loadFullAdd(getActivity());
                                }
                            }


                        }
                        // Checked after every tap, wrong ones included. Since a miss leaves count
                        // unchanged, it passes only on the last correct tap: with three words
                        // count reaches 3, which equals array_text.size().
                        if(count==array_text.size()) {

                            array_text.clear();
                            Debuger.d(TAG, "setValue/" + count + "/ifSorry");
                            // True while a question remains after this one: with 12 questions,
                            // indexes 0 to 10 land here and index 11 goes to the level-complete
                            // branch.
                            if (quesCount < Question.selectedQuestionList.size() - 1) {
                                AppStaticFinals.playCorrect(getActivity());
                                quesCount++;
                                count=0;
                                tvPlusOne.setVisibility(View.VISIBLE);
                                tvPlusOne.setText("+1");
                                tvPlusOne.setBackgroundResource(0);
                                YoYo.with(Techniques.ZoomIn).duration(750).playOn(tvPlusOne);
                                // The "+1" zooms in, slides out after 750 ms, and the next
                                // question is built after 2000 ms. onDetach removes both posted
                                // runnables.
                                handler.postDelayed(new Runnable() {

                                    public void run() {
                                        YoYo.with(Techniques.SlideOutUp).duration(750).playOn(tvPlusOne);

                                    }

                                }, 750);
                                // Answering the tenth question earns the first star.
                                if(quesCount>=10) {
                                    starCount = 1;
                                    ivstar1.setBackgroundResource(R.drawable.star_unlock);
                                }
                                handler.postDelayed(new Runnable() {

                                    public void run() {
                                        setValues();

                                    }

                                }, 2000);

                            }else {
                                // Last question answered: the round is saved as complete.
                                AppStaticFinals.playCheers(getActivity());
                                Debuger.d(TAG,"getAuthorData/level/levelComplete");
                                quesCount++;
                                count=0;
                                if(quesCount>=10) {
                                    starCount = 1;
                                    ivstar1.setBackgroundResource(R.drawable.star_unlock);
                                }
                                tv1Setting1.setText(""+quesCount);
                                // If both countdowns are still running the rating is 3, and if
                                // only one is still running it is 2. If both have finished,
                                // starCount keeps its value, which is 1 once ten questions are
                                // done. Example: finishing after 1:45 means the 1:30 countdown is
                                // over and the 2:00 one is not, so the third branch gives 2.
                                if(timeOver==false&&timeOver2==false){
                                    starCount = 3;
                                    ivstar2.setBackgroundResource(R.drawable.star_unlock);
                                    ivstar3.setBackgroundResource(R.drawable.star_unlock);
                                }else if(timeOver2==false){
                                    starCount=2;
                                    ivstar2.setBackgroundResource(R.drawable.star_unlock);
                                }else if(timeOver==false){
                                    starCount=2;
                                    ivstar2.setBackgroundResource(R.drawable.star_unlock);
                                }
                                db.updateLevel(modeCategory, modeLevel+1, starCount);
                                // This uses a strict comparison, unlike the >= after the fourth
                                // miss: equal stars go to the else branch and are saved through
                                // updateLevel with the stored value.
                                if (starCount > Level.selectedLevelList.get(modeLevel - 1).getNoOfStar())
                                {
                                    db.updateStar(modeCategory, modeLevel, starCount);
                                } else {
                                    db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());
                                }
                                activity.openDialog(text1,text2,text3,starCount);
                                if(((QuizActivity) getActivity()).interstitialAds != null) {
                                    ((QuizActivity) getActivity()).interstitialAds.show(getActivity());
                                    ((QuizActivity) getActivity()).loadFullAdd(getActivity());
                                }
                            }
                        }else {
                            // Words are still left on the bubbles, so nothing else happens.
                            Debuger.d(TAG, "setValue/" + count + "/elseSorry");
                        }

                    }
                });
            }
            else {
                Debuger.d(TAG,"Else:"+i);
                // An unused bubble is hidden and any view animation left on it is cleared.
                tv.setVisibility(View.INVISIBLE);
                tv.clearAnimation();
            }
        }
    }

    /**
     * Counts down 120000 ms in 1000 ms ticks and shows the remainder as m:ss, e.g. 95000 ms shows
     * "1:35". On finish it marks tick3 and sets timeOver, which rules out three stars.
     */
    public void setTimer1() {
        if (!timerHasStarted) {
            countDownTimer = new CountDownTimer(120000, 1000) {
                public void onTick(long millisUntilFinished) {
                    SimpleDateFormat formatter = new SimpleDateFormat("m:ss");
                    // the remaining time is a duration, not a local time of day
                    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                    tv1Setting3.setText(formatter.format(millisUntilFinished));

                }
                public void onFinish() {
                    tv1Setting3.setText("0:" + "00");
                    tick3.setBackgroundResource(R.drawable.timer_end);
                    timeOver=true;
                }
            }.start();
        } else {
            // Runs only when timerHasStarted is true. It stops the running countdown and clears
            // the flag.
            countDownTimer.cancel();
            timerHasStarted = false;
        }
    }

    /**
     * Same as setTimer1 but for 90000 ms ("1:30") on tv1Setting2; on finish it marks tick2 and
     * sets timeOver2.
     */
    public void setTimer2() {
        if (!timerHasStarted2) {
            countDownTimer2 = new CountDownTimer(90000, 1000) {
                public void onTick(long millisUntilFinished) {
                    SimpleDateFormat formatter = new SimpleDateFormat("m:ss");
                    // the remaining time is a duration, not a local time of day
                    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                    tv1Setting2.setText(formatter.format(millisUntilFinished));

                }
                public void onFinish() {
                    tv1Setting2.setText("0:" + "00");
                    tick2.setBackgroundResource(R.drawable.timer_end);
                    timeOver2=true;
                }
            }.start();
        } else {
            countDownTimer2.cancel();
            timerHasStarted2 = false;
        }
    }



    /**
     * Passes the uri on only while a listener is attached; onDetach sets it back to null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that lacks the listener interface fails at once with a
        // RuntimeException.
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
        // the posted "+1", the next question and the timers must not run once the screen is left
        handler.removeCallbacksAndMessages(null);
        // Both countdowns are created in onCreateView, so these calls assume the view was created
        // before detach.
        countDownTimer.cancel();
        countDownTimer2.cancel();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.pause:
                AppStaticFinals.playTap(getActivity());
                // Pause saves the current starCount with the same sequence as level completion and
                // opens the dialog. The countdowns and posted runnables keep going here.
                db.updateLevel(modeCategory, modeLevel+1, starCount);
                if (starCount > Level.selectedLevelList.get(modeLevel - 1).getNoOfStar())
                {
                    db.updateStar(modeCategory, modeLevel, starCount);
                } else {
                    db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());
                }
                activity.openDialog(text1,text2,text3,starCount);
                break;
        }

    }

}
