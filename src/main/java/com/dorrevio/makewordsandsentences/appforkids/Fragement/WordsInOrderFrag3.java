/*
 * Runs one word-ordering level: each question's comma-separated words appear as shuffled tiles
 * that the child drags onto slots until every tile shows the word its slot expects. setValues
 * builds the board for the current quesCount through createViews. onTouch starts a drag and
 * records the dragged tile, and onDrag swaps two tiles' words on a correct drop or spends a life
 * on a wrong one. Solving a question advances quesCount and rebuilds the board once the tiles have
 * animated out; solving the last question, a fourth wrong drop, or pressing pause writes stars
 * through DB_Queries and opens the host QuizActivity's result dialog. A two-minute CountDownTimer
 * runs alongside and decides the third star.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dorrevio.makewordsandsentences.appforkids.Model.Question;
import com.dorrevio.makewordsandsentences.appforkids.QuizActivity;
import com.dorrevio.makewordsandsentences.appforkids.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TimeZone;

/**
 * Acts as its own click, touch and drag listener, so every tile, every slot and the pause button
 * all route into the three callbacks below, which share the board state held in these fields.
 */
public class WordsInOrderFrag3 extends Fragment implements View.OnClickListener, View.OnTouchListener, View.OnDragListener {
    // LinearLayout
    LinearLayout LL1;


    // Declarations
    View view;
    /**
     * tick3 is the timer icon that onFinish switches to the timer_end image; ivstar1 to ivstar3
     * switch to star_unlock as stars are earned.
     */
    ImageView pause, ivstar1, ivstar2,ivstar3,tick3;

    // TextView
    TextView tvPlusOne, tv1Setting2;
    TextView level,tv1Setting3;

    // DB
    DB_Queries db;
    // Sp
    AppSP sp;
    // QuizActivity
    QuizActivity activity;
    /**
     * Read from the launching intent's extras and passed unchanged to every DB_Queries update.
     */
    int modeCategory;
    /**
     * Treated as 1-based: Level.selectedLevelList is read at modeLevel - 1, so it must be at least
     * 1.
     */
    int modeLevel;
    // As per Question size
    int remainderAns;
    /**
     * Row sizing for createViews: remainderAns is the tile count of the row being built, and
     * divideAns is word count / 4; the row loop runs divideAns + 1 times.
     */
    int divideAns;

    // ArrayList
    ArrayList<TextView> array_text;
    /**
     * array_rv.get(i) is the slot that holds array_text.get(i); both solved checks compare them
     * index by index, so the two lists are appended together.
     */
    ArrayList<RelativeLayout> array_rv;
    /**
     * answerArrayList holds the words in correct order and supplies the tags; answerShuffle holds
     * the same words shuffled and supplies the visible text. setValues fills both, then clears
     * them once createViews has read them.
     */
    ArrayList<String> answerArrayList;
    String[] answerArray;
    // Handler
    Handler handler;
    ArrayList<String> answerShuffle;

    // Strings
    String dragText, touchText;


    /**
     * Drag bookkeeping: onTouch sets tv_tempOption to the tile being dragged, and onDrag uses
     * tv_tempTarget and tv_tempswap for the tile already sitting in the drop slot.
     */
    TextView tv_tempOption, tv_tempTarget, tv_tempswap;
    // TAG
    private String TAG = "WordsInOrderFrag3";
    Button btnCheck;


    /**
     * Counts wrong drops since the last reset. Values 1 to 3 grey out life1 to life3; the fourth
     * ends the level and resets the count to 0.
     */
    int wrongCount = 0;
    int correctCount = 0;
    /**
     * Index into Question.selectedQuestionList of the question on the board, which also equals the
     * number of questions solved so far.
     */
    int quesCount = 0;
    ImageView life1, life2, life3;
    private OnFragmentInteractionListener mListener;

