/*
 * Runs a timed sentence-ordering quiz. Each question's comma-separated words become shuffled tiles
 * in LL1 and empty slots in LL2, and every slot is tagged with the word at its position in the
 * sentence. Touching a tile starts a drag that carries the tile itself, and onDrag checks each
 * drop against the slot's tag, either filling the slot or costing a life. When every tile is
 * placed, the next question loads after the exit animations; on the last question, stars are
 * worked out from solved questions, lives left and the two-minute timer. Pausing, a fourth wrong
 * drop or finishing the level writes progress through DB_Queries and opens the host activity's
 * result dialog.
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
 * The fragment is its own click, touch and drag listener: tiles get the touch listener, slots get
 * the drag listener and the pause button gets the click listener.
 */
public class FormSentenceFrag4 extends Fragment implements View.OnClickListener, View.OnTouchListener, View.OnDragListener {


    /**
     * Host activity, cast in onCreate and used to open the result dialog, so the fragment only
     * works inside QuizActivity.
     */
    QuizActivity activity;

    private String TAG = "FormSentenceFrag4";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    /**
     * Wrong drops so far. It runs from 0 to 4, drives the three life icons and resets to 0 on the
     * fourth.
     */
    int wrongCount = 0;
    int correctCount = 0;
    /**
     * Index of the current question in Question.selectedQuestionList, and also the number of
     * questions solved, which is shown in tv1Setting1.
     */
    int quesCount = 0;

    /**
     * answerArray holds the split words. answerArrayList keeps sentence order for the slot tags,
     * and answerShuffle holds the shuffled order for the tiles; both lists are emptied once the
     * views are built.
     */
    String[] answerArray;
    ArrayList<String> answerArrayList;
    ArrayList<String> answerShuffle;
    /**
     * Correct drops so far. Neither this nor array_text is reset between questions, so both grow
     * together and the completion check in onDrag compares their running totals.
     */
    int count = 0;
    AppSP sp;
    TextView level, tvPlusOne;
    LinearLayout LL1, LL2;
    TextView tv_tempTarget;
    /**
     * Level number and category, read from the launching intent. The level is 1-based, since
     * selectedLevelList is read at modeLevel - 1.
     */
    int modeLevel, modeCategory;
    TextView tv_tempswap, tv_tempOption;
    View view;

    /**
     * Every word tile created, across all questions; array_rv holds the matching slots in the same
     * way.
     */
    ArrayList<TextView> array_text = new ArrayList<TextView>();
    ArrayList<TextView> array_rv = new ArrayList<TextView>();
    /**
     * Row bookkeeping for the grid layouts: divide* is the number of full rows of four, and
     * remainder* is the tile count for the row being built.
     */
    int remainderQues, divideQues;
    int remainderAns, divideAns;

    ImageView life1, life2, life3;
    ImageView pause;
    Handler handler = new Handler();

    ImageView ivstar1, ivstar2, ivstar3;

    /**
     * timerHasStarted is only read in setTimer. timeOver becomes true when the two-minute
     * countdown finishes, which rules out the three-star result.
     */
    private boolean timerHasStarted = false;
    private boolean timeOver = false;
    ImageView tick3;
    private CountDownTimer countDownTimer;

    /**
     * Goal indicators: tv1Setting1 shows solved questions, tv1Setting2 the life status and
     * tv1Setting3 the remaining time.
     */
    TextView tv1Setting1, tv1Setting2, tv1Setting3;

    String touchText, dragText;

    DB_Queries db;

    public FormSentenceFrag4() {
        // Required empty public constructor
    }

    /**
     * Stars earned. One comes after ten solved questions, and 2 or 3 at level end depending on
     * lives and time; the value is passed to the database and the dialog.
     */
    int starCount = 0;

    /**
     * Goal labels, one per star, passed unchanged to the result dialog.
     */
    String text1 = "10 Right Answer";
    String text2 = "Don't Lose Life";
    String text3 = "Beat Time 2:00";

