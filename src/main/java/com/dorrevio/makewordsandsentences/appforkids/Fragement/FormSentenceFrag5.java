/*
 * Runs one sentence-building round. Each question's comma-separated words appear as shuffled
 * draggable tiles, and the player drags each tile onto the empty slot whose tag holds the same
 * word. onCreateView reads the level and category from the activity's intent, builds the first
 * question through setValues and starts a 2:00 and a 1:30 countdown. onTouch starts a drag that
 * carries the tile itself, and onDrag checks each drop, counts right and wrong moves and moves to
 * the next question after a delay. On the last question or the fourth wrong drop it awards stars,
 * writes them through DB_Queries and asks QuizActivity to open its dialog.
 */
package com.dorrevio.makewordsandsentences.appforkids.Fragement;

import android.app.Fragment;
import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TimeZone;

/**
 * Acts as its own touch, click and drag listener, so every tile, every slot and the pause button
 * report back into this one instance and its shared counters.
 */
public class FormSentenceFrag5 extends Fragment implements View.OnClickListener,
        View.OnTouchListener, View.OnDragListener {

    private String TAG = "FormSentenceFrag5";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Set in onAttach from the host context and cleared in onDetach, so onButtonPressed does
     * nothing while the fragment is detached.
     */
    private OnFragmentInteractionListener mListener;

    AppSP sp;
    TextView tvPlusOne,tv1Setting1,tv1Setting2,tv1Setting3,tv_tempTarget,tv_tempswap,tv_tempOption,level;
    String touchText, dragText;

    ImageView life1, life2, life3, tick2, tick3,ivstar1;
    ImageView ivstar2, ivstar3, pause ;


    /**
     * wrongCount goes 1, 2, 3 as each life is marked lost and is reset to 0 on the fourth wrong
     * drop, which ends the round.
     */
    int wrongCount = 0;
    int correctCount = 0;
    /**
     * quesCount is both the index of the question on screen in Question.selectedQuestionList and
     * the number of questions finished so far.
     */
    int quesCount = 0;
    /**
     * Counts correct drops across all questions and is not reset in this class, so it stays in
     * step with the equally cumulative array_text size.
     */
    int count = 0;


    /**
     * array_text gathers every draggable word tile and array_rv every drop slot built so far;
     * neither list is cleared between questions.
     */
    ArrayList<TextView> array_text = new ArrayList<>();
    ArrayList<TextView> array_rv = new ArrayList<>();

    Handler handler = new Handler();
    private CountDownTimer countDownTimer, countDownTimer2;
    private boolean timerHasStarted = false;
    private boolean timerHasStarted2 = false;
    /**
     * timeOver marks the end of the 2:00 countdown and timeOver2 the end of the 1:30 one; both
     * decide the star count when the level is completed.
     */
    private boolean timeOver = false;
    private boolean timeOver2 = false;

    LinearLayout LL1,LL2;
    /**
     * Filled by setValues and emptied again once the views are built, so they hold data only while
     * createQuestionViews and createAnswerViews run.
     */
    ArrayList<String> answerArrayList,answerShuffle;
    String[] answerArray;

    DB_Queries db;
    /**
     * starCount stays 0 until earned, becomes 1 after ten finished questions, and becomes 2 or 3
     * at completion depending on the timers.
     */
    int modeLevel, modeCategory,starCount=0;
    QuizActivity activity;

    public FormSentenceFrag5() {
        // Required empty public constructor
    }

    /**
     * Passed unchanged to QuizActivity.openDialog together with starCount each time the round ends
     * or is paused.
     */
    String text1="10 Right Answer";
    String text2="Beat Time 2:00";
    String text3="Beat Time 1:30";



    /**
     * Puts both strings into the argument Bundle, which the framework keeps when it recreates the
     * fragment; onCreate reads them back.
     */
    public static FormSentenceFrag5 newInstance(String param1, String param2) {
        FormSentenceFrag5 fragment = new FormSentenceFrag5();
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

        // The cast is unchecked, so the host must be a QuizActivity; the reference is kept for the
        // openDialog calls.
        activity = (QuizActivity) getActivity();
    }

    View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_form_sentence5, container, false);


        db = new DB_Queries(getActivity());
        sp = AppSP.getInstance(getActivity());

        tvPlusOne = view.findViewById(R.id.tvPlusOne);

        ivstar1 = view.findViewById(R.id.ivstar1);
        ivstar2 = view.findViewById(R.id.ivstar2);
        ivstar3 = view.findViewById(R.id.ivstar3);

        // The intent must carry extras with BaseClass.DATA and DATA2; a missing int key reads as
        // 0, and modeLevel is later used as a 1-based index.
        Bundle extras = getActivity().getIntent().getExtras();
        modeLevel = extras.getInt(BaseClass.DATA);
        modeCategory = extras.getInt(BaseClass.DATA2);
        LL1=(LinearLayout) view.findViewById(R.id.LLcV1);
        LL2=(LinearLayout) view.findViewById(R.id.LLcV2);

        life1 = (ImageView) view.findViewById(R.id.life1);
        life2 = (ImageView) view.findViewById(R.id.life2);
        life3 = (ImageView) view.findViewById(R.id.life3);
        tick2 = (ImageView) view.findViewById(R.id.tick2);
        tick3 = (ImageView) view.findViewById(R.id.tick3);
        pause = (ImageView) view.findViewById(R.id.pause);

        pause.setOnClickListener(this);

        level=view.findViewById(R.id.tvLevel);
        level.setText("Level:"+sp.readInt(Constant.LEVEL_COUNTER));

        tv1Setting1 = (TextView) view.findViewById(R.id.tv1Setting1);
        tv1Setting2 = (TextView) view.findViewById(R.id.tv1Setting2);
        tv1Setting3 = (TextView) view.findViewById(R.id.tv1Setting3);


        // setValues writes into tv1Setting1, LL1 and LL2, so it must run after they are found; the
        // timers start only once the first question is on screen.
        setValues();
        setTimer1();
        setTimer2();

        return view;
    }

    /**
     * Builds the question at index quesCount. The text is split on commas, and the words go into
     * answerArrayList in order and into answerShuffle in random order. The shuffled copy labels
     * the tiles and the ordered copy tags the slots, so for "I,am,happy" the slots expect I, am,
     * happy from left to right while the tiles may appear in any order.
     */
    private void setValues() {

        answerArrayList = new ArrayList<>();
        answerShuffle=new ArrayList<>();
        answerArray=Question.selectedQuestionList.get(quesCount).getQuestion().split(",");
        for (int i=0;i<answerArray.length;i++){
            answerArrayList.add(answerArray[i]);
            answerShuffle.add(answerArray[i]);
            Debuger.d("","answerArrayList/"+answerArrayList.get(i));
        }
        Collections.shuffle(answerShuffle);
        createQuestionViews(answerArrayList.size());
        createAnswerViews(answerArrayList.size());
        // The tiles already hold their text and the slots their tags, so the lists can be emptied
        // before the next call.
        answerArrayList.clear();
        answerShuffle.clear();
        // Shows the number of finished questions, but only while it is 10 or less.
        if (quesCount<=10){
            tv1Setting1.setText(""+quesCount);
        }

    }

    /**
     * Row bookkeeping for the two builders: remainder is the cell count of the next row, and
     * divide is the number of full rows of four.
     */
    int remainderQues;
    int remainderAns;
    int divideQues;
    int divideAns;

    // Lays the shuffled words out in rows of at most four.
    public void createQuestionViews(int noOfCarrots) {
        // Drops the previous question's rows from the layout; array_text still keeps its
        // references to the old tiles.
        LL1.removeAllViews();

        Debuger.d(TAG,"noOfCarrots: "+noOfCarrots);
        // Worked case with 9 words: divideQues is 2, so the loop builds three rows, 4 cells, then
        // 4 with 5 words left, then the last 1.
        if (noOfCarrots > 4) {
            Debuger.d(TAG,"if noOfViews: "+noOfCarrots);
            remainderQues = 4;
            divideQues = noOfCarrots / 4;
            Debuger.d(TAG,"divideQues: "+ divideQues);

            int i = 0;
            for (int k = 0; k <= divideQues; k++) {
                Debuger.d(TAG,"remainderQues: "+ remainderQues);
                LinearLayout linearLayout = new LinearLayout(getActivity());
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.removeAllViews();


                // i keeps running across rows so each cell takes the next shuffled word, while
                // noOfCarrots counts down the words still to place.
                for (int j = 0; j < remainderQues; j++) {
                    LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View addView = layoutInflater.inflate(R.layout.form_sentence_view, null);
                    final TextView option = (TextView) addView.findViewById(R.id.LLOrder);
                    YoYo.with(Techniques.RotateInDownRight)
                            .duration(2000)
                            .playOn(option);
                    option.setText(answerShuffle.get(i));
                    option.setBackgroundResource(R.drawable.stage1_option);
                    linearLayout.addView(addView);
                    option.setOnTouchListener(this);
                    array_text.add(option);
                    i++;
                    noOfCarrots--;
                }

                // Sizes the next row: four while more than four words remain, otherwise the
                // leftover count.
                if (noOfCarrots > 4) {
                    remainderQues = 4;
                    Debuger.d(TAG,"IFnoOfCarrots: "+ noOfCarrots);
                } else {
                    remainderQues = noOfCarrots;
                    Debuger.d(TAG,"ELSEnoOfCarrots: "+ noOfCarrots);
                }

                LL1.setOrientation(LinearLayout.VERTICAL);
                LL1.addView(linearLayout);

            }

        } else {
            // Four or fewer words fit in one horizontal row placed straight into LL1, with no
            // nested row layouts.
            Debuger.d(TAG,"else noOfCarrots: "+ noOfCarrots);
            LL1.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < noOfCarrots; i++) {
                LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View addView = layoutInflater.inflate(R.layout.form_sentence_view, null);
                final TextView option = (TextView) addView.findViewById(R.id.LLOrder);
                YoYo.with(Techniques.RotateInDownRight)
                        .duration(2000)
                        .playOn(option);
                option.setText(answerShuffle.get(i));
                option.setBackgroundResource(R.drawable.stage1_option);
                LL1.addView(addView);
                option.setOnTouchListener(this);
                array_text.add(option);
            }
        }
    }
    // Lays the empty drop targets out in rows of at most four, tagged with the expected word.
    public void createAnswerViews(int noOfCarrots) {
        // Same row layout as createQuestionViews, but it reads answerArrayList in sentence order,
        // so each slot's position matches the word's place in the sentence.
        LL2.removeAllViews();

        Debuger.d(TAG,"noOfCarrots: "+noOfCarrots);
        if (noOfCarrots > 4) {
            Debuger.d(TAG,"if noOfViews: "+noOfCarrots);
            remainderAns = 4;
            divideAns = noOfCarrots / 4;
            Debuger.d(TAG,"divideAns: "+ divideAns);

            int i = 0;
            for (int k = 0; k <= divideAns; k++) {
                Debuger.d(TAG,"remainderAns: "+ remainderAns);
                LinearLayout linearLayout = new LinearLayout(getActivity());
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.removeAllViews();


                for (int j = 0; j < remainderAns; j++) {
                    LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View addView = layoutInflater.inflate(R.layout.form_sentence_view, null);
                    final TextView option = (TextView) addView.findViewById(R.id.LLOrder);
                    YoYo.with(Techniques.RotateInDownRight)
                            .duration(2000)
                            .playOn(option);
                    // The tag is the word this slot accepts; onDrag compares the dropped tile's
                    // text with it, and the slot shows no text until it is filled.
                    option.setTag(answerArrayList.get(i));
                    option.setBackgroundResource(R.drawable.stage1_normal);
                    linearLayout.addView(addView);
                    option.setOnDragListener(this);
                    array_rv.add(option);
                    i++;
                    noOfCarrots--;
                }

                if (noOfCarrots > 4) {
                    remainderAns = 4;
                    Debuger.d(TAG,"IFnoOfCarrots: "+ noOfCarrots);
                } else {
                    remainderAns = noOfCarrots;
                    Debuger.d(TAG,"ELSEnoOfCarrots: "+ noOfCarrots);
                }

                LL2.setOrientation(LinearLayout.VERTICAL);
                LL2.addView(linearLayout);

            }

        } else {
            Debuger.d(TAG,"else noOfCarrots: "+ noOfCarrots);
            LL2.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < noOfCarrots; i++) {
                LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View addView = layoutInflater.inflate(R.layout.form_sentence_view, null);
                final TextView option = (TextView) addView.findViewById(R.id.LLOrder);
                YoYo.with(Techniques.RotateInDownRight)
                        .duration(2000)
                        .playOn(option);
                option.setTag(answerArrayList.get(i));
                option.setBackgroundResource(R.drawable.stage1_normal);
                LL2.addView(addView);
                option.setOnDragListener(this);
                array_rv.add(option);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pause) {
            AppStaticFinals.playTap(getActivity());

            // Pausing saves progress and opens the end dialog with the stars earned so far.
            db.updateLevel(modeCategory,modeLevel+1,starCount);
            // modeLevel is 1-based, so entry modeLevel-1 holds this level's stored star count. A
            // new count is written only when it is strictly greater; otherwise the stored count is
            // written back. The fourth-wrong path below uses >= instead.
            if (starCount>Level.selectedLevelList.get(modeLevel-1).getNoOfStar()) {
                db.updateStar(modeCategory, modeLevel, starCount);
            }else{
                db.updateLevel(modeCategory,modeLevel,Level.selectedLevelList.get(modeLevel-1).getNoOfStar());
            }


            activity.openDialog(text1,text2,text3,starCount);
        }
    }



    @Override
    public boolean onDrag(View view, DragEvent event) {

        // The local state is the tile that onTouch passed to startDrag, so every event of one drag
        // refers to the same view.
        View draggedView = (View) event.getLocalState();
        switch (event.getAction()) {


            case DragEvent.ACTION_DROP:
                ///////// This will get the parent of the text view who is dropping........
                final ViewGroup dragParent = (ViewGroup) draggedView.getParent();
                final TextView dragged = (TextView) draggedView;
                TextView target = (TextView) view;

                // The match ignores case, and only an empty target takes a word. A correct drop
                // moves the word into the target and hides the source row cell.
                if (dragged.getText().toString().equalsIgnoreCase(view.getTag().toString()) && target.getText().length() == 0) {
                    target.setText(dragged.getText());
                    target.setBackgroundResource(R.drawable.stage1_option);
                    // Removing the touch listener stops a placed tile from starting another drag.
                    draggedView.setOnTouchListener(null);
                    dragged.setText("");
                    dragParent.setVisibility(View.INVISIBLE);

                    count = count + 1;
                } else {
                    // Any drop onto a slot that expects a different word, or that is already
                    // filled, costs a life.
                    AppStaticFinals.playWrong(getActivity());
                    wrongCount = wrongCount + 1;
                    if (wrongCount == 1) {
                        life1.setBackgroundResource(R.drawable.life_end);
                    } else if (wrongCount == 2) {
                        life2.setBackgroundResource(R.drawable.life_end);
                    } else if (wrongCount == 3) {
                        life3.setBackgroundResource(R.drawable.life_end);
                    } else if (wrongCount == 4) {

                        // Fourth wrong drop: the counters go back to zero, the stars earned so far
                        // are saved, the dialog opens and starCount is cleared afterwards.
                        wrongCount = 0;
                        correctCount = 0;
                        quesCount = 0;

                        Debuger.d(TAG, "getAuthorData/" + "correct/PopUP");
                        db.updateLevel(modeCategory,modeLevel+1,starCount);
                        if (starCount>=Level.selectedLevelList.get(modeLevel-1).getNoOfStar()) {
                            db.updateStar(modeCategory, modeLevel, starCount);
                        }else{
                            db.updateLevel(modeCategory,modeLevel,Level.selectedLevelList.get(modeLevel-1).getNoOfStar());
                        }


                        activity.openDialog(text1,text2,text3,starCount);
                        starCount=0;

                        /// AD SHOW
                        if (((QuizActivity) getActivity()).interstitialAds != null) {
                            ((QuizActivity) getActivity()).interstitialAds.show(getActivity());
                            ((QuizActivity) getActivity()).loadFullAdd(getActivity());
                        }
                    }
                }

                // Both sides grow across questions, so they are equal only once every tile built
                // so far has been placed; the check also runs after wrong drops, where count is
                // unchanged.
                if (count == array_text.size()) {
                    // More questions remain while quesCount is below the last index; with 12
                    // questions, finishing indices 0 to 10 moves on and finishing index 11
                    // completes the level.
                    if (quesCount < Question.selectedQuestionList.size() - 1) {
                        AppStaticFinals.playCorrect(getActivity());
                        quesCount = quesCount + 1;
                        tvPlusOne.setVisibility(View.VISIBLE);
                        tvPlusOne.setText("+1");
                        tvPlusOne.setBackgroundResource(0);

                        YoYo.with(Techniques.ZoomIn)
                                .duration(750)
                                .playOn(tvPlusOne);

                        // The "+1" zooms in over 750 ms and then starts sliding out once that
                        // animation has run.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                YoYo.with(Techniques.SlideOutUp)
                                        .duration(750)
                                        .playOn(tvPlusOne);
                            }
                        }, 750);

                        // Ten finished questions earn the first star.
                        if (quesCount>=10){
                            starCount=1;
                            ivstar1.setBackgroundResource(R.drawable.star_unlock);
                        }



                        // The slots rotate out over 2000 ms, and setValues is posted with the same
                        // delay, so the next question appears after the animation ends.
                        for (int i=0;i<array_rv.size();i++){
                            YoYo.with(Techniques.RotateOutDownRight)
                                    .duration(2000)
                                    .playOn(array_rv.get(i));
                        }

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setValues();
                            }
                        }, 2000);


                    } else {
                        // Last question finished: the count goes up one more time and stars are
                        // decided before the level result is saved.
                        AppStaticFinals.playCheers(getActivity());
                        Debuger.d(TAG, "getAuthorData/" + "level/levelComplete");
                        quesCount=quesCount+1;
                        if (quesCount>=10){
                            starCount=1;
                            ivstar1.setBackgroundResource(R.drawable.star_unlock);
                        }
                        tv1Setting1.setText(quesCount+"");
                        // The timer checks overwrite starCount: 3 if neither countdown has ended,
                        // 2 if only the 1:30 one has ended, and the value from the ten-question
                        // check if both have ended. Finishing 1:45 into the round leaves timeOver2
                        // true and timeOver false, which gives 2.
                        if (!timeOver && !timeOver2) {
                            starCount=3;
                            ivstar2.setBackgroundResource(R.drawable.star_unlock);
                            ivstar3.setBackgroundResource(R.drawable.star_unlock);

                        }else if (!timeOver2){
                            starCount=2;
                            ivstar2.setBackgroundResource(R.drawable.star_unlock);


                        }else if (!timeOver){
                            starCount=2;
                            ivstar2.setBackgroundResource(R.drawable.star_unlock);
                        }
                        //// update and unlock level
                        db.updateLevel(modeCategory,modeLevel+1,starCount);
                        if (starCount>Level.selectedLevelList.get(modeLevel-1).getNoOfStar()) {
                            db.updateStar(modeCategory, modeLevel, starCount);
                        }else{
                            db.updateLevel(modeCategory,modeLevel,Level.selectedLevelList.get(modeLevel-1).getNoOfStar());
                        }

                        activity.openDialog(text1,text2,text3,starCount);


                        /// AD SHOW
                        if (((QuizActivity) getActivity()).interstitialAds != null) {
                            ((QuizActivity) getActivity()).interstitialAds.show(getActivity());
                            ((QuizActivity) getActivity()).loadFullAdd(getActivity());
                        }


                        //////// LEVEL COMPLETE//
                    }


                }
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // Every listening view receives this event at the end of a drag, whether or not it
                // was dropped, so a tile dropped anywhere reappears. A placed tile stays hidden
                // because its parent cell was made invisible.
                if (draggedView != null) {
                    draggedView.setVisibility(View.VISIBLE);
                }

                break;
            default:
                break;
        }
        // Returning true for every event, including the drag start, keeps this slot receiving the
        // rest of the drag, the drop among them.
        return true;
    }

    /**
     * Counts down 120000 ms in 1000 ms ticks into tv1Setting3; when it finishes it shows 0:00,
     * marks tick3 and sets timeOver. The else branch cancels the running countdown instead.
     */
    public void setTimer1() {
        if (!timerHasStarted) {
            countDownTimer = new CountDownTimer(120000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // With 75000 ms left, the m:ss pattern in UTC gives 1:15.
                    SimpleDateFormat df = new SimpleDateFormat("m:ss");
                    // Format the remaining duration, not a local wall-clock time
                    df.setTimeZone(TimeZone.getTimeZone("UTC"));
                    tv1Setting3.setText(df.format(millisUntilFinished));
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
    /**
     * The same scheme as setTimer1, but it runs for 90000 ms, shows the time in tv1Setting2, marks
     * tick2 and sets timeOver2.
     */
    public void setTimer2() {
        if (!timerHasStarted2) {
            countDownTimer2 = new CountDownTimer(90000, 1000) {
                public void onTick(long millisUntilFinished) {
                    SimpleDateFormat df = new SimpleDateFormat("m:ss");
                    df.setTimeZone(TimeZone.getTimeZone("UTC"));

                    tv1Setting2.setText(df.format(millisUntilFinished));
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



    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // A drag starts as soon as the finger goes down, with no need for a long press.
        if (motionEvent.getAction()==MotionEvent.ACTION_DOWN){
            ClipData clipData=ClipData.newPlainText("","");
            View.DragShadowBuilder builder = new View.DragShadowBuilder(view);
            // Passing the view as local state lets onDrag read the tile back through
            // getLocalState; the clip data itself carries nothing.
            view.startDrag(clipData, builder, view, 0);

            tv_tempOption=(TextView) view;
            touchText=tv_tempOption.getText().toString();

            // The tile is hidden while dragged so only its shadow moves; ACTION_DRAG_ENDED in
            // onDrag shows it again.
            view.setVisibility(View.INVISIBLE);



            return true;
        }

        // Other touch actions are not consumed here.
        return false;
    }








    /**
     * Forwards the Uri to the host, but only while a listener is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time when the host does not implement OnFragmentInteractionListener,
        // rather than failing later when a callback is made.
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
        // Pending questions, the "+1" and the countdowns must not run on the detached fragment.
        handler.removeCallbacksAndMessages(null);
        countDownTimer.cancel();
        countDownTimer2.cancel();
    }
}
