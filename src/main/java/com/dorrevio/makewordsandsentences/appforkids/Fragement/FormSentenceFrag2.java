/*
 * Runs one level of a sentence-building quiz: each question's comma-separated words are shuffled
 * into draggable tiles in LL1, while LL2 gets one blank drop target per word, tagged with that
 * word in its original order. A touch on a tile starts a drag that carries the tile as local
 * state, and onDrag checks the drop against the target's tag, either filling the slot or costing a
 * life. Once every tile built so far has been placed, the next question is built after a
 * two-second animation, or the level ends with stars saved through DB_Queries and a result dialog
 * opened on QuizActivity. The fourth wrong drop resets the counters, saves and opens the same
 * dialog, and the pause button saves the stars earned so far before opening it.
 */
package com.dorrevio.makewordsandsentences.appforkids.Fragement;

import android.app.Fragment;
import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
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
 * Acts as its own listener for three kinds of input: clicks on the pause image, touches on word
 * tiles and drag events on target slots. The fields below are the state these callbacks share.
 */
public class FormSentenceFrag2 extends Fragment implements View.OnClickListener,View.OnTouchListener, View.OnDragListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String TAG = "FormSentenceFrag2";

    View view;
    DB_Queries db;
    AppSP sp;

    /**
     * Wrong drops in this level. Values 1 to 3 grey out one life icon each, 4 triggers the early
     * save and dialog, and 0 at level end earns the third star.
     */
    int wrongCount = 0;
    int correctCount = 0;
    /**
     * Index of the current question in Question.selectedQuestionList. It also serves as the number
     * of finished questions, which drives the star thresholds and the counter text.
     */
    int quesCount = 0;
    /**
     * Correct drops since the fragment was created. It is never reset between questions, and
     * neither is array_text, so count equals array_text.size() exactly when every tile built so
     * far has been placed.
     */
    int count = 0;
    int remainderQues;
    /**
     * Every word tile created by createQuestionViews, across all questions; only its size is read,
     * as the target for count.
     */
    ArrayList<TextView> array_text = new ArrayList<>();
    /**
     * Every drop target created by createAnswerViews, across all questions; a solved question
     * plays the rotate-out animation on each entry.
     */
    ArrayList<TextView> array_rv = new ArrayList<>();
    Handler handler = new Handler();
    String[] answerArray;

    TextView tv1Setting2;
    TextView tv1Setting3;
    TextView tv_tempOption;
    TextView tv_tempTarget;

    ImageView life1,life2,life3;
    ArrayList<String> answerArrayList;
    ArrayList<String>answerShuffle;

