/*
 * A word-ordering quiz screen: the comma-separated parts of the current question are shuffled into
 * up to seven bubble labels, and the child taps them in the order they appear in the question to
 * build the answer line. onCreateView reads the level and category from the activity's intent
 * extras, fills the bubbles through setValues and createViews, and starts a two-minute countdown.
 * Wrong taps use up lives. A fourth wrong tap, finishing the last question or tapping pause writes
 * level and star results through DB_Queries and asks QuizActivity to open its result dialog. The
 * counters count, quesCount, wrongCount and starCount are shared between the tap handlers and the
 * runnables posted to the handler.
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
 * Must be attached to a context that implements OnFragmentInteractionListener, because onAttach
 * throws otherwise. onCreate also casts the host activity to QuizActivity.
 */
public class PopBubbleFrag3 extends Fragment implements View.OnClickListener {

    private OnFragmentInteractionListener mListener;
    ImageView ivstar1,ivstar2,ivstar3;
    View view;
    private String TAG="PopBubbleFrag3";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    QuizActivity activity;
    ImageView pause,life1,life2,life3,tick3;
    TextView answer,level,tv1Setting2,tv1Setting3;
    TextView tvPlusOne;
    int modeCategory,modeLevel;
    DB_Queries db;
    /**
     * Mistakes are counted across all questions of the level and are reset only when the fourth
     * mistake ends the game.
     */
    int wrongCount=0;
    int correctCount=0;
    /**
     * Index into Question.selectedQuestionList and, after each solved question, the number solved
     * so far.
     */
    int quesCount=0;
    /**
     * Ranges from 0 to 3 and is set from quesCount thresholds and from whether the timer ran out.
     */
    int starCount=0;
    /**
     * These three labels go to the result dialog and match the star rules in the code: 7 solved
     * questions, 10 solved questions, and finishing before the two-minute timer ends.
     */
    String text1="7 Right Answer";
    String text2="10 Right Answer";
    String text3="Beat Time 2:00";

    private String mParam1;
    private String mParam2;
    AppSP sp;
    ArrayList<String>answerShuffle;
    /**
     * Holds the bubbles shown for the current question. Its size is compared with count to detect
     * that every part was placed, and it is cleared before the next question is built.
     */
    ArrayList<TextView> array_text=new ArrayList<>();
    String[]answerArray;
    Handler handler=new Handler();
    /**
     * Position in answerArray of the part the next correct tap must match.
     */
    int count=0;

    public static PopBubbleFrag3 newInstance(String param1, String param2) {
        PopBubbleFrag3 fragment = new PopBubbleFrag3();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public PopBubbleFrag3() {
        // Required empty public constructor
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_pop_bubble3, container, false);

        sp=AppSP.getInstance(getActivity());
        db=new DB_Queries(getActivity());

        tvPlusOne=(TextView)view.findViewById(R.id.tvPlusOne);
        ivstar1=(ImageView)view.findViewById(R.id.ivstar1);
        ivstar2=(ImageView)view.findViewById(R.id.ivstar2);
        ivstar3=(ImageView)view.findViewById(R.id.ivstar3);

        // The launching intent must carry extras holding DATA (level number) and DATA2 (category),
        // since the bundle is read without a check.
        Bundle mainData= getActivity().getIntent().getExtras();
        modeLevel=mainData.getInt(BaseClass.DATA);
        modeCategory=mainData.getInt(BaseClass.DATA2);
        answer=(TextView)view.findViewById(R.id.answer);
        pause=(ImageView)view.findViewById(R.id.pause);
        pause.setOnClickListener(this);
        level=(TextView)view.findViewById(R.id.tvLevel);
        level.setText("Level:" + sp.readInt(Constant.LEVEL_COUNTER));
        life1=(ImageView)view.findViewById(R.id.life1);
        life2=(ImageView)view.findViewById(R.id.life2);
        life3=(ImageView)view.findViewById(R.id.life3);
        tick3=(ImageView)view.findViewById(R.id.tick3);
        tv1Setting2=(TextView)view.findViewById(R.id.tv1Setting2);
        tv1Setting3=(TextView)view.findViewById(R.id.tv1Setting3);
        setValues();
        setTimer();
        return view;
    }

    private void setValues() {

        answer.setText("");
        answerShuffle=new ArrayList<>();
        // For a question text such as "I,like,cats", answerArray keeps the parts in their correct
        // order while answerShuffle receives a copy that is shuffled for display.
        answerArray= Question.selectedQuestionList.get(quesCount).getQuestion().split(",");
        for(int i=0;i<answerArray.length;i++){
            answerShuffle.add(answerArray[i]);
        }
        Collections.shuffle(answerShuffle);
        createViews();
        // The shuffled list can be emptied here because createViews has already copied each label
        // into its bubble.
        answerShuffle.clear();
        // The progress label shows the solved count only while it is at most 10.
        if(quesCount<=10){
            tv1Setting2.setText(""+quesCount);
        }
    }