    /**
     * Packs both strings into the arguments bundle so they survive recreation; onCreate reads them
     * back.
     */
    public static FormSentenceFrag4 newInstance(String param1, String param2) {
        FormSentenceFrag4 fragment = new FormSentenceFrag4();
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

        // This cast fails unless the host is a QuizActivity.
        activity = (QuizActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_form_sentence4, container, false);

        db = new DB_Queries(getActivity());
        sp = AppSP.getInstance(getActivity());

        tvPlusOne = view.findViewById(R.id.tvPlusOne);
        ivstar1 = view.findViewById(R.id.ivstar1);
        ivstar2 = view.findViewById(R.id.ivstar2);
        ivstar3 = view.findViewById(R.id.ivstar3);

        // Level and category come from the host activity's intent, not from the fragment
        // arguments. The intent must carry extras, or bundle is null.
        Bundle bundle = getActivity().getIntent().getExtras();
        modeLevel = bundle.getInt(BaseClass.DATA);
        modeCategory = bundle.getInt(BaseClass.DATA2);

        LL1 = (LinearLayout) view.findViewById(R.id.LLcV1);
        LL2 = (LinearLayout) view.findViewById(R.id.LLcV2);
        life1 = (ImageView) view.findViewById(R.id.life1);
        life2 = (ImageView) view.findViewById(R.id.life2);
        life3 = (ImageView) view.findViewById(R.id.life3);

        tick3 = (ImageView) view.findViewById(R.id.tick3);
        pause = view.findViewById(R.id.pause);
        pause.setOnClickListener(this);
        level = (TextView) view.findViewById(R.id.tvLevel);
        // The level label is read from the stored LEVEL_COUNTER preference.
        level.setText("Level:" + sp.readInt(Constant.LEVEL_COUNTER));

        tv1Setting1 = view.findViewById(R.id.tv1Setting1);
        tv1Setting2 = view.findViewById(R.id.tv1Setting2);
        tv1Setting3 = view.findViewById(R.id.tv1Setting3);

        // Order matters: the views setValues uses (LL1, LL2, tv1Setting*) are bound first, and the
        // timer starts once the first question is on screen.
        setValues();
        setTimer();
        return view;
    }


    /**
     * Builds the current question: splits it on commas, shuffles a copy, then lays out tiles and
     * slots. Called from onCreateView and again 2 s after each solved question.
     */
    private void setValues() {
        answerArrayList = new ArrayList<String>();
        answerShuffle = new ArrayList<String>();

        // The life indicator shows as full only while no wrong drop has happened in this run.
        if (wrongCount == 0) {
            tv1Setting2.setBackgroundResource(R.drawable.life);
        } else {
            tv1Setting2.setBackgroundResource(R.drawable.life_end);
        }
        // For example, a question stored as "I,like,apples" yields three words, so three tiles and
        // three slots.
        answerArray = Question.selectedQuestionList.get(quesCount).getQuestion().split(",");
        for (int i = 0; i < answerArray.length; i++) {
            answerArrayList.add(answerArray[i]);
            answerShuffle.add(answerArray[i]);
            Debuger.d(TAG, "answerArrayList/" + answerArrayList.get(i));
        }
        // Only the copy is shuffled, which keeps answerArrayList in sentence order for the slot
        // tags.
        Collections.shuffle(answerShuffle);
        createQuestionViews(answerArrayList.size());
        createAnswerViews(answerArrayList.size());

        // Cleared only after both create methods have run, since each reads these lists while
        // building; the views keep the text and tags already set on them.
        answerArrayList.clear();
        answerShuffle.clear();
        // setValues only writes the counter up to ten, while onDrag writes it on every solved
        // question.
        if (quesCount <= 10) {
            tv1Setting1.setText("" + quesCount);
        }

    }