    /**
     * The lists and handler are made here, not in onCreateView, so they live as long as the
     * fragment object. The no-argument Handler binds to the looper of the thread that constructs
     * the fragment.
     */
    public WordsInOrderFrag3() {
        // Required public constructor
        array_text = new ArrayList<TextView>();
        array_rv = new ArrayList<RelativeLayout>();
        handler = new Handler();
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    /**
     * Started once from onCreateView and cancelled in onDetach.
     */
    private CountDownTimer countDownTimer;
    private boolean timerHasStarted = false;
    private String mParam2;
    /**
     * Goal labels for the result dialog, matching how onDrag awards stars: the first when
     * quesCount reaches 7, the second at 10 or more, the third for finishing before the 120000 ms
     * timer ends.
     */
    String text1 = "7 Right Answer";
    String text2 = "10 Right Answer";
    String text3 = "Beat Time 2:00";
    /**
     * Highest star tier reached, from 0 to 3. It is assigned rather than incremented, so each tier
     * overwrites the lower value.
     */
    int starCount=0;
    /**
     * Set by the timer's onFinish; while it is false, solving the last question earns the third
     * star.
     */
    private boolean timeOver=false;

    /**
     * Puts both strings into the argument bundle, and onCreate reads them back into mParam1 and
     * mParam2; arguments are kept when the framework recreates the fragment.
     */
    public static WordsInOrderFrag3 newInstance(String param1, String param2) {
        WordsInOrderFrag3 fragment = new WordsInOrderFrag3();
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_words_order3, container, false);
        // Shared Preference
        sp = AppSP.getInstance(getActivity());
        // DB
        db = new DB_Queries(getActivity());
        // The host must be a QuizActivity, because openDialog, interstitialAds and loadFullAdd are
        // all reached through this cast.
        activity = (QuizActivity) getActivity();
        // TextView
        tvPlusOne = (TextView) view.findViewById(R.id.tvPlusOne);


        ivstar1 = (ImageView) view.findViewById(R.id.ivstar1);
        ivstar2 = (ImageView) view.findViewById(R.id.ivstar2);
        ivstar3 = (ImageView) view.findViewById(R.id.ivstar3);

        // LinearLayout
        LL1 = (LinearLayout) view.findViewById(R.id.LLcV1);
        btnCheck = (Button) view.findViewById(R.id.btnCheck);

        // Bundle
        Bundle extra = getActivity().getIntent().getExtras();
        // The launching intent must carry extras, since getExtras() is dereferenced directly; DATA
        // is read as the level and DATA2 as the category.
        modeLevel = extra.getInt(BaseClass.DATA);
        modeCategory = extra.getInt(BaseClass.DATA2);



        pause = (ImageView) view.findViewById(R.id.pause);
        pause.setOnClickListener(this);

        level=(TextView) view.findViewById(R.id.tvLevel);
        // Shows the stored LEVEL_COUNTER value, not modeLevel.
        level.setText("Level:" + sp.readInt(Constant.LEVEL_COUNTER));


        life1=(ImageView) view.findViewById(R.id.life1);
        life2=(ImageView) view.findViewById(R.id.life2);
        life3=(ImageView) view.findViewById(R.id.life3);
        tick3=(ImageView) view.findViewById(R.id.tick3);
        tv1Setting2=(TextView) view.findViewById(R.id.tv1Setting2);
        tv1Setting3=(TextView) view.findViewById(R.id.tv1Setting3);
        // All views must be found before this point, because createViews fills LL1 and setValues
        // writes tv1Setting2; the timer then starts along with the first board.
        setValues();
        setTimer();
        return view;
    }

    /**
     * Builds the board for question quesCount. It splits the question text into words, makes a
     * shuffled copy, and hands the word count to createViews, which reads both lists by index
     * before they are cleared here.
     */
    private void setValues() {
        answerArrayList = new ArrayList<String>();
        answerShuffle = new ArrayList<String>();
         // Splits on bare commas, so a space after a comma stays part of the next word in both
         // text and tag; for example "I,am,happy" gives three tiles.
         answerArray = Question.selectedQuestionList.get(quesCount).getQuestion().split(",");


        for (int i = 0; i < answerArray.length; i++) {
            answerArrayList.add(answerArray[i]);
            answerShuffle.add(answerArray[i]);
            Debuger.d(TAG, "answerArrayList/" + answerArrayList.get(i));
        }
        // Only the copy is shuffled, so answerArrayList keeps the original order that the tags
        // encode.
        Collections.shuffle(answerShuffle);
        createViews(answerArrayList.size());
        // Clear ArrayList
        answerArrayList.clear();
        answerShuffle.clear();


       // quesCount here is the number already solved, so the counter shows 0 on the first board.
       if(quesCount<=10){
           tv1Setting2.setText(""+quesCount);
       }


    }


