/*
 * A drag-and-drop sentence quiz screen. Each question's comma-separated text is split into words,
 * shown shuffled as draggable tiles in LL1, with empty drop slots in LL2 whose tags hold the words
 * in their right order. onTouch starts a drag, and onDrag checks each drop against the slot's tag,
 * counting correct placements and lost lives. When every tile is placed, onDrag either rebuilds
 * the screen for the next question after a delay or ends the level. Stars come from progress (7
 * questions, then 10) and from finishing before the two-minute countdown in setTimer ends. Results
 * go to db.updateLevel/updateStar before QuizActivity.openDialog shows them.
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
 * Acts as click listener for the pause button, touch listener for the word tiles and drag listener
 * for the answer slots.
 */
public class FormSentenceFrag3 extends Fragment implements View.OnClickListener, View.OnTouchListener, View.OnDragListener {
    View view;
    private String TAG = FormSentenceFrag3.class.getSimpleName();
    QuizActivity activity;
    private OnFragmentInteractionListener mListener;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    LinearLayout LL1;
    LinearLayout LL2;
    DB_Queries db;
    int modeLevel, modeCategory;
    /**
     * Wrong drops so far: the first three each blank one life icon, and the fourth ends the level
     * and resets the counters.
     */
    int wrongCount = 0;
    int correctCount = 0;
    /**
     * Index into Question.selectedQuestionList of the current question, also shown on screen as
     * the number of questions solved.
     */
    int quesCount = 0;
    /**
     * Correct drops, compared with array_text.size() in onDrag to detect that every tile has been
     * placed.
     */
    int count = 0;
    ImageView pause;
    TextView level;
    ImageView life1;
    ImageView life2;
    ImageView life3;
    ImageView tick3;
    String[] answerArray;
    ArrayList<String> answerArrayList;
    ArrayList<String> answerShuffle;
    /**
     * Tile views built by createQuestionViews; its size is the target for count.
     */
    ArrayList<TextView> array_text = new ArrayList<>();
    /**
     * Slot views built by createAnswerViews, animated out together when a question is solved.
     */
    ArrayList<TextView> array_rv = new ArrayList<>();
    Handler handler = new Handler();
    private CountDownTimer countDownTimer;
    private boolean timerHasStarted = false;
    private boolean timeOver = false;
    TextView tvPlusOne;
    ImageView ivstar1, ivstar2, ivstar3;
    AppSP sp;
    /**
     * Stars earned in this run, 0 to 3, passed to the database and the result dialog.
     */
    int starCount = 0;
    TextView tv1Setting2, tv1Setting3;
    /**
     * Goal labels passed to openDialog, matching the star rules in onDrag and the 120-second
     * timer.
     */
    String text1 = "7 Right Answer";
    String text2 = "10 Right Answer";
    String text3 = "Beat Time 2:00";

    /**
     * Number of views to put in the next row, and how many full rows of four fit, when a question
     * has more than four words.
     */
    int remainderQues, divideQues;
    int remainderAns, divideAns;
    TextView tv_tempOption, tv_tempTarget;
    TextView tv_tempswap;
    String touchText, dragText;

    public FormSentenceFrag3() {
    }