    /**
     * Fills LL1 with one draggable tile per word from answerShuffle. Up to four words sit in one
     * horizontal line; more are split into rows of at most four, stacked vertically.
     */
    public void createQuestionViews(int noOfCarrots) {

        LL1.removeAllViews();
        Debuger.d(TAG, "noOfCarrots: " + noOfCarrots);

        // With 6 words, divideQues is 1, so rows i1 = 0 and 1 are built. The first row takes 4
        // words and leaves 2, so remainderQues becomes 2 for the second row. With 8 words,
        // divideQues is 2 and the third row gets 0 tiles, so an empty row is added.
        if (noOfCarrots > 4) {
            Debuger.d(TAG, "if noOfViews: " + noOfCarrots);
            // Rows hold at most 4 words each
            remainderQues = 4;
            divideQues = (noOfCarrots) / 4;
            Debuger.d(TAG, "divideQues: " + divideQues);
            int j1 = 0;
            for (int i1 = 0; i1 <= divideQues; i1++) {
                Debuger.d(TAG, "remainderQues: " + remainderQues);
                LinearLayout row = new LinearLayout(getActivity());
                row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.removeAllViews();
                for (int c = 0; c < remainderQues; c++) {
                    LayoutInflater inflater = (LayoutInflater) getActivity()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View addView = inflater.inflate(R.layout.form_sentence_view, null);
                    // Add button name to previously created button
                    TextView et = (TextView) addView.findViewById(R.id.LLOrder);
                    // 2000 ms entry animation, the same length as the exit delay before the next
                    // question.
                    YoYo.with(Techniques.RotateInDownRight)
                            .duration(2000)
                            .playOn(et);
                    // j1 runs across rows, so each shuffled word is used exactly once.
                    et.setText(answerShuffle.get(j1));
                    et.setBackgroundResource(R.drawable.stage1_option);
                    row.addView(addView);

                    // Touch starts the drag (see onTouch), and the tile is recorded for the
                    // completion count.
                    et.setOnTouchListener(this);
                    array_text.add(et);
                    // noOfCarrots counts the words still to place, which decides the next row's
                    // size below.
                    noOfCarrots = noOfCarrots - 1;
                    j1 = j1 + 1;
                }
                if (noOfCarrots > 4) {
                    remainderQues = 4;
                    Debuger.d(TAG, "IFnoOfCarrots: " + noOfCarrots);
                } else {
                    remainderQues = noOfCarrots;
                    Debuger.d(TAG, "ELSEnoOfCarrots: " + noOfCarrots);
                }
                LL1.setOrientation(LinearLayout.VERTICAL);
                LL1.addView(row);
            }
        } else {
            Debuger.d(TAG, "else noOfCarrots: " + noOfCarrots);
            LL1.setOrientation(LinearLayout.HORIZONTAL);
            for (int c = 0; c < noOfCarrots; c++) {
                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View addView = inflater.inflate(R.layout.form_sentence_view, null);
                // Add button name to previously created button
                TextView et = (TextView) addView.findViewById(R.id.LLOrder);
                YoYo.with(Techniques.RotateInDownRight)
                        .duration(2000)
                        .playOn(et);
                et.setText(answerShuffle.get(c));
                et.setBackgroundResource(R.drawable.stage1_option);
                LL1.addView(addView);

                et.setOnTouchListener(this);
                array_text.add(et);

            }
        }
    }

    /**
     * Mirrors createQuestionViews for LL2. Each slot gets no text, only a tag holding the word at
     * its sentence position, and listens for drops instead of touches.
     */
    public void createAnswerViews(int noOfCarrots) {

        LL2.removeAllViews();
        Debuger.d(TAG, "noOfCarrots: " + noOfCarrots);

        if (noOfCarrots > 4) {
            Debuger.d(TAG, "if noOfViews: " + noOfCarrots);
            // Rows hold at most 4 slots each
            remainderAns = 4;
            divideAns = noOfCarrots / 4;
            Debuger.d(TAG, "divideAns: " + divideAns);
            int j1 = 0;
            for (int i1 = 0; i1 <= divideAns; i1++) {
                Debuger.d(TAG, "remainderAns: " + remainderAns);
                LinearLayout row = new LinearLayout(getActivity());
                row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.removeAllViews();
                for (int c = 0; c < remainderAns; c++) {
                    LayoutInflater inflater = (LayoutInflater) getActivity()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View addView = inflater.inflate(R.layout.form_sentence_view, null);
                    // Add button name to previously created button
                    TextView et = (TextView) addView.findViewById(R.id.LLOrder);
                    YoYo.with(Techniques.RotateInDownRight)
                            .duration(2000)
                            .playOn(et);
                    // onDrag compares the dropped word against this tag; the slot stays empty
                    // until a correct drop.
                    et.setTag(answerArrayList.get(j1));
                    et.setBackgroundResource(R.drawable.stage1_normal);
                    row.addView(addView);

                    et.setOnDragListener(this);
                    array_rv.add(et);
                    noOfCarrots = noOfCarrots - 1;
                    j1 = j1 + 1;
                }
                if (noOfCarrots > 4) {
                    remainderAns = 4;
                    Debuger.d(TAG, "IFnoOfCarrots: " + noOfCarrots);
                } else {
                    remainderAns = noOfCarrots;
                    Debuger.d(TAG, "ELSEnoOfCarrots: " + noOfCarrots);
                }
                LL2.setOrientation(LinearLayout.VERTICAL);
                LL2.addView(row);
            }
        } else {
            Debuger.d(TAG, "else noOfCarrots: " + noOfCarrots);
            LL2.setOrientation(LinearLayout.HORIZONTAL);
            for (int c = 0; c < noOfCarrots; c++) {
                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View addView = inflater.inflate(R.layout.form_sentence_view, null);
                // Add button name to previously created button
                TextView et = (TextView) addView.findViewById(R.id.LLOrder);
                YoYo.with(Techniques.RotateInDownRight)
                        .duration(2000)
                        .playOn(et);

                et.setTag(answerArrayList.get(c));
                et.setBackgroundResource(R.drawable.stage1_normal);
                LL2.addView(addView);

                et.setOnDragListener(this);
                array_rv.add(et);
            }
        }
    }