    public void createViews(){
        // Walks all seven bubble ids. Ids whose index is past the number of parts are hidden, and
        // the rest get a part, an entry animation and a tap handler.
        for(int i=0;i<tvIdArr.length;i++){
            TextView tv = (TextView)view.findViewById(tvIdArr[i]);
            if(i< answerShuffle.size()){
                Debuger.d(TAG,"If:"+i);
                tv.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.RotateInDownRight)
                        .duration(3000)
                        .playOn(tv);

                tv.setText(answerShuffle.get(i));
                array_text.add(tv);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        TextView tapped = (TextView)v;
                        // Matching ignores case. If two parts share the same text, either bubble
                        // is accepted at that step.
                        if(tapped.getText().toString().equalsIgnoreCase(answerArray[count])){

                            answer.setText(answer.getText()+" "+ tapped.getText());
                            // Blanking the label and removing the listener below makes a second
                            // tap on a placed bubble do nothing.
                            tapped.setText("");
                            count++;
                            tv.setOnClickListener(null);
                            YoYo.with(Techniques.RotateOutDownRight)
                                    .duration(3000)
                                    .playOn(tv);
                        }else {
                            AppStaticFinals.playWrong(getActivity());
                            wrongCount++;
                            // The first three mistakes grey out life1, life2 and life3 in that
                            // order. The fourth ends the game.
                            if(wrongCount==1){
                                life1.setBackgroundResource(R.drawable.life_end);}
                            else if(wrongCount==2){
                                life2.setBackgroundResource(R.drawable.life_end);}
                            else if(wrongCount==3){
                                life3.setBackgroundResource(R.drawable.life_end);}
                            else if(wrongCount==4){
                                // The counters are reset first, so the database writes and the
                                // dialog below receive a starCount of 0.
                                wrongCount=0;correctCount=0;quesCount=0;starCount=0;
                                Debuger.d(TAG,"getAuthorData/correct/PopUP");
                                // Unlocks the next level (modeLevel + 1). Levels are numbered from
                                // 1, so the current level's record in Level.selectedLevelList is
                                // at modeLevel - 1.
                                db.updateLevel(modeCategory,modeLevel+1,starCount);
                                if(starCount>= Level.selectedLevelList.get(modeLevel-1).getNoOfStar()){
                                    db.updateStar(modeCategory,modeLevel,starCount);
                                }else {
                                    db.updateLevel(modeCategory,modeLevel, Level.selectedLevelList.get(modeLevel-1).getNoOfStar());}
                                activity.openDialog(text1,text2,text3,starCount);
                                // The interstitial is shown only if one is loaded, and another is
                                // requested right after so the next game has one ready.
                                if (((QuizActivity)getActivity()).interstitialAds!=null) {
                                    ((QuizActivity)getActivity()).interstitialAds.show(getActivity());
                                    ((QuizActivity)getActivity()).loadFullAdd(getActivity());
                                }
                            }
                        }

                        // This check runs after every tap. Since count only grows on correct taps,
                        // it matches only once the last part of the question has been placed.
                        if(count == array_text.size()){
                            array_text.clear();
                            Debuger.d(TAG, "setValue/" + count + "/ifSorry");
                            if (quesCount < Question.selectedQuestionList.size() - 1) {
                                AppStaticFinals.playCorrect(getActivity());
                                quesCount++;
                                tvPlusOne.setVisibility(View.VISIBLE);
                                tvPlusOne.setText("+1");
                                tvPlusOne.setBackgroundResource(0);
                                YoYo.with(Techniques.ZoomIn)
                                        .duration(750)
                                        .playOn(tvPlusOne);
                                // The "+1" zooms in over 750 ms and then slides up over another
                                // 750 ms, so it is gone after 1500 ms.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        YoYo.with(Techniques.SlideOutUp)
                                                .duration(750)
                                                .playOn(tvPlusOne);
                                    }
                                },750);

                                count=0;
                                // Example: solving the seventh question raises quesCount to 7 and
                                // gives one star, and solving the tenth raises it to 10 and gives
                                // two. The star image replaces the "+1" text for the seventh.
                                if(quesCount==7){
                                    starCount=1;
                                    ivstar1.setBackgroundResource(R.drawable.star_unlock);
                                    tvPlusOne.setText("");
                                    tvPlusOne.setBackgroundResource(R.drawable.star_unlock);
                                } else if(quesCount>=10){
                                    starCount=2;
                                    ivstar2.setBackgroundResource(R.drawable.star_unlock);
                                }
                                // The next question is built after 2000 ms, which leaves time for
                                // the 1500 ms "+1" animation to finish first.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setValues();
                                    }
                                },2000);
                            } else {
                                // The last question of the list was solved, so the level ends here
                                // instead of loading another question.
                                AppStaticFinals.playCheers(getActivity());
                                Debuger.d(TAG, "getAuthorData/level/levelComplete");
                                quesCount++;
                                count = 0;
                                tv1Setting2.setText(""+quesCount);
                                if (quesCount >= 10) {
                                    starCount = 2;
                                    ivstar2.setBackgroundResource(R.drawable.star_unlock);
                                }
                                // The third star depends only on timeOver, which is set by the
                                // countdown's onFinish. It replaces any lower starCount.
                                if(!timeOver){
                                    starCount=3;
                                    ivstar3.setBackgroundResource(R.drawable.star_unlock);
                                }
                                // Unlocks the next level with the stars earned. The current level
                                // keeps the better result: with 2 stars stored, earning 3 calls
                                // updateStar with 3, while earning 1 rewrites the level with the
                                // stored 2.
                                db.updateLevel(modeCategory, modeLevel + 1, starCount);

                                if (starCount > Level.selectedLevelList.get(modeLevel - 1).getNoOfStar()) {
                                    db.updateStar(modeCategory, modeLevel, starCount);
                                } else {
                                    db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());
                                }
                                activity.openDialog(text1, text2, text3, starCount);
                            if (((QuizActivity)getActivity()).interstitialAds!=null) {
                                ((QuizActivity)getActivity()).interstitialAds.show(getActivity());
                                ((QuizActivity)getActivity()).loadFullAdd(getActivity());
                            }
                            }
                        }else {
                            Debuger.d(TAG, "setValue/" + count + "/elseSorry");
                        }
                    }
                });
            }else{
                Debuger.d(TAG,"Else:"+i);
                tv.setVisibility(View.INVISIBLE);
                tv.clearAnimation();
            }
        }
    }

    /**
     * The shuffled parts fill bubbles in this fixed order, so a three-part question uses tvBuble6,
     * tvBuble4 and tvBuble3.
     */
    private int[] tvIdArr={R.id.tvBuble6,R.id.tvBuble4,R.id.tvBuble3,
            R.id.tvBuble5,R.id.tvBuble2,R.id.tvBuble1,R.id.tvBuble7
    };

    /**
     * Forwards the uri only while a listener is attached, because onDetach clears it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }
    private CountDownTimer countDownTimer;
    private boolean timerHasStarted=false;
    /**
     * Set only by the countdown's onFinish and read when the last question is solved, to decide
     * the third star.
     */
    private boolean timeOver=false;

    public void setTimer(){
        if (!timerHasStarted) {

            // 2 × 60 × 1000 = 120000 ms in total, with a tick every 1000 ms.
            countDownTimer =   new CountDownTimer(2*60*1000, 1000){
                @Override
                public void onTick(long millisUntilFinished) {
                    // The remaining milliseconds are shown as minutes and seconds, for example
                    // 95000 ms displays as "1:35".
                    SimpleDateFormat format = new SimpleDateFormat("m:ss");
                    // the remaining time is a duration, not a local time of day
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String  dateString = format.format(millisUntilFinished);
                    tv1Setting3.setText(dateString);
                }
                public void onFinish() {
                    // CountDownTimer does not call onTick with zero time left, so the final "0:00"
                    // is written here.
                    tv1Setting3.setText("0:00");
                    tick3.setBackgroundResource(R.drawable.timer_end);
                    timeOver=true;
                }
            }.start();
        } else {
            countDownTimer.cancel(); //Cancel
            timerHasStarted = false; //Set the flag to false
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement the listener interface fails here at attach time with a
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
        // the posted "+1", the next question and the timer must not run once the screen is left
        handler.removeCallbacksAndMessages(null);
        countDownTimer.cancel();
    }

    @Override
    public void onClick(View v) {
        // Pause saves the current stars the same way the level end does, unlocking the next level
        // and keeping the better of the stored and earned stars, and then opens the result dialog.
        int id=v.getId();
        if (id==R.id.pause){
            AppStaticFinals.playTap(getActivity());
            db.updateLevel(modeCategory,modeLevel+1,starCount);
            if(starCount> Level.selectedLevelList.get(modeLevel-1).getNoOfStar()){
                db.updateStar(modeCategory,modeLevel,starCount);
            }else {
                db.updateLevel(modeCategory,modeLevel, Level.selectedLevelList.get(modeLevel-1).getNoOfStar());
            }
            activity.openDialog(text1,text2,text3,starCount);
        }
    }
}