//dialog
    int starCount = 0;
    /**
     * The three captions passed to the result dialog together with starCount.
     */
    String text1 = "7 Right Answer";
    String text2 = "10 Right Answer";
    String text3 = "Don't Lose Life";
    QuizActivity activity;
    ImageView pause;
    /**
     * Category and level come from the activity's intent extras. modeLevel - 1 indexes
     * Level.selectedLevelList, and modeLevel + 1 names the next level in the database calls.
     */
    int modeCategory;
    int modeLevel;
    ImageView ivstar1,ivstar2,ivstar3;
    TextView tvPlusOne;

    TextView tv_tempswap;
    String touchText;
    String dragText;
    int divideAns,divideQues;
    int remainderAns;
    TextView tvLevel;
    LinearLayout LL1;
    LinearLayout LL2;


    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public FormSentenceFrag2() {
        // Required empty public constructor
    }

    /**
     * Puts the two strings into the arguments bundle, which the framework keeps when the fragment
     * is recreated; onCreate reads them back into mParam1 and mParam2.
     */
    public static FormSentenceFrag2 newInstance(String param1, String param2) {
        FormSentenceFrag2 fragment = new FormSentenceFrag2();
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
        // The host must be QuizActivity, because openDialog, interstitialAds and loadFullAdd are
        // reached through this cast; any other host throws ClassCastException here.
        activity = (QuizActivity) getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_form_sentence2, container, false);
        db = new DB_Queries(getActivity());
        sp = AppSP.getInstance(getActivity());

        tvPlusOne=(TextView)view.findViewById(R.id.tvPlusOne);
        ivstar1=(ImageView) view.findViewById(R.id.ivstar1);
        ivstar2=(ImageView) view.findViewById(R.id.ivstar2);
        ivstar3=(ImageView) view.findViewById(R.id.ivstar3);
        LL1=(LinearLayout)view.findViewById(R.id.LLcV1);
        LL2=(LinearLayout)view.findViewById(R.id.LLcV2);

        // Level and category come from the hosting activity's intent, not from the fragment
        // arguments, and the extras must be present or the next line throws.
        Bundle extras = getActivity().getIntent().getExtras();
        modeLevel = extras.getInt(BaseClass.DATA);
        modeCategory = extras.getInt(BaseClass.DATA2);
        life1=(ImageView) view.findViewById(R.id.life1);
        life2=(ImageView) view.findViewById(R.id.life2);
        life3=(ImageView) view.findViewById(R.id.life3);
        tvLevel=(TextView)view.findViewById(R.id.tvLevel);
        tvLevel.setText("Level:"+sp.readInt(Constant.LEVEL_COUNTER));
        pause=(ImageView) view.findViewById(R.id.pause);
        pause.setOnClickListener(this);
        tv1Setting2=(TextView)view.findViewById(R.id.tv1Setting2);
        tv1Setting3=(TextView)view.findViewById(R.id.tv1Setting3);
        //Create Questions

        setValues();
        return view;
    }





    /**
     * Builds the screen for question quesCount by splitting its text on commas, keeping one copy
     * in order for the target tags and a shuffled copy for the tiles, then laying both out. It
     * runs once from onCreateView and again two seconds after each solved question.
     */
    private void setValues() {
        answerArrayList=new ArrayList<>();
        answerShuffle=new ArrayList<>();

        // The full-life image shows only while the level has had no wrong drops.
        if(wrongCount==0)
            tv1Setting3.setBackgroundResource(R.drawable.life);
        else
            tv1Setting3.setBackgroundResource(R.drawable.life_end);

        // The split is on commas alone, so any spaces around them stay part of the words, and a
        // question with no comma yields a single tile.
        answerArray = Question.selectedQuestionList.get(quesCount).getQuestion().split(",");
        for(int i=0;i<answerArray.length;i++)
        {  answerArrayList.add(answerArray[i]);
            answerShuffle.add(answerArray[i]);
            Debuger.d(TAG,"answerArrayList/" + answerArrayList.get(i));
        }
        // Only the tile copy is shuffled; answerArrayList keeps the sentence order that becomes
        // the targets' tags.
        Collections.shuffle(answerShuffle);

        createQuestionViews(answerArrayList.size());
        createAnswerViews(answerArrayList.size());

        // Both lists can be emptied now, because the tiles hold their words as text and the
        // targets hold theirs as tags.
        answerArrayList.clear();
        answerShuffle.clear();

        // The counter stops updating once past ten questions.
        if(quesCount<=10)
            tv1Setting2.setText(quesCount+"");
    }

    /**
     * Returns true for every event so each target keeps receiving the drag, including ACTION_DROP
     * and ACTION_DRAG_ENDED. A drop either fills the slot and counts a correct word or costs a
     * life, and after either outcome the question is checked for completion.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        // The local state is the tile view that onTouch passed to startDrag.
        View droppedItem = (View) event.getLocalState();
        int dragAction = event.getAction();
        switch (dragAction) {
            case DragEvent.ACTION_DROP:
                // The tile's parent is the inflated form_sentence_view wrapper that was added to a
                // row.
                ViewGroup owner = (ViewGroup) droppedItem.getParent();
                TextView text = (TextView) droppedItem;
                TextView target = (TextView) v;
                // Each drop target's tag holds the word for its position in the original order, so
                // a drop is accepted only when the dragged word matches that target's word,
                // ignoring case, and the target is still empty. Repeated words in a sentence let
                // either copy fill either matching slot.
                if (text.getText().toString().equalsIgnoreCase(v.getTag().toString()) && target.getText().length() == 0) {
                    target.setText(text.getText());
                    target.setBackgroundResource(R.drawable.stage1_option);
                    // A placed tile loses its touch listener and its text, and its wrapper is
                    // hidden. That keeps it off screen even after ACTION_DRAG_ENDED makes the tile
                    // itself visible again.
                    droppedItem.setOnTouchListener(null);
                    text.setText("");
                    owner.setVisibility(View.INVISIBLE);
                    count++;
                }

                else {
                    // A wrong word, or a drop on a slot that is already filled, costs a life; for
                    // example, a third miss greys out life3.
                    AppStaticFinals.playWrong(getActivity());
                    tv1Setting3.setBackgroundResource(R.drawable.life_end);

                    wrongCount++;
                    if(wrongCount==1)
                    life1.setBackgroundResource(R.drawable.life_end);
                    else if(wrongCount==2)
                     life2.setBackgroundResource(R.drawable.life_end);
                    else if(wrongCount==3)
                        life3.setBackgroundResource(R.drawable.life_end);
                    else if(wrongCount==4) {
                        // On the fourth miss the question, wrong and correct counters go back to
                        // zero, then progress is saved with the stars earned so far and the result
                        // dialog opens.
                        wrongCount = 0;
                        correctCount = 0;
                        quesCount = 0;

                        Debuger.d(TAG, "getAuthorData/correct/PopUP");
                        // Saves against the next level with the current stars. For this level it
                        // then writes the new star count if it reaches the stored one, and
                        // otherwise writes the stored count back. Example: with starCount 1 and 2
                        // stored stars, updateLevel receives 2.
                        db.updateLevel(modeCategory, modeLevel + 1, starCount);
                        if (starCount >= Level.selectedLevelList.get(modeLevel - 1).getNoOfStar())
                            db.updateStar(modeCategory, modeLevel, starCount);
                        else
                            db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());

                        activity.openDialog(text1, text2, text3, starCount);
                        // Cleared only after the dialog has received it.
                        starCount = 0;
                        // An interstitial is shown only when the activity holds one, and another
                        // is requested right after it is shown.
                        if (((QuizActivity) getActivity()).interstitialAds != null) {
                            ((QuizActivity) getActivity()).interstitialAds.show(getActivity());
                            ((QuizActivity) getActivity()).loadFullAdd(getActivity());
                        }
                    }
                }

                // Completion test. Because count and array_text both accumulate across questions,
                // equality means the last tile of this question has just been placed.
                if(count==array_text.size())
                {
                    // Questions remain while quesCount is below the last index. With 12 questions,
                    // solving index 10 moves on to 11, while solving index 11 completes the level.
                    if (quesCount < Question.selectedQuestionList.size() - 1)
                    {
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
                        // Stars follow finished questions: exactly 7 gives one star, and the star
                        // image replaces the +1 text; 10 or more gives two.
                        if(quesCount==7)
                        {   starCount=1;
                            ivstar1.setBackgroundResource(R.drawable.star_unlock);
                            tvPlusOne.setText("");
                            tvPlusOne.setBackgroundResource(R.drawable.star_unlock);
                        }
                        else if(quesCount>=10)
                        { starCount=2;
                            ivstar2.setBackgroundResource(R.drawable.star_unlock);
                        }
                        // Every target created so far rotates out over two seconds, the same
                        // length as the delay before the next question is built.
                        for (int i = 0; i < array_rv.size(); i++) {

                            YoYo.with(Techniques.RotateOutDownRight).duration(2000).playOn(array_rv.get(i));

                        }
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setValues();
                            }
                        }, 2000);
                    }
                    else
                    {
                        AppStaticFinals.playCheers(getActivity());

                        //level-completed

                        Debuger.d(TAG, "getAuthorData/level/levelComplete");
                        // The last question counts as finished before the star checks, so a level
                        // of ten questions reaches quesCount 10 and two stars here.
                        quesCount++;
                        if(quesCount>=10)
                        { starCount=2;
                            ivstar2.setBackgroundResource(R.drawable.star_unlock);
                            tv1Setting2.setText(quesCount+"");
                        }
                        // A level with no wrong drops overrides the count with three stars.
                        if(wrongCount==0) {
                            starCount = 3;
                            ivstar3.setBackgroundResource(R.drawable.star_unlock);
                        }
                        db.updateLevel(modeCategory, modeLevel + 1, starCount);
                        // Saves the same way as after the fourth miss, except that a star count
                        // equal to the stored one goes through updateLevel rather than updateStar.
                        if (starCount > Level.selectedLevelList.get(modeLevel -1).getNoOfStar())
                            db.updateStar(modeCategory, modeLevel, starCount);
                        else
                            db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());
                        activity.openDialog(text1, text2, text3, starCount);
                        if (((QuizActivity) getActivity()).interstitialAds != null) {
                            ((QuizActivity) getActivity()).interstitialAds.show(getActivity());
                            ((QuizActivity) getActivity()).loadFullAdd(getActivity());
                        }
                    }
                }
                break;
            case DragEvent.ACTION_DRAG_ENDED:

                // The drag has ended, whether on a target or nowhere. The dragged tile becomes
                // visible again, which puts an unplaced tile back in its row after a wrong or
                // missed drop.
                if (droppedItem != null) {
                    droppedItem.setVisibility(View.VISIBLE);
                }
                break;

            default:
                break;
        }

        return true;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Starts a drag on finger-down and passes the tile itself as local state, so onDrag can
        // read its word and hide it; the empty ClipData carries nothing.
        if(event.getAction()==MotionEvent.ACTION_DOWN)
        {
            ClipData data= ClipData.newPlainText("","");
            View.DragShadowBuilder shadowBuilder=new View.DragShadowBuilder(v);
            v.startDrag(data,shadowBuilder,v,0);
            tv_tempOption=(TextView)v;
            touchText=tv_tempOption.getText().toString();
            // The tile is hidden while its shadow is dragged, and ACTION_DRAG_ENDED shows it
            // again.
            v.setVisibility(View.INVISIBLE);
            return true;
        }

        else
            return false;

    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement OnFragmentInteractionListener, or attaching fails with a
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
        // The next question and the "+1" slide-out must not run on the detached fragment.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Lays out the shuffled words as draggable tiles in LL1: a single row for up to four words,
     * otherwise rows of four with the remainder in the last row. Each tile is added to array_text.
     */
    public void createQuestionViews(int noOfCarrots)
    {
        LL1.removeAllViews();
        Debuger.d(TAG, "noOfCarrots: " + noOfCarrots);
        if(noOfCarrots>4)
        {
            Debuger.d(TAG,"if noOfViews: " + noOfCarrots);
            remainderQues=4;
            // The outer loop runs divideQues + 1 times. With 6 words, divideQues is 1, the first
            // row gets 4 tiles, remainderQues becomes 2 and the second row gets 2. With 8 words,
            // the third pass has remainderQues 0 and adds an empty row.
            divideQues=(noOfCarrots/remainderQues);
            Debuger.d(TAG,"divideQues: " + divideQues);
            int k = 0;
            // rows of up to four words each
            for (int i=0;i<=divideQues;i++ )
            {
                Debuger.d(TAG,"remainderQues: "+ remainderQues);
                LinearLayout LL = new LinearLayout(getActivity());
                LL.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                LL.setOrientation(LinearLayout.HORIZONTAL);

                LL.removeAllViews();
                for (int j = 0; j < remainderQues; j++,k++)
                {
                    LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                    View view = layoutInflater.inflate(R.layout.form_sentence_view, null);
                    final TextView img1 = view.findViewById(R.id.LLOrder);
                    YoYo.with(Techniques.RotateInDownRight).duration(2000).playOn(img1);
                    // k runs across all rows, so it indexes the shuffled list continuously
                    // from 0 to the number of words minus 1.
                    img1.setText(answerShuffle.get(k));
                    img1.setBackgroundResource(R.drawable.stage1_option);
                    LL.addView(view);

                    img1.setOnTouchListener(this);

                    array_text.add(img1);
                    noOfCarrots--;
                }
                // The next row takes four words while more than four remain, and otherwise all
                // that are left.
                if(noOfCarrots>4)
                {
                    remainderQues=4;
                    Debuger.d(TAG,"IFnoOfCarrots: " + noOfCarrots);
                }
                else
                {
                    remainderQues=noOfCarrots;
                    Debuger.d(TAG,"ELSEnoOfCarrots: " + noOfCarrots);
                }
                LL1.setOrientation(LinearLayout.VERTICAL);
                LL1.addView(LL);

            }

        }
        else
        { Debuger.d(TAG,"else noOfCarrots: " + noOfCarrots);
            // Four words or fewer fit in a single horizontal row.
            LL1.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < noOfCarrots; i++)
            {
                LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                View view = layoutInflater.inflate(R.layout.form_sentence_view, null);
                final TextView img1 = view.findViewById(R.id.LLOrder);
                YoYo.with(Techniques.RotateInDownRight).duration(2000).playOn(img1);
                img1.setText(answerShuffle.get(i));
                img1.setBackgroundResource(R.drawable.stage1_option);
                LL1.addView(view);

                img1.setOnTouchListener(this);
                array_text.add(img1);
            }

        }

    }

    /**
     * Mirrors createQuestionViews for the drop targets in LL2, with the same row splitting. Each
     * target starts blank and takes its word, as a tag, from the unshuffled list.
     */
    public void createAnswerViews(int noOfCarrots)
    {
        LL2.removeAllViews();
        Debuger.d(TAG, "noOfCarrots: " + noOfCarrots);
        if(noOfCarrots>4)
        {
            Debuger.d(TAG,"if noOfViews: " + noOfCarrots);
            remainderAns=4;
            divideAns=(noOfCarrots/remainderAns);
            Debuger.d(TAG,"divideAns: " + divideAns);
            int k = 0;
            // rows of up to four drop targets each
            for (int i=0;i<=divideAns;i++ )
            {
                Debuger.d(TAG,"remainderAns: "+ remainderAns);
                LinearLayout LL = new LinearLayout(getActivity());
                LL.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                LL.setOrientation(LinearLayout.HORIZONTAL);

                LL.removeAllViews();
                for (int j = 0; j < remainderAns; j++,k++)
                {
                    LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                    View view = layoutInflater.inflate(R.layout.form_sentence_view, null);
                    TextView img1 = view.findViewById(R.id.LLOrder);
                    YoYo.with(Techniques.RotateInDownRight).duration(2000).playOn(img1);
                    // The tag is the word expected in this position, and onDrag compares the
                    // dropped text with it.
                    img1.setTag(answerArrayList.get(k));
                    img1.setBackgroundResource(R.drawable.stage1_normal);
                    LL.addView(view);

                    // Only targets listen for drops, while tiles listen for touches.
                    img1.setOnDragListener(this);

                    array_rv.add(img1);
                    noOfCarrots--;
                }
                if(noOfCarrots>4)
                {
                    remainderAns=4;
                    Debuger.d(TAG,"IFnoOfCarrots: " + noOfCarrots);
                }
                else
                {
                    remainderAns=noOfCarrots;
                    Debuger.d(TAG,"ELSEnoOfCarrots: " + noOfCarrots);

                }
                LL2.setOrientation(LinearLayout.VERTICAL);
                LL2.addView(LL);

            }

        }
        else
        { Debuger.d(TAG,"else noOfCarrots: " + noOfCarrots);
            LL2.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < noOfCarrots; i++)
            {
                LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                View view = layoutInflater.inflate(R.layout.form_sentence_view, null);
                TextView img1 = view.findViewById(R.id.LLOrder);
                YoYo.with(Techniques.RotateInDownRight).duration(2000).playOn(img1);
                img1.setTag(answerArrayList.get(i));
                img1.setBackgroundResource(R.drawable.stage1_normal);
                LL2.addView(view);

                img1.setOnDragListener(this);
                array_rv.add(img1);
            }

        }

    }

    @Override
    public void onClick(View v) {

        if(v.getId()==R.id.pause)
        {
            AppStaticFinals.playTap(getActivity());
            // Pausing saves the stars earned so far the same way as the level-end path, then opens
            // the result dialog.
            db.updateLevel(modeCategory, modeLevel + 1, starCount);
            if (starCount > Level.selectedLevelList.get(modeLevel -1).getNoOfStar())
                db.updateStar(modeCategory, modeLevel, starCount);
            else
                db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());
            activity.openDialog(text1, text2, text3, starCount);
        }
    }
}