    /**
     * Forwards to the host listener while attached; nothing in this fragment calls it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener, otherwise attaching fails with a RuntimeException.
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
        // Pending questions, the "+1" and the countdown must not run on the detached fragment.
        handler.removeCallbacksAndMessages(null);
        countDownTimer.cancel();
    }

    @Override
    public void onClick(View view) {
        // Only the pause button is registered with this listener.
        switch (view.getId()) {

            case R.id.pause:
                AppStaticFinals.playTap(getActivity());
                // Saves as if the level ended. It calls updateLevel for the next level (modeLevel
                // + 1) with the current stars, then, for this level, writes the current stars if
                // they beat the saved count and the saved count otherwise. For example, with 2
                // saved and 1 current, the else branch rewrites this level with 2.
                db.updateLevel(modeCategory, modeLevel + 1, starCount);
                if (starCount > Level.selectedLevelList.get(modeLevel - 1).getNoOfStar()) {
                    db.updateStar(modeCategory, modeLevel, starCount);
                } else {
                    db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());
                }
                activity.openDialog(text1, text2, text3, starCount);

                break;

            default:

                break;
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        // The tile view that onTouch passed to startDrag.
        View tempView = (View) event.getLocalState();
        // Returning true for every action, including DRAG_STARTED, keeps this slot receiving the
        // later DROP and ENDED events.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                // owner is the inflated form_sentence_view wrapper around the tile.
                ViewGroup owner = (ViewGroup) tempView.getParent();
                TextView source = (TextView) tempView;
                TextView target = (TextView) view;
                // A drop counts as correct only when the dragged word's text matches the slot's
                // tag, ignoring case, and the slot is still empty. Each slot's tag is the word at
                // that position in the original sentence, so the sentence must be rebuilt in order.
                if (source.getText().toString().equalsIgnoreCase(view.getTag().toString()) && target.getText().length() == 0) {
                    // On success the word moves into the slot, the tile can no longer be touched
                    // and its wrapper is hidden. INVISIBLE keeps the wrapper's space, so the
                    // remaining tiles do not shift.
                    target.setText(source.getText());
                    target.setBackgroundResource(R.drawable.stage1_option);
                    tempView.setOnTouchListener(null);
                    source.setText("");
                    owner.setVisibility(View.INVISIBLE);
                    count++;
                } else {
                    // Any mismatch, or a drop onto an already filled slot, costs a life.
                    AppStaticFinals.playWrong(getActivity());
                    tv1Setting2.setBackgroundResource(R.drawable.life_end);
                    wrongCount = wrongCount + 1;
                    // Three life icons go dark in turn, and the fourth wrong drop ends the run.
                    // The counters reset and progress is saved as in the pause handler, but with
                    // ">=", so equal stars go through updateStar. The dialog then opens, and an
                    // interstitial ad shows if one is loaded.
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
                        Debuger.d(TAG, "getAuthorData/correct/PopUP");
                        db.updateLevel(modeCategory, modeLevel + 1, starCount);
                        if (starCount >= Level.selectedLevelList.get(modeLevel - 1).getNoOfStar()) {
                            db.updateStar(modeCategory, modeLevel, starCount);
                        } else {
                            db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());
                        }
                        activity.openDialog(text1, text2, text3, starCount);
                        starCount = 0;

                        // After an ad is shown, loadFullAdd requests the next one.
                        if (((QuizActivity) getActivity()).interstitialAds != null) {
                            ((QuizActivity) getActivity()).interstitialAds.show(getActivity());
                            ((QuizActivity) getActivity()).loadFullAdd(getActivity());
                        }
                    }
                }
                // True once every tile created so far has been placed. With three words per
                // question, count and array_text.size() meet at 3, then 6, and so on.
                if (count == array_text.size()) {

                    // With 10 questions, indices 0 to 8 take this branch and load the next
                    // question; solving index 9 ends the level.
                    if (quesCount < Question.selectedQuestionList.size() - 1) {
                        AppStaticFinals.playCorrect(getActivity());
                        quesCount++;
                        // "+1" zooms in for 750 ms, then slides out after a 750 ms delay.
                        tvPlusOne.setVisibility(View.VISIBLE);
                        tvPlusOne.setText("+1");
                        tvPlusOne.setBackgroundResource(0);
                        YoYo.with(Techniques.ZoomIn)
                                .duration(750)
                                .playOn(tvPlusOne);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                YoYo.with(Techniques.SlideOutUp)
                                        .duration(750)
                                        .playOn(tvPlusOne);

                            }
                        }, 750);
                        // Reaching ten solved questions earns the first star.
                        if (quesCount >= 10) {
                            starCount = 1;
                            ivstar1.setBackgroundResource(R.drawable.star_unlock);
                        }
                        tv1Setting1.setText("" + quesCount);
                        // Slots rotate out over 2000 ms, and setValues runs after the same delay,
                        // so the new question replaces them once the animation ends.
                        for (int i = 0; i < array_rv.size(); i++) {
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
                        // Level end: quesCount is bumped once more so the counter includes the
                        // last question.
                        AppStaticFinals.playCheers(getActivity());
                        Debuger.d(TAG, "getAuthorData/level/levelComplete");
                        quesCount++;
                        if (quesCount >= 10) {
                            starCount = 1;
                            ivstar1.setBackgroundResource(R.drawable.star_unlock);
                        }
                        tv1Setting1.setText("" + quesCount);
                        // No wrong drops and time left gives 3 stars, and meeting just one of the
                        // two gives 2. Failing both leaves the count from the ten-question check,
                        // which is 1 or 0. For example, one wrong drop with time left means
                        // wrongCount is 1 and timeOver is false, so 2 stars.
                        if (timeOver == false && wrongCount == 0) {
                            starCount = 3;
                            ivstar2.setBackgroundResource(R.drawable.star_unlock);
                            ivstar3.setBackgroundResource(R.drawable.star_unlock);
                        } else if (wrongCount == 0) {
                            starCount = 2;
                            ivstar2.setBackgroundResource(R.drawable.star_unlock);
                        } else if (timeOver == false) {
                            starCount = 2;
                            ivstar2.setBackgroundResource(R.drawable.star_unlock);
                        }
                        // Same save sequence as the pause handler, using the final star count.
                        db.updateLevel(modeCategory, modeLevel + 1, starCount);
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

                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // Delivered to every slot that accepted the drag, so it may run several times. It
                // re-shows the tile hidden in onTouch; a placed tile's wrapper stays invisible, so
                // only missed tiles come back into view.
                if (tempView != null) {
                    tempView.setVisibility(View.VISIBLE);
                }
                break;
        }
        return true;
    }

    /**
     * Starts the two-minute countdown. onTick writes the remaining time to tv1Setting3 each
     * second, and onFinish sets timeOver.
     */
    public void setTimer() {
        if (!timerHasStarted) {
            // 2 min timer
            countDownTimer = new CountDownTimer(120 * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Format the remaining time as m:ss
                    final SimpleDateFormat dateFormat = new SimpleDateFormat("m:ss");
                    // Format the remaining duration, not a local wall-clock time
                    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    // The remaining milliseconds are formatted as a UTC time of day; for example,
                    // 95000 ms shows "1:35".
                    final String timeString = dateFormat.format(millisUntilFinished);
                    tv1Setting3.setText(timeString);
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
     * Starts a drag on finger down, passing the tile itself as local state so onDrag can read its
     * text and parent. The ClipData is empty because the view is the payload.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, shadowBuilder, view, 0);
            tv_tempOption = (TextView) view;
            touchText = tv_tempOption.getText().toString();
            // The tile is hidden while dragged so only the shadow shows; ACTION_DRAG_ENDED in
            // onDrag makes it visible again.
            view.setVisibility(View.INVISIBLE);
            return true;
        } else {
            // Other touch actions are not consumed.
            return false;
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
