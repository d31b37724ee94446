/*
 * Runs a word-ordering round in which each question's comma-separated words appear as shuffled
 * tiles, and the player drags a tile onto the slot tagged with that tile's word, which swaps the
 * two slot texts. onCreateView binds the views, reads the level and category from the activity's
 * intent, builds the first question through setValues and createViews, and starts a 2:00 and a
 * 1:30 countdown. onTouch records the grabbed tile, and onDrag checks it when it is dropped. A
 * solved row advances quesCount. The last question, a fourth wrong drop or the pause button scores
 * stars from the question count and the timer flags, stores them through DB_Queries and opens the
 * activity's dialog.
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

public class WordsInOrderFrag5 extends Fragment implements  View.OnClickListener,View.OnTouchListener,View.OnDragListener {

    private String TAG = "WordsInOrderFrag5";
    DB_Queries db;
    QuizActivity activity;
    TextView level, tv1Setting1;
    ImageView life1, life2, life3, pause;
    /**
     * Words of the current question in their correct order, split from the question text on
     * commas.
     */
    String[] answerArray;
    /**
     * answerArrayList keeps the correct order and answerShuffle holds a shuffled copy; createViews
     * reads both by the same index before setValues clears them.
     */
    ArrayList<String> answerArrayList, answerShuffle;
    /**
     * quesCount indexes Question.selectedQuestionList and also serves as the solved count shown in
     * tv1Setting1; wrongCount counts bad drops up to four; starCount is the score passed to the
     * database and the dialog; remainderAns and divideAns size the rows in createViews.
     */
    int wrongCount = 0, correctCount = 0, remainderAns, quesCount = 0, starCount = 0, divideAns, modeLevel, modeCategory;
    Button btnCheck;
    AppSP sp;
    TextView tvPlusOne;
    ImageView ivstar1, ivstar2, ivstar3;
    /**
     * Parallel lists filled by createViews: entry i of array_text is the tile inflated together
     * with slot i of array_rv, and every solved check compares that tile's text with that slot's
     * tag by index.
     */
    ArrayList<TextView> array_text = new ArrayList<>();
    ArrayList<RelativeLayout> array_rv = new ArrayList<>();

    /**
     * Container that receives the tiles or tile rows; createViews empties it before each build.
     */
    LinearLayout LL1;
    View view;
    /**
     * touchText is the grabbed tile's text when the drag began; dragText is the text the target
     * slot's tile held before the swap.
     */
    String touchText, dragText;
    /**
     * tv_tempOption is the tile set by onTouch and read by onDrag on drop, so every drop relies on
     * a preceding ACTION_DOWN; tv_tempTarget and tv_tempswap both refer to the tile inside the
     * slot being dropped on.
     */
    TextView tv_tempOption, tv_tempTarget, tv_tempswap;
    /**
     * Runs the delayed +1 slide-out and the next-question rebuild; onDetach drops whatever is
     * still pending.
     */
    Handler handler = new Handler();

    //Dialog
    String text1 = "10 Right Answer", text2 = "Beat Time 2:00", text3 = "Beat Time 1:30";

    //Time
    ImageView tick2, tick3;
    /**
     * tv1Setting2 shows the 1:30 countdown and tv1Setting3 the 2:00 one, paired with tick2 and
     * tick3.
     */
    TextView tv1Setting2, tv1Setting3;
    /**
     * countDownTimer runs the 2:00 goal and countDownTimer2 the 1:30 goal; both are started from
     * onCreateView and cancelled in onDetach.
     */
    private CountDownTimer countDownTimer, countDownTimer2;

    private boolean timerHasStarted = false;
    private boolean timerHasStarted2 = false;
    /**
     * timeOver is set when the 2:00 countdown finishes and timeOver2 when the 1:30 one does; the
     * end-of-level branch in onDrag turns an unexpired timer into extra stars.
     */
    private boolean timeOver = false, timeOver2 = false;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public WordsInOrderFrag5() {
        // Required empty public constructor
    }

    /**
     * Packs the two strings into the argument bundle that onCreate reads back.
     */
    public static WordsInOrderFrag5 newInstance(String param1, String param2) {
        WordsInOrderFrag5 fragment = new WordsInOrderFrag5();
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

        // The host must be a QuizActivity or this cast throws; openDialog is later called through
        // this reference.
        activity = (QuizActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_words_order5, container, false);
        db = new DB_Queries(getActivity());
        sp = AppSP.getInstance(getActivity());
        tvPlusOne = view.findViewById(R.id.tvPlusOne);
        ivstar1 = view.findViewById(R.id.ivstar1);
        ivstar2 = view.findViewById(R.id.ivstar2);
        ivstar3 = view.findViewById(R.id.ivstar3);
        LL1 = view.findViewById(R.id.LLcV1);
        btnCheck = view.findViewById(R.id.btnCheck);
        // The launching intent must carry extras. modeLevel is a level number later used as
        // modeLevel - 1 into Level.selectedLevelList, and modeCategory goes with it to every
        // database update.
        Bundle extras = getActivity().getIntent().getExtras();
        modeLevel = extras.getInt(BaseClass.DATA);
        modeCategory = extras.getInt(BaseClass.DATA2);
        pause=view.findViewById(R.id.pause);
        pause.setOnClickListener(this);
        level = (TextView) view.findViewById(R.id.tvLevel);
        level.setText("Level:"+sp.readInt(Constant.LEVEL_COUNTER));
        life1 = (ImageView) view.findViewById(R.id.life1);
        life2 = (ImageView) view.findViewById(R.id.life2);
        life3 = (ImageView) view.findViewById(R.id.life3);


        tick2 =view.findViewById(R.id.tick2);
        tick3 =view.findViewById(R.id.tick3);
        tv1Setting1=view.findViewById(R.id.tv1Setting1);
        tv1Setting2=view.findViewById(R.id.tv1Setting2);
        tv1Setting3=view.findViewById(R.id.tv1Setting3);

        // Builds the first question's tiles just before the timers start, so both countdowns cover
        // the whole level.
        setValues();

        setTimer1();
        setTimer2();

        return view;
    }


    /**
     * Loads question quesCount, splits its text on commas into the correct order, shuffles a copy
     * and hands both to createViews; for example "The,cat,sat" yields three tiles in shuffled
     * order whose slots are tagged The, cat and sat.
     */
    private void setValues() {

        answerArrayList = new ArrayList<>();
        answerShuffle = new ArrayList<>();

        answerArray = Question.selectedQuestionList.get(quesCount).getQuestion().split(",");
        for (int i = 0; i < answerArray.length; i++) {

            answerArrayList.add(answerArray[i]);
            answerShuffle.add(answerArray[i]);
            Debuger.d(TAG, "answerArrayList/" + answerArrayList.get(i));
        }

        Collections.shuffle(answerShuffle);
        createViews(answerArrayList.size());
        // Clearing is possible here because createViews has already copied every word into tile
        // text and tags.
        answerArrayList.clear();
        answerShuffle.clear();



        // The counter text stops updating past 10, the count that earns the first star.
        if (quesCount<=10) {
            tv1Setting1.setText(""+quesCount);
        }
    }


    /**
     * Lays out one tile per word, with this fragment as touch listener on each tile and drag
     * listener on each slot; tile text comes from answerShuffle, while both the tile tag and the
     * slot tag hold the correct word for that position.
     */
    public void createViews(int noOfCarrots) {
        LL1.removeAllViews();
        Debuger.d(TAG, "noOfCarrots: " + noOfCarrots);
        int count = 0;

        // Above four words the tiles wrap into rows of four stacked vertically, and divideAns + 1
        // rows are built; for example 9 words gives divideAns = 2 and rows of 4, 4 and 1, with
        // remainderAns reset after each row from the words still left.
        if (noOfCarrots > 4) {
            Debuger.d(TAG, "if noOfViews: " + noOfCarrots);
            remainderAns = 4;

            divideAns = (noOfCarrots / 4);
            Debuger.d(TAG, "divideAns: " + divideAns);
            for (int j = 0; j <= divideAns; j++) {
                Debuger.d(TAG, "remainderAns: " + remainderAns);
                LinearLayout orderLL = new LinearLayout(getActivity());
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                orderLL.setLayoutParams(layoutParams2);
                orderLL.setOrientation(LinearLayout.HORIZONTAL);


                orderLL.removeAllViews();
                for (int i = 0; i < remainderAns; i++) {

                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.word_order_view, null);
                    RelativeLayout layout = view.findViewById(R.id.linear);
                    TextView tv1 = view.findViewById(R.id.LLOrder);


                    YoYo.with(Techniques.RotateInDownRight)
                            .duration(3000)
                            .playOn(tv1);


                    tv1.setText(answerShuffle.get(count));
                    tv1.setTag(answerArrayList.get(count));
                    tv1.setBackgroundResource(R.drawable.orange_tab);
                    layout.setTag(answerArrayList.get(count));

                    orderLL.addView(view);
                    tv1.setOnTouchListener(this);
                    layout.setOnDragListener(this);

                    array_text.add(tv1);
                    array_rv.add(layout);


                    // noOfCarrots counts the words still to place, while count is the overall word
                    // index into both lists, so the two move together.
                    noOfCarrots = noOfCarrots - 1;
                    count++;

                }
                if (noOfCarrots > 4) {
                    remainderAns = 4;
                    Debuger.d(TAG, "IFnoOfCarrots: " + noOfCarrots);
                } else {
                    remainderAns = noOfCarrots;
                    Debuger.d(TAG, "ELSEnoOfCarrots: " + noOfCarrots);
                }

                LL1.setOrientation(LinearLayout.VERTICAL);

                LL1.addView(orderLL);

            }
        } else {
            Debuger.d(TAG, "else noOfCarrots: " + noOfCarrots);
            // With four words or fewer, the tiles sit in one horizontal row directly inside LL1.
            LL1.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < noOfCarrots; i++) {

                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.word_order_view, null);
                RelativeLayout layout = view.findViewById(R.id.linear);
                TextView tv1 = view.findViewById(R.id.LLOrder);
                YoYo.with(Techniques.RotateInDownRight)
                        .duration(2000)
                        .playOn(tv1);

                tv1.setText(answerShuffle.get(i));
                tv1.setBackgroundResource(R.drawable.orange_tab);
                tv1.setTag(answerArrayList.get(i));
                layout.setTag(answerArrayList.get(i));

                LL1.addView(view);
                tv1.setOnTouchListener(this);
                layout.setOnDragListener(this);

                array_text.add(tv1);
                array_rv.add(layout);

            }
        }

        // if the shuffle left every word in place, build a new shuffle
        int count2 = 0;
        for (int i = 0; i < array_text.size(); i++) {

            array_text.get(i).getText();
            Debuger.d(TAG, "Tag/" + array_text.get(i).getText() + "/Tag/" + array_rv.get(i).getTag());
            if ((array_text.get(i).getText()).equals(array_rv.get(i).getTag())) {
                // A tile that already sits on its correct slot stops accepting touches, so it
                // can't be dragged away.
                array_text.get(i).setOnTouchListener(null);
                count2++;
                Debuger.d(TAG, "count//if" + "/" + array_text.size());

            } else {

                Debuger.d(TAG, "count//else" + array_text.size());
            }

        }
        // quesCount is unchanged, so setValues shuffles the same question again and builds a new
        // layout.
        if (count2 == array_text.size()) {
            setValues();
        }
    }

    /**
     * Handles drag events for each slot, but only a drop does any work; returning true for every
     * event keeps the slot receiving the rest of the drag, including the end event.
     */
    @Override
    public boolean onDrag(final View view, DragEvent dragEvent) {
        // The local state is the tile that onTouch passed to startDrag.
        View draggedView = (View) dragEvent.getLocalState();

        int action = dragEvent.getAction();

        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                //do nothing
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            // A drop is correct when the slot's tag (the word that belongs there) matches the
            // dragged tile's word exactly, as in the solved check.
            case DragEvent.ACTION_DROP:

                if ((view.getTag()).toString().equals(tv_tempOption.getText().toString())) {

                    ViewGroup container = (ViewGroup) view;

                    // The slot's first child is the tile currently sitting there. Its text and the
                    // dragged tile's text are swapped, so the dropped word lands in place and the
                    // displaced word moves to the dragged tile's slot.
                    tv_tempTarget = (TextView) container.getChildAt(0);
                    dragText = tv_tempTarget.getText().toString();
                    tv_tempswap = tv_tempTarget;
                    tv_tempswap.setText(touchText);
                    tv_tempOption.setText(dragText);
                    // The corrected slot is locked: its tile stops taking touches and the slot
                    // stops accepting drops.
                    tv_tempswap.setOnTouchListener(null);
                    view.setOnDragListener(null);
                    // Counts positions whose tile text equals the slot tag and locks each match;
                    // the row is solved only when every entry matches.
                    int count = 0;
                    for (int i = 0; i < array_text.size(); i++) {

                        array_text.get(i).getText();
                        Debuger.d(TAG, "Tag/" + array_text.get(i).getText() + "/Tag/" + array_rv.get(i).getTag());
                        if ((array_text.get(i).getText()).equals(array_rv.get(i).getTag())) {
                            count++;
                            array_text.get(i).setOnTouchListener(null);
                            Debuger.d(TAG, "count/" + count + "/if" + "/" + array_text.size());

                        } else {

                            Debuger.d(TAG, "count/" + count + "/else" + array_text.size());
                        }

                    }

                    if (count == array_text.size()) {
                        // When this is not the last question, the player is rewarded, quesCount
                        // advances, and the next question is built after the tiles' 2-second exit
                        // animation.
                        if (quesCount < Question.selectedQuestionList.size()-1) {
                            AppStaticFinals.playCorrect(getActivity());
                            quesCount++;
                            tvPlusOne.setVisibility(View.VISIBLE);
                            tvPlusOne.setText("+1");
                            tvPlusOne.setBackgroundResource(0);
                            YoYo.with(Techniques.ZoomIn)
                                    .duration(750)
                                    .playOn(tvPlusOne);

                            // Slides the +1 out once its 750 ms zoom-in has finished.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    YoYo.with(Techniques.SlideOutUp)
                                            .duration(750)
                                            .playOn(tvPlusOne);
                                }
                            }, 750);

                            // Ten solved questions earn the first star.
                            if (quesCount >= 10) {
                                starCount = 1;
                                ivstar1.setBackgroundResource(R.drawable.star_unlock);
                            }

                            for (int i = 0; i < array_text.size(); i++) {
                                YoYo.with(Techniques.RotateOutDownRight)
                                        .duration(2000)
                                        .playOn(array_text.get(i));
                            }
                            // setValues runs after 2000 ms, the rotate-out duration, so the old
                            // tiles finish animating before createViews empties LL1.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setValues();
                                }
                            }, 2000);


                        } else {
                            // The last question is solved, so final scoring starts here.
                            AppStaticFinals.playCheers(getActivity());
                            ++quesCount;
                            Debuger.d(TAG,"getAuthorData/level/levelComplete");

                            if (quesCount >= 10) {
                                starCount = 1;
                                ivstar1.setBackgroundResource(R.drawable.star_unlock);
                            }

                            tv1Setting1.setText(""+quesCount);

                            // Timer stars: if neither countdown has finished, starCount becomes 3
                            // and stars two and three light up; if one is still running, it
                            // becomes 2; if both have finished, it keeps the value from the
                            // ten-question check. These assignments replace that earlier value
                            // rather than add to it.
                            if (!timeOver && !timeOver2) {
                                starCount = 3;
                                ivstar2.setBackgroundResource(R.drawable.star_unlock);
                                ivstar3.setBackgroundResource(R.drawable.star_unlock);
                            } else if (!timeOver2){
                                starCount = 2;

                                ivstar2.setBackgroundResource(R.drawable.star_unlock);
                            } else if (!timeOver){
                                starCount = 2;
                                ivstar2.setBackgroundResource(R.drawable.star_unlock);
                            }

                            // updateLevel is called for the following level number with this
                            // score. Then this level's stored star count (list index modeLevel -
                            // 1) is replaced only when the new score is higher; otherwise it is
                            // written back unchanged.
                            db.updateLevel(modeCategory, (modeLevel + 1),starCount);


                            if (starCount > Level.selectedLevelList.get(modeLevel - 1).getNoOfStar()) {
                                db.updateStar(modeCategory, modeLevel, starCount);
                            } else {
                                db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());
                            }

                            // Opens the result dialog with the three goal texts and the score,
                            // then shows an interstitial when the activity holds one and asks it
                            // to load the next.
                            activity.openDialog(text1, text2, text3,starCount);
                            if (((QuizActivity) getActivity()).interstitialAds != null) {
                                ((QuizActivity) getActivity()).interstitialAds.show(getActivity());
                                ((QuizActivity) getActivity()).loadFullAdd(getActivity());
                            }

                        }
                    }

                } else {
                    // A drop on the wrong slot plays a sound, and each of the first three misses
                    // marks one more life as lost.
                    AppStaticFinals.playWrong(getActivity());
                    wrongCount++;
                    if (wrongCount == 1) {
                        life1.setBackgroundResource(R.drawable.life_end);


                    } else if (wrongCount == 2) {
                        life2.setBackgroundResource(R.drawable.life_end);

                    } else if (wrongCount == 3) {
                        life3.setBackgroundResource(R.drawable.life_end);

                    } else if (wrongCount == 4) {

                        // The fourth miss resets wrongCount and ends the level like the
                        // last-question branch, except that updateStar also runs when the score
                        // equals the stored star count.
                        wrongCount=0;
                        Debuger.d(TAG,"getAuthorData/correct/PopUP");
                        db.updateLevel(modeCategory, (modeLevel + 1),starCount);


                        if (starCount >= Level.selectedLevelList.get(modeLevel - 1).getNoOfStar()) {
                            db.updateStar(modeCategory, modeLevel, starCount);
                        } else {
                            db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());
                        }

                        activity.openDialog(text1,text2,text3, starCount);
                        if (((QuizActivity) getActivity()).interstitialAds != null) {
                            ((QuizActivity) getActivity()).interstitialAds.show(getActivity());
                            ((QuizActivity) getActivity()).loadFullAdd(getActivity());
                        }

                    }

                }
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // The tile hidden in onTouch reappears when the drag ends, whether or not the drop
                // was accepted.
                draggedView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        return true;
    }


    /**
     * On finger down, starts a system drag with the tile as local state and a shadow drawn from
     * it, records the tile and its text for onDrag, and hides the original so only the shadow
     * moves; any other touch action returns false.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // The clip data is empty because the drop logic reads tv_tempOption and touchText
            // instead.
            ClipData dragData = ClipData.newPlainText("", "");
            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(view);
            view.startDrag(dragData,  // data to be dragged
                    myShadow,  // drag shadow
                    view,  // local data about the drag and drop operation
                    0          // no needed flags
            );

            tv_tempOption = (TextView) view;
            touchText = tv_tempOption.getText().toString();
            view.setVisibility(View.INVISIBLE);
            return true;
        } else {
            return false;
        }
    }



    /**
     * Starts a 2:00 countdown ticking each second that shows the remaining time in tv1Setting3 and
     * sets timeOver when it ends; when timerHasStarted is true, it cancels the running timer
     * instead.
     */
    public void setTimer1(){

        if (!timerHasStarted) {
            countDownTimer = new CountDownTimer(120000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // A new formatter is built on every tick; for example, 95000 ms left formats
                    // as 1:35.
                    SimpleDateFormat format = new SimpleDateFormat("m:ss");
                    // Format the remaining duration, not a local wall-clock time
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String time = format.format(millisUntilFinished);
                    tv1Setting3.setText(time);
                }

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
     * Uses the same scheme as setTimer1 for the 1:30 goal, driving tv1Setting2, tick2 and
     * timeOver2.
     */
    public void setTimer2(){

        if (!timerHasStarted2) {
            // 90000 ms runs out about 30 seconds before the 2:00 timer started alongside it in
            // onCreateView.
            countDownTimer2 = new CountDownTimer(90000, 1000) {
                public void onTick(long millisUntilFinished) {
                    SimpleDateFormat format = new SimpleDateFormat("m:ss");
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String time = format.format(millisUntilFinished);
                    tv1Setting2.setText(time);
                }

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


    /**
     * Forwards a URI to the host's listener when one is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement OnFragmentInteractionListener; otherwise attaching
        // throws.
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
        // Both countdowns were created in onCreateView; cancelling them stops further onTick and
        // onFinish calls that touch this fragment's views.
        countDownTimer.cancel();
        countDownTimer2.cancel();
    }

    /**
     * The pause button saves progress the same way a finished level does, using the stars earned
     * so far, and opens the dialog without showing an ad.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pause:
                AppStaticFinals.playTap(getActivity());
                db.updateLevel(modeCategory, (modeLevel + 1),starCount);


                if (starCount > Level.selectedLevelList.get(modeLevel - 1).getNoOfStar()) {
                    db.updateStar(modeCategory, modeLevel, starCount);
                } else {
                    db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());
                }

                activity.openDialog(text1,text2,text3,starCount);
                break;
        }
    }
}
