/*
 * Runs one round of a word-ordering bubble game: each question's comma-separated words are
 * shuffled onto up to seven bubble views, and the child must tap them in their original order to
 * build the sentence. setValues loads the question at quesCount and createViews wires each visible
 * bubble with a click handler that either accepts the next expected word or costs a life. The
 * handler advances to the next question after a delay, awards stars at fixed milestones, and saves
 * level progress through DB_Queries before opening the result dialog. The fail, finish and pause
 * paths all save progress and then call the host QuizActivity's openDialog.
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

import java.util.ArrayList;
import java.util.Collections;

public class PopBubbleFrag1 extends Fragment implements View.OnClickListener {
    AppSP sp;
    private String TAG="PopBubbleFrag1";
    /**
     * Number of wrong taps in this round; values 1 to 3 grey out a life icon, and the fourth ends
     * the round.
     */
    int wrongCount=0;
    int correctCount=0;
    /**
     * Index into Question.selectedQuestionList of the question on screen; it also serves as the
     * count of questions already finished.
     */
    int quesCount=0;
    /**
     * Stars earned so far: 1 after three finished questions, 2 after seven, 3 when the last
     * question is done.
     */
    int starCount=0;
    View view;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    DB_Queries db;
    int modeCategory;
    int modeLevel;

    private String mParam1;
    private String mParam2;
    /**
     * Bubbles filled for the current question; when count equals its size, every word has been
     * placed. It is cleared at that point so the next question starts from an empty list.
     */
    ArrayList <TextView> array_text = new ArrayList<>();
    /**
     * Created on the fragment's thread and used to post the "+1" slide-out and the next-question
     * load.
     */
    Handler handler= new Handler();
    TextView answer;
    /**
     * Position in answerArray of the word the child must tap next.
     */
    int count=0;
    ArrayList<String> answerShuffle;
    /**
     * Words of the current question in their correct order; taps are checked against it.
     */
    String[] answerArray;

    /**
     * Milestone labels passed to the result dialog; they match the star rules of 3 finished
     * questions, 7, and the last one.
     */
    String text1="3 Right Answer";
    String text2="7 Right Answer";
    String text3="10 Right Answer";
    ImageView pause,life1,life2,life3,ivstar1,ivstar2,ivstar3;
    TextView level;
    private OnFragmentInteractionListener mListener;
    /**
     * Bubbles are filled in this array order, not by their numbered ids, so a three-word question
     * lands on tvBuble6, tvBuble4 and tvBuble3.
     */
    private int[] tvIdArr={R.id.tvBuble6,R.id.tvBuble4,R.id.tvBuble3,R.id.tvBuble5,R.id.tvBuble2,R.id.tvBuble1,R.id.tvBuble7};
    TextView tvPlusOne,tv1Setting3;
    QuizActivity activity;

    public PopBubbleFrag1() {}

    public static PopBubbleFrag1 newInstance(String param1, String param2) {
        PopBubbleFrag1 fragment = new PopBubbleFrag1();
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
        // The click handlers call QuizActivity methods, so this cast fails if the fragment is
        // hosted by any other activity.
        activity=(QuizActivity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_pop_bubble1, container, false);
        sp=AppSP.getInstance(getActivity());
        db=new DB_Queries(getActivity());
        tvPlusOne=(TextView)view.findViewById(R.id.tvPlusOne);
        ivstar1=(ImageView)view.findViewById(R.id.ivstar1);
        ivstar2=(ImageView)view.findViewById(R.id.ivstar2);
        ivstar3=(ImageView)view.findViewById(R.id.ivstar3);
        
        // The launching intent must carry both extras; modeLevel is treated as 1-based later when
        // it is used to index Level.selectedLevelList.
        Bundle data=getActivity().getIntent().getExtras();
        modeLevel=data.getInt(BaseClass.DATA);
        modeCategory=data.getInt(BaseClass.DATA2);

        answer=(TextView)view.findViewById(R.id.answer);
        pause=(ImageView)view.findViewById(R.id.pause);
        pause.setOnClickListener(this);

        level=(TextView)view.findViewById(R.id.tvLevel);
        // The header reads the level number from AppSP, not from modeLevel.
        level.setText("Level:"+sp.readInt(Constant.LEVEL_COUNTER));
        life1=(ImageView)view.findViewById(R.id.life1);
        life2=(ImageView)view.findViewById(R.id.life2);
        life3=(ImageView)view.findViewById(R.id.life3);
        tv1Setting3=(TextView)view.findViewById(R.id.tv1Setting3);
        setValues();
        return view;
    }

    /**
     * Builds the screen for the question at quesCount. With "The,cat,sat", answerArray is [The,
     * cat, sat], and a shuffled copy such as [sat, The, cat] is handed to createViews.
     */
    private void setValues() {
        answer.setText("");
        answerShuffle=new ArrayList<>();
        answerArray = Question.selectedQuestionList.get(quesCount).getQuestion().split(",");

        for(int i=0;i<answerArray.length;i++){
            answerShuffle.add(answerArray[i]);
        }
        Collections.shuffle(answerShuffle);
        createViews();
        // Clearing is harmless here because createViews has already copied each word into a
        // bubble's text.
        answerShuffle.clear();
        // tv1Setting3 displays the number of questions finished so far.
        if(quesCount<=10){
            tv1Setting3.setText(quesCount+"");
        }

    }

    /**
     * Shows one bubble per shuffled word, up to the seven ids in tvIdArr, and hides the rest. Each
     * visible bubble gets a new listener, so a bubble tapped correctly in an earlier question
     * becomes clickable again here.
     */
    public void createViews() {

        for(int i=0;i<tvIdArr.length;i++){
            final TextView tv=(TextView)view.findViewById(tvIdArr[i]);
            if(i<answerShuffle.size()){

                Debuger.d(TAG,"If:"+i);
                tv.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.RotateInDownRight).duration(3000).playOn(tv);
                tv.setText(answerShuffle.get(i));
                array_text.add(tv);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView tv=(TextView)v;
                        // Matching is by text and ignores case, so when a word appears twice
                        // either bubble carrying it is accepted first.
                        if(tv.getText().toString().equalsIgnoreCase(answerArray[count])){
                            answer.setText(answer.getText()+" "+tv.getText());
                            tv.setText("");
                            count++;
                            // Removing the listener stops a placed bubble from being counted again
                            // while it animates away.
                            tv.setOnClickListener(null);
                            YoYo.with(Techniques.RotateOutDownRight).duration(3000).playOn(tv);
                        }else {
                            AppStaticFinals.playWrong(getActivity());
                            wrongCount++;
                            // Each wrong tap greys one life; the three icons are used up on taps 1
                            // to 3, and tap 4 ends the round.
                            if(wrongCount==1){
                                life1.setBackgroundResource(R.drawable.life_end);
                            }else if(wrongCount==2){
                                life2.setBackgroundResource(R.drawable.life_end);
                            }else if(wrongCount==3){
                                life3.setBackgroundResource(R.drawable.life_end);
                            }else if(wrongCount==4){
                                // All counters are reset before the save below, so starCount is 0
                                // when it is written and when it is passed to the dialog.
                                wrongCount=0;
                                correctCount=0;
                                quesCount=0;
                                starCount=0;

                                Debuger.d(TAG,"getAuthorData/correct/PopUP");
                                // Every save path follows this pattern: write the next level with
                                // starCount, then either write starCount as the current level's
                                // stars or rewrite the stars already stored for it. modeLevel - 1
                                // turns the 1-based level into a list index, so level 1 reads
                                // index 0.
                                db.updateLevel(modeCategory,modeLevel + 1, starCount);
                                if(starCount>=Level.selectedLevelList.get(modeLevel-1).getNoOfStar()) {
                                    db.updateStar(modeCategory, modeLevel, starCount);
                                }else {
                                    db.updateLevel(modeCategory,modeLevel,Level.selectedLevelList.get(modeLevel-1).getNoOfStar());
                                }
                                activity.openDialog(text1, text2, text3, starCount);
                                {
                                    // The ad is shown only when the activity holds a loaded
                                    // interstitial, and another one is requested right after it is
                                    // shown.
                                    if(((QuizActivity)getActivity()).interstitialAds!=null) {
                                        ((QuizActivity)getActivity()).interstitialAds.show(getActivity());
                                        ((QuizActivity)getActivity()).loadFullAdd(getActivity());
                                    }
                                }

                            }
                        }
                        // This runs after wrong taps too, but count only moves on a correct tap,
                        // so it passes when the last placed word fills every bubble.
                        if(count==array_text.size()){
                            array_text.clear();
                            Debuger.d(TAG,"setValue/"+count+"/ifSorry");
                            // Any question but the last counts as a step forward; the last one
                            // (index size-1) takes the level-complete branch.
                            if(quesCount<Question.selectedQuestionList.size()-1) {
                                AppStaticFinals.playCorrect(getActivity());
                                quesCount++;
                                tvPlusOne.setVisibility(View.VISIBLE);
                                tvPlusOne.setText("+1");
                                tvPlusOne.setBackgroundResource(0);
                                YoYo.with(Techniques.ZoomIn).duration(750).playOn(tvPlusOne);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        YoYo.with(Techniques.SlideOutUp).duration(750).playOn(tvPlusOne);
                                    }
                                },750);
                                // Stars are awarded when quesCount reaches exactly 3 or 7, so in a
                                // list of four questions only the first star and then the final
                                // three-star result can be earned.
                                if(quesCount==3){
                                    starCount=1;
                                    ivstar1.setBackgroundResource(R.drawable.star_unlock);
                                    tvPlusOne.setText("");
                                    tvPlusOne.setBackgroundResource(R.drawable.star_unlock);
                                }else if(quesCount==7){
                                    starCount = 2;
                                    ivstar2.setBackgroundResource(R.drawable.star_unlock);
                                    tvPlusOne.setText("");
                                    tvPlusOne.setBackgroundResource(R.drawable.star_unlock);
                                }
                                // count is reset now, but the bubbles for the next question appear
                                // only when setValues runs 2000 ms later. That leaves time for the
                                // "+1" to zoom in and slide out.
                                count=0;

                                if(quesCount==3){
                                    starCount=1;
                                }else if(quesCount==7){
                                    starCount = 2;
                                }
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setValues();
                                    }
                                },2000);
                            }else {
                                // Finishing the last question gives three stars no matter how many
                                // lives were lost.
                                AppStaticFinals.playCheers(getActivity());
                                Debuger.d(TAG, "getAuthorData/level/levelComplete");
                                quesCount++;
                                count=0;
                                starCount = 3;
                                ivstar3.setBackgroundResource(R.drawable.star_unlock);
                                tv1Setting3.setText(quesCount+"");
                                db.updateLevel(modeCategory,modeLevel + 1, starCount);
                                // Stars on the current level are replaced only when this result
                                // beats the stored count; otherwise the stored count is written
                                // back unchanged.
                                if(starCount>Level.selectedLevelList.get(modeLevel-1).getNoOfStar()) {
                                    db.updateStar(modeCategory, modeLevel, starCount);
                                }else {
                                    db.updateLevel(modeCategory,modeLevel,Level.selectedLevelList.get(modeLevel-1).getNoOfStar());
                                }
                                activity.openDialog(text1, text2, text3, starCount);
                                {
                                    if(((QuizActivity)getActivity()).interstitialAds!=null) {
                                        ((QuizActivity)getActivity()).interstitialAds.show(getActivity());
                                        ((QuizActivity)getActivity()).loadFullAdd(getActivity());
                                    }
                                }

                            }
                        }else {
                            Debuger.d(TAG,"setValue/"+count+"/elseSorry");
                        }
                    }
                });
            }else {
                Debuger.d(TAG, "Else:"+i);
                // Unused bubbles are hidden but still take up layout space, and any rotate
                // animation still running on them is cleared.
                tv.setVisibility(View.INVISIBLE);
                tv.clearAnimation();
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener= null;
        // the posted "+1" and next question must not run once the screen is left
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.pause){
            AppStaticFinals.playTap(getActivity());
            // Pausing saves progress with the stars earned so far before the dialog opens,
            // following the same steps as the finish path.
            db.updateLevel(modeCategory,modeLevel + 1, starCount);
            if(starCount>Level.selectedLevelList.get(modeLevel-1).getNoOfStar()) {
                db.updateStar(modeCategory, modeLevel, starCount);
            }else {
                db.updateLevel(modeCategory,modeLevel,Level.selectedLevelList.get(modeLevel-1).getNoOfStar());
            }
            activity.openDialog(text1, text2, text3, starCount);

        }
    }
}