    /**
     * Packs the two strings into the arguments bundle; onCreate reads them back into mParam1 and
     * mParam2.
     */
    public static FormSentenceFrag3 newInstance(String param1, String param2) {
        FormSentenceFrag3 fragment = new FormSentenceFrag3();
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
        // The host must be a QuizActivity, because the cast fails otherwise; later code calls its
        // openDialog and ad methods.
        activity = (QuizActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_form_sentence3, container, false);

        db = new DB_Queries(getActivity());
        sp = AppSP.getInstance(getActivity());

        tvPlusOne = (TextView) view.findViewById(R.id.tvPlusOne);

        ivstar1 = (ImageView) view.findViewById(R.id.ivstar1);
        ivstar2 = (ImageView) view.findViewById(R.id.ivstar2);
        ivstar3 = (ImageView) view.findViewById(R.id.ivstar3);

        // Assumes the host activity's intent carries extras; modeLevel is the 1-based level, so
        // later code reads Level.selectedLevelList at modeLevel-1.
        final Bundle bundle = getActivity().getIntent().getExtras();
        modeLevel = bundle.getInt(BaseClass.DATA);
        modeCategory = bundle.getInt(BaseClass.DATA2);
        LL1 = (LinearLayout) view.findViewById(R.id.LLcV1);
        LL2 = (LinearLayout) view.findViewById(R.id.LLcV2);
        life1 = (ImageView) view.findViewById(R.id.life1);
        life2 = (ImageView) view.findViewById(R.id.life2);
        life3 = (ImageView) view.findViewById(R.id.life3);
        tick3 = (ImageView) view.findViewById(R.id.tick3);
        pause = (ImageView) view.findViewById(R.id.pause);
        pause.setOnClickListener(this);
        level = (TextView) view.findViewById(R.id.tvLevel);
        level.setText("Level:" + sp.readInt(Constant.LEVEL_COUNTER));
        tv1Setting2 = (TextView) view.findViewById(R.id.tv1Setting2);
        tv1Setting3 = (TextView) view.findViewById(R.id.tv1Setting3);

        // Builds the first question before the countdown starts, so the two-minute limit covers
        // the whole level.
        setValues();
        setTimer();

        return view;
    }

    /**
     * Splits the current question on commas into two identical lists and shuffles only one. Tiles
     * take their text from the shuffled list, while slots take their tags from the ordered list.
     * For "The,cat,sat", the slots are tagged The, cat, sat in that order and the tiles appear in
     * random order. No trimming is done, so a space after a comma stays part of the word. Both
     * lists are cleared only after the views have copied their text and tags.
     */
    private void setValues() {

        answerArrayList = new ArrayList<>();
        answerShuffle = new ArrayList<>();

        answerArray = Question.selectedQuestionList.get(quesCount).getQuestion().split(",");
        for (int i = 0; i < (answerArray.length); i++) {
            answerArrayList.add(answerArray[i]);
            answerShuffle.add(answerArray[i]);
            Debuger.d(TAG, "answerArrayList/" + answerArrayList.get(i));
        }

        Collections.shuffle(answerShuffle);

        createQuestionViews(answerArrayList.size());
        createAnswerViews(answerArrayList.size());
        answerArrayList.clear();
        answerShuffle.clear();

        // The on-screen progress counter is only refreshed while quesCount is at most 10.
        if (quesCount <= 10)
            tv1Setting2.setText("" + quesCount);
    }

