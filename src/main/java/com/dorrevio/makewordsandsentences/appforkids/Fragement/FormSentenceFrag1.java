/*
 * A word-ordering quiz screen. It takes the current question's comma-separated words and shows
 * them twice: as shuffled tiles in LL1 that can be dragged, and as empty slots in LL2, each tagged
 * with the word that belongs there. Touching a tile starts a drag, and each slot checks the drop
 * against its tag. A wrong drop uses up a life, and the fourth wrong drop ends the round. When
 * every tile built so far has been placed, the fragment awards stars, moves quesCount on and
 * rebuilds the views after a 2-second delay. At the final question, or on pause, it saves star
 * counts through DB_Queries and asks QuizActivity to open its result dialog.
 */
package com.dorrevio.makewordsandsentences.appforkids.Fragement;

import android.app.Fragment;
import android.content.ClipData;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * The fragment is its own listener for three things: clicks on the pause icon, touches on the word
 * tiles and drag events on the answer slots.
 */
public class FormSentenceFrag1 extends Fragment implements View.OnClickListener,View.OnTouchListener,View.OnDragListener {
    private String TAG = FormSentenceFrag1.class.getSimpleName();
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;



    public FormSentenceFrag1() {
    }
    /**
     * The two strings go into the arguments bundle and are read back into mParam1 and mParam2 in
     * onCreate.
     */
    public static FormSentenceFrag1 newInstance(String param1, String param2) {
        FormSentenceFrag1 fragment = new FormSentenceFrag1();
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
        // The cast fails with ClassCastException unless the host is a QuizActivity; onClick and
        // onDrag use this reference to open the result dialog.
        activity = (QuizActivity) getActivity();
    }
    ImageView ivstar1,ivstar2,ivstar3;
    LinearLayout LL1,LL2;
    /**
     * Holds the current question split on commas, in the correct order.
     */
    String[] answerArray;
    /**
     * answerArrayList keeps the correct order and answerShuffle is the shuffled copy; both are
     * filled and then emptied within a single setValues call.
     */
    ArrayList<String> answerArrayList,answerShuffle;
    TextView tv1Setting3,tvPlusOne,level;
    DB_Queries db;
    AppSP sp;
    /**
     * Both come from the launching intent; modeLevel is treated as 1-based, since the stored level
     * is read at index modeLevel - 1.
     */
    int modeCategory,modeLevel;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_form_sentence1, container, false);
        db = new DB_Queries(getActivity());
        sp = AppSP.getInstance(getActivity());
        tvPlusOne = (TextView) view.findViewById(R.id.tvPlusOne);
        ivstar1 = (ImageView) view.findViewById(R.id.ivstar1);
        ivstar2 = (ImageView) view.findViewById(R.id.ivstar2);
        ivstar3 = (ImageView) view.findViewById(R.id.ivstar3);
        LL1 = (LinearLayout) view.findViewById(R.id.LLcV1);
        LL2 = (LinearLayout) view.findViewById(R.id.LLcV2);
        level = (TextView) view.findViewById(R.id.tvLevel);
        level.setText("Level:"+(sp.readInt(Constant.LEVEL_COUNTER)));
        // The activity intent must carry extras, otherwise getInt is called on null.
        Bundle bundle = getActivity().getIntent().getExtras();
        modeLevel = bundle.getInt(BaseClass.DATA);
        modeCategory = bundle.getInt(BaseClass.DATA2);
        pause = (ImageView) view.findViewById(R.id.pause);
        pause.setOnClickListener(this);
        life1 = (ImageView) view.findViewById(R.id.life1);
        life2 = (ImageView) view.findViewById(R.id.life2);
        life3 = (ImageView) view.findViewById(R.id.life3);
        tv1Setting3 = (TextView) view.findViewById(R.id.tv1Setting3);
        // Builds the first question, at quesCount 0, before the view is returned.
        setValues();
        return view;
    }
    /**
     * Rebuilds both rows for Question.selectedQuestionList at quesCount; it runs once from
     * onCreateView and again 2 seconds after each completed question.
     */
    private void setValues() {
        answerArrayList=new ArrayList<>();
        answerShuffle=new ArrayList<>();
        // For example, "the,cat,runs" gives three words, so three tiles and three slots are built.
        answerArray = Question.selectedQuestionList.get(quesCount).getQuestion().split(",");
        for (int i = 0; i < answerArray.length; i++) {
            answerArrayList.add(answerArray[i]);
            answerShuffle.add(answerArray[i]);
            Debuger.d(TAG,"answerArrayList/"+answerArrayList.get(i));
        }
        // Only the tile copy is shuffled, so slot k is still tagged with the k-th word of the
        // sentence.
        Collections.shuffle(answerShuffle);
        createQuestionViews(answerArrayList.size());
        createAnswerViews(answerArrayList.size());
        // The lists are cleared once the views exist, because each tile already holds its word as
        // text and each slot holds it as a tag.
        answerArrayList.clear();
        answerShuffle.clear();
        // The on-screen question counter is only refreshed while quesCount is 10 or less.
        if(quesCount<=10) {
            tv1Setting3.setText("" + quesCount);
        }
    }
    /**
     * Fills LL1 with one draggable tile per shuffled word, first removing the tiles left from the
     * previous question.
     */
    public void createQuestionViews(int noOfViews) {
        LL1.removeAllViews();
        Debuger.d(TAG,"noOfCarrots: "+(noOfViews));
        // Up to four words fit in one horizontal row; anything more is split into stacked
        // horizontal rows inside a vertical LL1.
        if (noOfViews>4) {
            Debuger.d(TAG,"if noOfViews: "+(noOfViews));
            int viewsPerRow=4;
            remainderQues=viewsPerRow;
            // Worked example: with 6 words, divideQues is 1, so the loop runs for i = 0 and 1. The
            // first row takes 4 tiles, leaving 2, and remainderQues becomes 2 for the second row.
            divideQues=noOfViews/viewsPerRow;
            Debuger.d(TAG,"divideQues: "+(divideQues));
            int k=0;
            // Words are laid out in rows of at most four
            for (int i = 0; i <=divideQues; i++) {
                Debuger.d(TAG,"remainderQues: "+(remainderQues));
                LinearLayout linearLayoutVertical = new LinearLayout(getActivity());
                linearLayoutVertical.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                linearLayoutVertical.setOrientation(LinearLayout.HORIZONTAL);
                linearLayoutVertical.removeAllViews();
                // k runs on across rows so that each tile picks up the next shuffled word.
                for (int j = 0; j < remainderQues; j++,k++) {
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                    View myView = inflater.inflate(R.layout.form_sentence_view, null);
                    TextView tvOne =(TextView)  myView.findViewById(R.id.LLOrder);
                    YoYo.with(Techniques.RotateInDownRight)
                            .duration(2000)
                            .playOn(tvOne);
                    tvOne.setText(answerShuffle.get(k));
                    tvOne.setBackgroundResource(R.drawable.stage1_option);
                    linearLayoutVertical.addView(myView);
                    // A touch starts the drag, and array_text keeps every tile for the completion
                    // check in onDrag.
                    tvOne.setOnTouchListener(this);
                    array_text.add(tvOne);
                    noOfViews--;
                }
                // Sets the next row's size: a full four if more than four words remain, otherwise
                // whatever is left.
                if(noOfViews>4) {
                    remainderQues = 4;
                    Debuger.d(TAG,"IFnoOfCarrots: "+(noOfViews));
                }
                else{
                    remainderQues = noOfViews;
                    Debuger.d(TAG,"ELSEnoOfCarrots: "+(noOfViews));
                }
                LL1.setOrientation(LinearLayout.VERTICAL);
                LL1.addView(linearLayoutVertical);
            }
        } else {
            Debuger.d(TAG,"else noOfCarrots: "+(noOfViews));
            LL1.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < noOfViews; i++) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                View myView = inflater.inflate(R.layout.form_sentence_view, null);
                TextView tvOne =(TextView)  myView.findViewById(R.id.LLOrder);
                YoYo.with(Techniques.RotateInDownRight)
                        .duration(2000)
                        .playOn(tvOne);
                tvOne.setText(answerShuffle.get(i));
                tvOne.setBackgroundResource(R.drawable.stage1_option);
                LL1.addView(myView);
                tvOne.setOnTouchListener(this);
                array_text.add(tvOne);
            }
        }
    }
    /**
     * Mirrors createQuestionViews for LL2, but with empty slots that each carry the correct word
     * as a tag and accept drops instead of touches.
     */
    public void createAnswerViews(int noOfViews) {
        LL2.removeAllViews();
        Debuger.d(TAG,"noOfCarrots: "+(noOfViews));
        if (noOfViews>4) {
            Debuger.d(TAG,"if noOfViews: "+(noOfViews));
            int viewsPerRow=4;
            remainderAns=viewsPerRow;
            divideAns=noOfViews/viewsPerRow;
            Debuger.d(TAG,"divideAns: "+(divideAns));
            int k=0;
            // Answer slots are laid out in rows of at most four
            for (int i = 0; i <=divideAns; i++) {
                Debuger.d(TAG,"remainderAns: "+(remainderAns));
                LinearLayout linearLayoutVertical = new LinearLayout(getActivity());
                linearLayoutVertical.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                linearLayoutVertical.setOrientation(LinearLayout.HORIZONTAL);
                linearLayoutVertical.removeAllViews();
                for (int j = 0; j < remainderAns; j++,k++) {
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                    View myView = inflater.inflate(R.layout.form_sentence_view, null);
                    TextView tvOne =(TextView)  myView.findViewById(R.id.LLOrder);
                    YoYo.with(Techniques.RotateInDownRight)
                            .duration(2000)
                            .playOn(tvOne);
                    // The tag is compared with the dropped tile's text in onDrag; the slot's own
                    // text stays empty until a correct drop fills it.
                    tvOne.setTag(answerArrayList.get(k));
                    tvOne.setBackgroundResource(R.drawable.stage1_normal);
                    linearLayoutVertical.addView(myView);
                    tvOne.setOnDragListener(this);
                    // array_rv is used to play the exit animation on the slots once a question is
                    // complete.
                    array_rv.add(tvOne);
                    noOfViews--;
                }
                if(noOfViews>4) {
                    remainderAns = 4;
                    Debuger.d(TAG,"IFnoOfCarrots: "+(noOfViews));
                }
                else{
                    remainderAns = noOfViews;
                    Debuger.d(TAG,"ELSEnoOfCarrots: "+(noOfViews));
                }
                LL2.setOrientation(LinearLayout.VERTICAL);
                LL2.addView(linearLayoutVertical);
            }
        } else {
            Debuger.d(TAG,"else noOfCarrots: "+(noOfViews));
            LL2.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < noOfViews; i++) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                View myView = inflater.inflate(R.layout.form_sentence_view, null);
                TextView tvOne =(TextView)  myView.findViewById(R.id.LLOrder);
                YoYo.with(Techniques.RotateInDownRight)
                        .duration(2000)
                        .playOn(tvOne);
                tvOne.setTag(answerArrayList.get(i));
                tvOne.setBackgroundResource(R.drawable.stage1_normal);
                LL2.addView(myView);
                tvOne.setOnDragListener(this);
                array_rv.add(tvOne);
            }
        }
    }

    View view;
    ImageView pause,life1,life2,life3;
    /**
     * wrongCount selects which life icon is crossed out, and quesCount is the index into
     * Question.selectedQuestionList.
     */
    int wrongCount=0,correctCount=0,quesCount=0;
    /**
     * These three labels are handed to the result dialog together with starCount.
     */
    String text1="3 Right Answer";
    String text2="7 Right Answer";
    String text3="10 Right Answer";
    int starCount=0;
    /**
     * Counts accepted drops; it is compared with array_text.size(), which grows by one tile per
     * word for each question built.
     */
    int count=0;
    @Override
    public void onClick(View v) {
        // Pausing saves progress the same way the end of a level does, then opens the result
        // dialog.
        if(v.getId()==R.id.pause){
            AppStaticFinals.playTap(getActivity());
            // Writes starCount against the next level, modeLevel + 1.
            db.updateLevel(modeCategory, modeLevel + 1, starCount);
            // The current level's stars are replaced only when this run beats the stored count;
            // otherwise the stored count is written back.
            if (starCount > Level.selectedLevelList.get(modeLevel - 1).getNoOfStar()) {
                db.updateStar(modeCategory, modeLevel, starCount);
            } else {
                db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());
            }
            activity.openDialog(text1, text2, text3, starCount);
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // The local state is the tile passed to startDrag in onTouch.
        View view = (View) event.getLocalState();
        int action=event.getAction();
        switch (action) {
            case DragEvent.ACTION_DROP:
                // The parent is the root inflated from form_sentence_view; hiding it keeps a
                // placed tile hidden, even though ACTION_DRAG_ENDED makes the TextView itself
                // visible again.
                ViewGroup parent = (ViewGroup) view.getParent();
                TextView textView = (TextView)view;
                TextView targetView = (TextView)v;
                // A drop is accepted only when the dragged word equals the slot's tag, ignoring
                // case, and the slot is still empty.
                if (textView.getText().toString().equalsIgnoreCase(v.getTag().toString()) && targetView.getText().length() == 0) {
                    targetView.setText(textView.getText());
                    targetView.setBackgroundResource(R.drawable.stage1_option);
                    // Removing the touch listener and the text means the placed tile can't be
                    // dragged again.
                    view.setOnTouchListener(null);
                    textView.setText("");
                    parent.setVisibility(View.INVISIBLE);
                    count++;
                }
                else {
                    AppStaticFinals.playWrong(getActivity());
                    // Any drop that fails the match, including one onto a slot that is already
                    // filled, costs a life.
                    wrongCount++;
                    if(wrongCount==1){
                        life1.setBackgroundResource(R.drawable.life_end);
                    }
                    else if(wrongCount==2){
                        life2.setBackgroundResource(R.drawable.life_end);
                    }
                    else if(wrongCount==3){
                        life3.setBackgroundResource(R.drawable.life_end);
                    }
                    else if(wrongCount==4){
                        wrongCount=0;
                        correctCount=0;
                        quesCount=0;
                        Debuger.d(TAG, "getAuthorData/correct/PopUP");
                        db.updateLevel(modeCategory, modeLevel + 1, starCount);
                        // This path uses >=, whereas pause and level completion use >, so an equal
                        // star count also goes through updateStar here.
                        if (starCount >= Level.selectedLevelList.get(modeLevel - 1).getNoOfStar()) {
                            db.updateStar(modeCategory, modeLevel, starCount);
                        } else {
                            db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());
                        }
                        activity.openDialog(text1, text2, text3, starCount);
                        starCount=0;
                        // After the loaded interstitial is shown, loadFullAdd is called to prepare
                        // the next one.
                        if(((QuizActivity)getActivity()).interstitialAds!=null){
                            ((QuizActivity)getActivity()).interstitialAds.show(getActivity());
                            ((QuizActivity)getActivity()).loadFullAdd(getActivity());
                        }
                    }
                }
                // Runs after every drop, whether accepted or not; it passes only when every tile
                // created so far has been placed.
                if(count==array_text.size()){
                    // While questions remain after this one, the screen shows a reward and moves
                    // on; on the last index it finishes the level.
                    if(quesCount<Question.selectedQuestionList.size()-1) {
                        AppStaticFinals.playCorrect(getActivity());
                        quesCount++;
                        tvPlusOne.setVisibility(View.VISIBLE);
                        tvPlusOne.setText("+" + 1);
                        // Clears any star image left from an earlier milestone so that a plain
                        // "+1" shows.
                        tvPlusOne.setBackgroundResource(0);
                        YoYo.with(Techniques.ZoomIn)
                                .duration(750)
                                .playOn(tvPlusOne);
                        // The "+1" zooms in for 750 ms and then slides out, started by the same
                        // delay.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                YoYo.with(Techniques.SlideOutUp)
                                        .duration(750)
                                        .playOn(tvPlusOne);

                            }
                        }, 750);
                        // Stars are awarded when quesCount reaches 3 and 7, with the "+1" replaced
                        // by a star image; for example, completing the third question moves
                        // quesCount from 2 to 3 and sets starCount to 1.
                        if (quesCount == 3) {
                            starCount = 1;
                            ivstar1.setBackgroundResource(R.drawable.star_unlock);
                            tvPlusOne.setText("");
                            tvPlusOne.setBackgroundResource(R.drawable.star_unlock);
                        } else if (quesCount == 7) {
                            starCount = 2;
                            ivstar2.setBackgroundResource(R.drawable.star_unlock);
                            tvPlusOne.setText("");
                            tvPlusOne.setBackgroundResource(R.drawable.star_unlock);
                        }
                        for (int i = 0; i < array_rv.size(); i++) {
                            YoYo.with(Techniques.RotateOutDownRight)
                                    .duration(2000)
                                    .playOn(array_rv.get(i));
                        }
                        // The 2-second delay matches the slots' rotate-out animation, so the next
                        // question is only built once they have left the screen.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setValues();
                            }
                        }, 2000);

                    }
                    else {
                        // Completing the last question always awards the third star and saves the
                        // level, using the same comparison as pause.
                        AppStaticFinals.playCheers(getActivity());
                        Debuger.d(TAG, "getAuthorData/level/levelComplete");
                        quesCount++;
                        starCount = 3;
                        ivstar3.setBackgroundResource(R.drawable.star_unlock);
                        tv1Setting3.setText("" + quesCount);
                        db.updateLevel(modeCategory, modeLevel + 1, starCount);
                        if (starCount > Level.selectedLevelList.get(modeLevel - 1).getNoOfStar()) {
                            db.updateStar(modeCategory, modeLevel, starCount);
                        } else {
                            db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());
                        }
                        activity.openDialog(text1, text2, text3, starCount);
                        if(((QuizActivity)getActivity()).interstitialAds!=null){
                            ((QuizActivity)getActivity()).interstitialAds.show(getActivity());
                            ((QuizActivity)getActivity()).loadFullAdd(getActivity());
                        }
                    }
                }
                break;

            // Each slot receives this event, so the dragged tile is made visible again after any
            // drop outside a slot, or after a rejected one.
            case DragEvent.ACTION_DRAG_ENDED:
                if(view!=null){
                    view.setVisibility(View.VISIBLE);
                }
                break;

        }
        // Returning true for every event, including ACTION_DRAG_STARTED, lets each slot keep
        // receiving drag events up to the drop.
        return true;
    }
    /**
     * array_text holds the tiles from LL1 and array_rv the slots from LL2; neither is cleared
     * between questions.
     */
    ArrayList<TextView> array_text =new ArrayList<>();
    ArrayList<TextView> array_rv =new ArrayList<>();
    /**
     * Posts the delayed animation and rebuild steps; the pending callbacks are dropped in
     * onDetach.
     */
    Handler handler=new Handler();
    TextView tv_tempOption;
    int divideQues,divideAns;
    int remainderQues,remainderAns;
    String touchText;
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if(event.getAction()==MotionEvent.ACTION_DOWN){
            ClipData clipData=ClipData.newPlainText("","");
            View.DragShadowBuilder dragShadowBuilder=new View.DragShadowBuilder(v);
            // Passing the tile itself as local state lets onDrag read the tile's text and hide its
            // parent.
            v.startDrag(clipData,dragShadowBuilder,v,0);
            tv_tempOption = (TextView) v;
            touchText=tv_tempOption.getText().toString();
            // The tile is hidden while its shadow is dragged; ACTION_DRAG_ENDED in onDrag makes it
            // visible again.
            v.setVisibility(View.INVISIBLE);
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The next question and the "+1" slide-out must not run on the detached fragment.
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * Set in onCreate, before onCreateView builds any views, so the click and drag handlers can
     * reach it.
     */
    QuizActivity activity;

}