    /**
     * Lays out one tile per word in LL1. Tile i shows shuffled word i, while both the tile and its
     * slot carry correct word i as a tag. Tiles that land in place by chance are then locked. Up
     * to 4 words fit in one horizontal row; more are split into stacked rows of up to 4.
     */
    public void createViews(int noOfCarrots) {

        LL1.removeAllViews();

        Debuger.d(TAG, "noOfCarrots: " + noOfCarrots);
        if (noOfCarrots > 4) {

            Debuger.d(TAG, "if noOfViews: " + noOfCarrots);
            remainderAns = 4;
            divideAns = noOfCarrots / 4;
            Debuger.d(TAG, "divideAns: " + divideAns);
            int aCounter = 0;
            // Trace for 10 words: divideAns = 2, so rows i = 0, 1, 2 get 4, 4 and 2 tiles, because
            // remainderAns is recomputed from the words left (6, then 2, then 0).
            for (int i = 0; i <= divideAns; i++) {
                Debuger.d(TAG, "remainderAns: " + remainderAns);


                LinearLayout LL2 = new LinearLayout(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LL2.setLayoutParams(params);
                LL2.setOrientation(LinearLayout.HORIZONTAL);
                LL2.removeAllViews();
                for (int j = 0; j < remainderAns; j++) {

                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View addView = inflater.inflate(R.layout.word_order_view, null);
                    RelativeLayout linear = (RelativeLayout) addView.findViewById(R.id.linear);
                    TextView LLOrder = (TextView) addView.findViewById(R.id.LLOrder);

                    YoYo.with(Techniques.RotateInDownRight)
                            .duration(3000)
                            .playOn(LLOrder);

                    // aCounter keeps running across rows, so it indexes the flat word lists: the
                    // visible word comes from the shuffle and the tags from the correct order.
                    LLOrder.setText(answerShuffle.get(aCounter));
                    LLOrder.setTag(answerArrayList.get(aCounter));
                    LLOrder.setBackgroundResource(R.drawable.orange_tab);

                    linear.setTag(answerArrayList.get(aCounter));
                    LL2.addView(addView);
                    LLOrder.setOnTouchListener(this);
                    linear.setOnDragListener(this);
                    array_text.add(LLOrder);
                    array_rv.add(linear);
                    // noOfCarrots now counts the words not yet placed, and that number sizes the
                    // next row below.
                    noOfCarrots -= 1;
                    aCounter++;
                }

                if (noOfCarrots > 4) {
                    remainderAns = 4;
                    Debuger.d(TAG, "IFnoOfCarrots: " + noOfCarrots);

                } else {
                    remainderAns = noOfCarrots;
                    Debuger.d(TAG, "ELSEnoOfCarrots: " + noOfCarrots);
                }
                LL1.setOrientation(LinearLayout.VERTICAL);
                LL1.addView(LL2);
            }

        } else {
            Debuger.e(TAG, "else noOfCarrots: " + noOfCarrots);
            // With four or fewer words, all tiles go straight into LL1 as a single horizontal row.
            LL1.setOrientation(LinearLayout.HORIZONTAL);
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (int i = 0; i < noOfCarrots; i++) {
                View addView = inflater.inflate(R.layout.word_order_view, null);
                RelativeLayout linear = (RelativeLayout) addView.findViewById(R.id.linear);
                TextView LLOrder = (TextView) addView.findViewById(R.id.LLOrder);

                YoYo.with(Techniques.RotateInDownRight)
                        .duration(2000)
                        .playOn(LLOrder);


                LLOrder.setText(answerShuffle.get(i));
                LLOrder.setBackgroundResource(R.drawable.orange_tab);
                LLOrder.setTag(answerArrayList.get(i));
                linear.setTag(answerArrayList.get(i));
                LL1.addView(addView);
                LLOrder.setOnTouchListener(this);
                linear.setOnDragListener(this);
                array_text.add(LLOrder);
                array_rv.add(linear);
            }

        }

        // A tile whose shuffled word already equals its slot's tag loses its touch listener, so it
        // cannot be dragged away.
        int count = 0;
        for (int i = 0; i < array_text.size(); i++) {
            String tileText = array_text.get(i).getText().toString();
            Debuger.d(TAG, "Tag/" + array_text.get(i).getText() + "/Tag/" + array_rv.get(i).getTag());
            if (array_text.get(i).getText().equals(array_rv.get(i).getTag())) {
                array_text.get(i).setOnTouchListener(null);
                Debuger.d(TAG, "count//if/" + array_text.size());
                count += 1;
            } else {
                Debuger.d(TAG, "count//else" + array_text.size());
            }


        }
        // If every tile in array_text already matches its slot, nothing is left to drag, so
        // setValues reshuffles the same question (quesCount is unchanged) and this check runs
        // again on the new board.
        if (count == array_text.size()) {
            setValues();
        }

    }

    //external usage of drag effect
    @Override
    public boolean onDrag(View v, DragEvent event) {
        // The dragged tile, passed as local state by startDrag in onTouch; here it is used only to
        // show the tile again when the drag ends.
        View view = (View) event.getLocalState();
        final int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DROP:

                int count = 0;
                // A drop is accepted only when the slot's tag, which is the correct word, matches
                // the dragged tile's text exactly, as in the solved check.
                if (v.getTag().toString().equals(tv_tempOption.getText().toString())) {

                    // The slot's first child is the tile currently in it. Its word and the dragged
                    // word are swapped, so the dragged tile's view stays where it was but now
                    // shows the displaced word.
                    ViewGroup rellayout = (ViewGroup) v;
                    tv_tempTarget = (TextView) rellayout.getChildAt(0);
                    dragText = tv_tempTarget.getText().toString();

                    tv_tempswap = tv_tempTarget;
                    tv_tempswap.setText(touchText);

                    tv_tempOption.setText(dragText);
                    // The filled slot is now correct, so its tile can no longer be dragged and the
                    // slot stops receiving drop callbacks.
                    tv_tempswap.setOnTouchListener(null);
                    v.setOnDragListener(null);

                    // Recounts every tile in array_text against its slot and locks each one that
                    // now matches; only a full count finishes the question.
                    for (int i = 0; i < array_text.size(); i++) {
                        String tileText = array_text.get(i).getText().toString();

                        Debuger.d(TAG, "Tag/" + array_text.get(i).getText() + "/Tag/" + array_rv.get(i).getTag());
                        if (array_text.get(i).getText().equals(array_rv.get(i).getTag())) {
                            count += 1;

                            array_text.get(i).setOnTouchListener(null);

                            Debuger.d(TAG, "count/" + count + "/if/" + array_text.size());
                        } else {
                            Debuger.d(TAG, "count/" + count + "/else" + array_text.size());
                        }
                    }


                } else {
                    // A rejected drop leaves count at 0, and array_text is never empty after
                    // createViews, so the completion block below is skipped and the tile simply
                    // reappears on ACTION_DRAG_ENDED.
                    AppStaticFinals.playWrong(getActivity());
                   wrongCount=   wrongCount+1;
                    if(wrongCount==1){
                        life1.setBackgroundResource(R.drawable.life_end);
                    }else  if(wrongCount==2){
                        life2.setBackgroundResource(R.drawable.life_end);
                    }else  if(wrongCount==3){
                        life3.setBackgroundResource(R.drawable.life_end);
                    }else if(wrongCount==4){
                        // A fourth wrong drop, after all three lives are spent, resets the counter
                        // and ends the level with the stars earned so far.
                        wrongCount = 0;
                        Debuger.d(TAG, "getAuthorData/correct/PopUP");
                        // Database Update
                        db.updateLevel(modeCategory, modeLevel + 1, starCount);

                        // Calls updateStar with starCount when it is at least the stored
                        // getNoOfStar value for this level; otherwise updateLevel is given the
                        // stored value. This path compares with >=, while the other two save paths
                        // use >.
                        if (starCount >= Level.selectedLevelList.get(modeLevel - 1).getNoOfStar()) {
                            db.updateStar(modeCategory, modeLevel, starCount);
                        } else {
                            db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());
                        }
                        activity.openDialog(text1, text2, text3, starCount);
                        // The interstitial is shown only if QuizActivity holds one, and
                        // loadFullAdd is called right after.
                        if(((QuizActivity)getActivity()).interstitialAds !=null){
                            ((QuizActivity)getActivity()).interstitialAds.show(getActivity());
                            ((QuizActivity)getActivity()).loadFullAdd(getActivity());
                        }
                    }

                }


                //Change is complete so we assign all iteam process again
                if (count == array_text.size()) {
                    // Not the last question: the solve is counted, celebrated, and the board is
                    // rebuilt after the tiles leave. For example, with 12 questions, solves 1 to
                    // 11 come here and the 12th goes to the else branch.
                    if (quesCount < Question.selectedQuestionList.size() - 1) {
                        AppStaticFinals.playCorrect(getActivity());
                        quesCount++;
                        tvPlusOne.setVisibility(View.VISIBLE);
                        tvPlusOne.setText("+1");
                        tvPlusOne.setBackgroundResource(0);
                        YoYo.with(Techniques.ZoomIn)
                                .duration(750)
                                .playOn(tvPlusOne);
                        // Starts the +1 slide-out once the 750 ms zoom-in has played.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                YoYo.with(Techniques.SlideOutUp)
                                        .duration(750)
                                        .playOn(tvPlusOne);
                            }
                        }, 750);
                        // quesCount is the solved count after the increment above, so the first
                        // star appears exactly on the 7th solve and the second from the 10th on;
                        // solves 8 and 9 change no star.
                        if (quesCount == 7) {
                           starCount =1;
                            ivstar1.setBackgroundResource(R.drawable.star_unlock);
                            tvPlusOne.setText("");
                            tvPlusOne.setBackgroundResource(R.drawable.star_unlock);

                        }else  if(quesCount >=10){
                            starCount =2;
                            ivstar2.setBackgroundResource(R.drawable.star_unlock);
                        }
                        for (int i = 0; i < array_text.size(); i++) {
                            YoYo.with(Techniques.RotateOutDownRight)
                                    .duration(2000)
                                    .playOn(array_text.get(i));

                        }
                        // The delay matches the 2000 ms rotate-out, so setValues replaces the old
                        // tiles only after their animation has run.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setValues();
                            }
                        }, 2000);


                        // Level Complete or failed MODE
                    } else {

                        // Last question solved: the pre-increment below counts it, so a
                        // 10-question list reaches quesCount 10 and earns the second star.
                        AppStaticFinals.playCheers(getActivity());
                        Debuger.d(TAG, "getAuthorData/level/levelComplete");
                        // Correct on last question
                        if (++quesCount >= 10) {
                            starCount =2;
                            ivstar2.setBackgroundResource(R.drawable.star_unlock);
                        }

                        // Finishing before the timer runs out sets starCount to 3, however many
                        // questions were solved.
                        if(timeOver==false){
                            starCount =3;
                            ivstar3.setBackgroundResource(R.drawable.star_unlock);
                        }

                        tv1Setting2.setText(""+quesCount);

                        // Database Update
                        db.updateLevel(modeCategory, modeLevel + 1, starCount);

                        // Calls updateStar only when starCount beats the stored getNoOfStar value;
                        // otherwise updateLevel for modeLevel receives the stored value instead of
                        // the lower starCount.
                        if (starCount > Level.selectedLevelList.get(modeLevel - 1).getNoOfStar()) {
                            db.updateStar(modeCategory, modeLevel, starCount);
                        } else {
                            db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());
                        }
                        activity.openDialog(text1, text2, text3, starCount);
                        if(((QuizActivity)getActivity()).interstitialAds !=null){
                            ((QuizActivity)getActivity()).interstitialAds.show(getActivity());
                            ((QuizActivity)getActivity()).loadFullAdd(getActivity());
                        }
                    }

                }


                break;
            // Delivered to every slot listener that took part in the drag, so this can run several
            // times; each run only makes the same dragged tile visible.
            case DragEvent.ACTION_DRAG_ENDED:
                // Show the dragged view again once the drag is over
                view.setVisibility(View.VISIBLE);
                break;
        }
        // Returning true for every event, including ACTION_DRAG_STARTED, keeps each slot that
        // still has this listener as a drop target for the drag.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Starts the drag on the first touch instead of waiting for movement, passing the tile
        // itself as the local state that onDrag reads back.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(data, shadowBuilder, v, 0);
            tv_tempOption = (TextView) v;
            // This word is what onDrag writes into the slot's tile when the drop is accepted.
            touchText = tv_tempOption.getText().toString();
            // The tile is hidden while only its shadow moves; ACTION_DRAG_ENDED in onDrag shows it
            // again.
            v.setVisibility(View.INVISIBLE);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Starts a two-minute countdown that updates tv1Setting3 once a second. timerHasStarted is
     * checked first, and its else branch cancels an existing timer instead.
     */
    public void setTimer() {
        if (!timerHasStarted) {
            countDownTimer = new CountDownTimer(120000, 1000) {

                public void onTick(long millisUntilFinished) {
                    // Format the remaining duration, not a local clock time
                    SimpleDateFormat timeFormat = new SimpleDateFormat("m:ss");
                    timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    // millisUntilFinished is a duration, so 95000 ms formats as "1:35".
                    String timeRemaining = timeFormat.format(millisUntilFinished);
                    tv1Setting3.setText(timeRemaining);


                }

                public void onFinish() {
                    tv1Setting3.setText("0:00");
                    tick3.setBackgroundResource(R.drawable.timer_end);

                    // From this point on, finishing the level can no longer earn the third star.
                    timeOver=true;
                }

            }.start();
        }

        else {
            countDownTimer.cancel();
            timerHasStarted = false;
        }
    }

    /**
     * Forwards to the host listener, which is null before onAttach and after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener, or attaching fails with
        // a RuntimeException.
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
        // Nothing posted or timed may run once the fragment has left its activity
        handler.removeCallbacksAndMessages(null);
        countDownTimer.cancel();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            // Pause saves progress the same way as the end of a level and opens the result dialog
            // with the current starCount, but shows no interstitial.
            case R.id.pause:
                // SFX
                AppStaticFinals.playTap(getActivity());
                // Database Update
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
}