    /**
     * Fills LL1 with one shuffled-word tile per word. Up to four words go in one horizontal row.
     * More words are stacked in rows of four, with x walking across rows through answerShuffle.
     * For 10 words, divideQues is 2 and the loop runs three times: rows of 4 and 4, and then
     * remainderQues drops to 2 for the last row.
     */
    public void createQuestionViews(int noOfCarrots) {

        LL1.removeAllViews();
        Debuger.d(TAG, "noOfCarrots: " + noOfCarrots);
        if (noOfCarrots > 4) {
            // More than four words: lay them out in rows of at most four
            Debuger.d(TAG, "if noOfViews: " + noOfCarrots);
            remainderQues = 4;
            divideQues = noOfCarrots / 4;

            Debuger.d(TAG, "divideQues: " + divideQues);

            int x = 0;
            for (int i = 0; i <= divideQues; i++) {
                Debuger.d(TAG, "remainderQues: " + remainderQues);

                LinearLayout innerLayout = new LinearLayout(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                innerLayout.setLayoutParams(params);
                innerLayout.setOrientation(LinearLayout.HORIZONTAL);
                innerLayout.removeAllViews();
                for (int j = 0; j < remainderQues; j++) {
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View rowView = inflater.inflate(R.layout.form_sentence_view, null);
                    TextView tv = (TextView) rowView.findViewById(R.id.LLOrder);
                    YoYo.with(Techniques.RotateInDownRight).duration(2000).playOn(tv);
                    tv.setText(answerShuffle.get(x));
                    tv.setBackgroundResource(R.drawable.stage1_option);
                    innerLayout.addView(rowView);

                    // The touch listener lets the tile start a drag, and array_text later tells
                    // onDrag how many tiles must be placed.
                    tv.setOnTouchListener(this);
                    array_text.add(tv);
                    // noOfCarrots counts the words still to lay out and decides the size of the
                    // next row below.
                    noOfCarrots--;
                    x++;
                }
                if (noOfCarrots > 4) {
                    remainderQues = 4;
                    Debuger.d(TAG, "IFnoOfCarrots: " + noOfCarrots);
                } else {
                    remainderQues = noOfCarrots;
                    Debuger.d(TAG, "ELSEnoOfCarrots: " + noOfCarrots);
                }

                // The outer layout stacks the rows vertically, while each inner row stays
                // horizontal.
                LL1.setOrientation(LinearLayout.VERTICAL);
                LL1.addView(innerLayout);
            }
        } else {
            Debuger.d(TAG, "else noOfCarrots: " + noOfCarrots);
            LL1.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < noOfCarrots; i++) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View rowView = inflater.inflate(R.layout.form_sentence_view, null);
                TextView tv = (TextView) rowView.findViewById(R.id.LLOrder);
                YoYo.with(Techniques.RotateInDownRight).duration(2000).playOn(tv);
                tv.setText(answerShuffle.get(i));
                tv.setBackgroundResource(R.drawable.stage1_option);
                LL1.addView(rowView);

                tv.setOnTouchListener(this);
                array_text.add(tv);
            }
        }
    }

    /**
     * Builds the drop slots in LL2 with the same row layout as createQuestionViews, so each slot
     * sits in the same grid position as a tile would. Slots start without text, and each one's tag
     * is the word that belongs at that position.
     */
    public void createAnswerViews(int noOfCarrots) {

        LL2.removeAllViews();
        Debuger.d(TAG, "noOfCarrots: " + noOfCarrots);
        if (noOfCarrots > 4) {
            // More than four slots: lay them out in rows of at most four
            Debuger.d(TAG, "if noOfViews: " + noOfCarrots);
            remainderAns = 4;
            divideAns = noOfCarrots / 4;

            Debuger.d(TAG, "divideAns: " + divideAns);

            int x = 0;
            for (int i = 0; i <= divideAns; i++) {
                Debuger.d(TAG, "remainderAns: " + remainderAns);

                LinearLayout innerLayout = new LinearLayout(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                innerLayout.setLayoutParams(params);
                innerLayout.setOrientation(LinearLayout.HORIZONTAL);
                innerLayout.removeAllViews();
                for (int j = 0; j < remainderAns; j++) {
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View rowView = inflater.inflate(R.layout.form_sentence_view, null);
                    TextView tv = (TextView) rowView.findViewById(R.id.LLOrder);
                    YoYo.with(Techniques.RotateInDownRight).duration(2000).playOn(tv);
                    // The tag comes from the unshuffled list, so it fixes which word this slot
                    // accepts.
                    tv.setTag(answerArrayList.get(x));
                    tv.setBackgroundResource(R.drawable.stage1_normal);
                    innerLayout.addView(rowView);
                    // Only slots get a drag listener, so drops are judged only against slots.
                    tv.setOnDragListener(this);
                    array_rv.add(tv);
                    noOfCarrots--;
                    x++;
                }
                if (noOfCarrots > 4) {
                    remainderAns = 4;
                    Debuger.d(TAG, "IFnoOfCarrots: " + noOfCarrots);
                } else {
                    remainderAns = noOfCarrots;
                    Debuger.d(TAG, "ELSEnoOfCarrots: " + noOfCarrots);
                }
                LL2.setOrientation(LinearLayout.VERTICAL);
                LL2.addView(innerLayout);
            }
        } else {
            Debuger.d(TAG, "else noOfCarrots: " + noOfCarrots);
            LL2.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < noOfCarrots; i++) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View rowView = inflater.inflate(R.layout.form_sentence_view, null);
                TextView tv = (TextView) rowView.findViewById(R.id.LLOrder);
                YoYo.with(Techniques.RotateInDownRight).duration(2000).playOn(tv);
                tv.setTag(answerArrayList.get(i));
                tv.setBackgroundResource(R.drawable.stage1_normal);
                LL2.addView(rowView);
                tv.setOnDragListener(this);
                array_rv.add(tv);
            }
        }
    }

    /**
     * The pause button saves progress and opens the result dialog with the current stars.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.pause) {
            AppStaticFinals.playTap(getActivity());
            // Calls updateLevel for the next level with the current star count.
            db.updateLevel(modeCategory, modeLevel + 1, starCount);
            // Stores the new star count for this level only when it beats the count stored in
            // Level.selectedLevelList; otherwise writes the stored count back.
            if (starCount > Level.selectedLevelList.get(modeLevel-1).getNoOfStar()) {
                db.updateStar(modeCategory, modeLevel, starCount);
            } else {
                db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel-1).getNoOfStar());
            }
            activity.openDialog(text1, text2, text3, starCount);
        }
    }

    /**
     * Each slot receives the drag events. The local state is the tile view that onTouch passed to
     * startDrag.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        View dropview = (View) event.getLocalState();
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;

            case DragEvent.ACTION_DRAG_ENTERED:
                break;

            case DragEvent.ACTION_DRAG_EXITED:
                break;

            case DragEvent.ACTION_DROP:
                // owner is the inflated form_sentence_view row holding the tile, hidden after a
                // correct drop so the tile's space stays but shows nothing.
                ViewGroup owner = (ViewGroup) dropview.getParent();
                TextView dragged = (TextView) dropview;
                TextView target = (TextView) v;

                // A word matches a slot when its text equals the slot's tag, ignoring case, and the
                // slot is still empty. The tags come from the unshuffled word list, so each slot
                // accepts only the word that belongs in that position.
                if (dragged.getText().toString().equalsIgnoreCase(v.getTag().toString()) && target.getText().length() == 0) {
                    target.setText(dragged.getText());
                    target.setBackgroundResource(R.drawable.stage1_option);
                    // Detaching the touch listener stops a placed tile from being dragged again.
                    dropview.setOnTouchListener(null);
                    dragged.setText("");
                    owner.setVisibility(View.INVISIBLE);

                    count++;
                } else {
                    // Any drop on the wrong slot, or on a slot that already holds a word, costs
                    // one life.
                    AppStaticFinals.playWrong(getActivity());
                    wrongCount += 1;
                    if (wrongCount == 1) {
                        life1.setBackgroundResource(R.drawable.life_end);
                    } else if (wrongCount == 2) {
                        life2.setBackgroundResource(R.drawable.life_end);
                    } else if (wrongCount == 3) {
                        life3.setBackgroundResource(R.drawable.life_end);
                    } else if (wrongCount == 4) {
                        // The fourth wrong drop ends the level: counters reset, progress is saved,
                        // the dialog opens and an interstitial ad is shown if one is loaded.
                        wrongCount = 0;
                        correctCount = 0;
                        quesCount = 0;
                        Debuger.d(TAG, "getAuthorData/correct/PopUP");
                        db.updateLevel(modeCategory, modeLevel + 1, starCount);
                        // This branch keeps the new star count when it equals or beats the stored
                        // one, unlike the pause and finish paths, which need it to be strictly
                        // greater.
                        if (starCount >= Level.selectedLevelList.get(modeLevel-1).getNoOfStar()) {
                            db.updateStar(modeCategory, modeLevel, starCount);
                        } else {
                            db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel-1).getNoOfStar());
                        }
                        activity.openDialog(text1, text2, text3, starCount);
                        // Cleared after the dialog has already received the value.
                        starCount = 0;
                        if (((QuizActivity) getActivity()).interstitialAds != null) {
                            ((QuizActivity) getActivity()).interstitialAds.show(getActivity());
                            ((QuizActivity) getActivity()).loadFullAdd(getActivity());
                        }
                    }
                }
                // For a three-word question, the third correct drop makes count 3, equal to the
                // three tiles, and the question counts as solved.
                if (count == array_text.size()) {
                    // With 10 questions in the list, indexes 0 to 8 move on to the next question
                    // and index 9 takes the level-complete branch.
                    if (quesCount < (Question.selectedQuestionList.size() - 1)) {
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
                        }, 750);
                        // The first star is given exactly when the seventh question is solved, and
                        // the "+1" badge turns into a star image.
                        if (quesCount == 7) {
                            starCount = 1;
                            ivstar1.setBackgroundResource(R.drawable.star_unlock);
                            tvPlusOne.setText("");
                            tvPlusOne.setBackgroundResource(R.drawable.star_unlock);
                        } else if (quesCount >= 10) {
                            starCount = 2;
                            ivstar2.setBackgroundResource(R.drawable.star_unlock);
                        }
                        // Slots spin out over 2000 ms, and setValues runs after the same delay so
                        // the new question replaces them once the animation ends.
                        for (int i = 0; i < array_rv.size(); i++) {
                            YoYo.with(Techniques.RotateOutDownRight).duration(2000).playOn(array_rv.get(i));
                        }
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setValues();
                            }
                        }, 2000);
                    } else {
                        // The last question is solved, so the level ends and the result is saved.
                        AppStaticFinals.playCheers(getActivity());
                        Debuger.d(TAG, "getAuthorData/level/levelComplete");
                        quesCount++;
                        tv1Setting2.setText("" + quesCount);
                        // With 10 questions, quesCount goes from 9 to 10 here, giving two stars.
                        if (quesCount >= 10) {
                            starCount = 2;
                            ivstar2.setBackgroundResource(R.drawable.star_unlock);
                        }
                        // Finishing before onFinish sets timeOver raises the stars to three
                        // whatever the earlier count was.
                        if (!timeOver) {
                            starCount = 3;
                            ivstar3.setBackgroundResource(R.drawable.star_unlock);
                        }
                        db.updateLevel(modeCategory, modeLevel + 1, starCount);
                        if (starCount > Level.selectedLevelList.get(modeLevel-1).getNoOfStar()) {
                            db.updateStar(modeCategory, modeLevel, starCount);
                        } else {
                            db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel-1).getNoOfStar());
                        }
                        activity.openDialog(text1, text2, text3, starCount);
                        if (((QuizActivity) getActivity()).interstitialAds != null) {
                            ((QuizActivity) getActivity()).interstitialAds.show(getActivity());
                            ((QuizActivity) getActivity()).loadFullAdd(getActivity());
                        }
                    }
                }
                break;

            // Shows the dragged tile again; onTouch hid it when the drag began. After a correct
            // drop, the tile has empty text and its row is invisible, so it stays hidden.
            case DragEvent.ACTION_DRAG_ENDED:
                if (dropview != null)
                    dropview.setVisibility(View.VISIBLE);
                break;
        }
        // Returning true for every event, including ACTION_DRAG_STARTED, keeps this slot receiving
        // the later events of the drag, including the drop.
        return true;
    }

    /**
     * Starts a two-minute countdown, matching text3, that updates tv1Setting3 each second; the
     * else branch cancels it when timerHasStarted is set.
     */
    public void setTimer() {

        if (!timerHasStarted) {
            countDownTimer = new CountDownTimer(120000, 1000) {
                public void onTick(long millisUntilFinished) {

                    // Formats the remaining milliseconds as minutes and seconds, so 95000 ms shows
                    // as "1:35".
                    SimpleDateFormat format = new SimpleDateFormat("m:ss");
                    // Format the remaining duration, not a local wall-clock time
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                    tv1Setting3.setText(format.format(millisUntilFinished));
                }

                public void onFinish() {
                    // Once set, the third star can no longer be earned at level completion.
                    timeOver = true;
                    tv1Setting3.setText("0:00");
                    tick3.setBackgroundResource(R.drawable.timer_end);
                }
            }.start();
        } else {
            countDownTimer.cancel();
            timerHasStarted = false;
        }

    }

    /**
     * On ACTION_DOWN, starts a drag whose shadow is the tile, passes the tile as local state for
     * onDrag and hides the original. Any other action returns false.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(data, shadowBuilder, v, 0);
            tv_tempOption = (TextView) v;
            touchText = tv_tempOption.getText().toString();
            v.setVisibility(View.INVISIBLE);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Forwards the uri to the host activity's listener when one is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * The host must implement OnFragmentInteractionListener, or attaching throws.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        // countDownTimer is created in setTimer from onCreateView.
        countDownTimer.cancel();
    }

}
