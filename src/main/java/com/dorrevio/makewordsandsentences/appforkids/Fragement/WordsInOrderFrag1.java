/*
 * Runs a word-ordering quiz screen: each question is a comma-separated sentence whose words are
 * shuffled onto tiles, and the player drags tiles onto the slots that expect them. setValues reads
 * the current question and hands its words to createViews, which lays out tiles in rows of up to
 * four. onTouch starts a drag and records the dragged tile. onDrag then judges the drop, swaps
 * words, counts lives and stars, and either schedules the next question or saves progress and
 * opens the host activity's dialog. The touch and drag listeners share tv_tempOption and
 * touchText, so each drop is judged against the tile whose touch began the current drag.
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

import java.util.ArrayList;
import java.util.Collections;

public class WordsInOrderFrag1 extends Fragment implements  View.OnClickListener,
        View.OnTouchListener, View.OnDragListener {
    private String TAG = "WordsInOrderFrag1";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;

    View view;
    ImageView life1,life2,life3,pause;
    TextView level, tvPlusOne;
    TextView tv1Setting3;

    String[] answerArray;
    ArrayList<String> answerArrayList,answerShuffle;
    String touchText, dragText;
    /**
     * divideAns is the number of row passes beyond the first when more than four words are laid
     * out; remainderAns is how many tiles the current row receives.
     */
    int divideAns, remainderAns;
    LinearLayout LL1;
    ImageView ivstar1,ivstar2,ivstar3;
    Button btnCheck;
    /**
     * quesCount indexes Question.selectedQuestionList and equals the number of questions solved so
     * far; starCount is raised at 3, 7 and 10 solved, and wrongCount drives the three life icons.
     */
    int wrongCount=0,correctCount=0,quesCount=0,starCount = 0;
    /**
     * tv_tempOption is the tile whose drag is in progress; tv_tempTarget and tv_tempswap both end
     * up pointing at the word tile inside the slot that received the drop.
     */
    TextView tv_tempTarget, tv_tempOption, tv_tempswap;
    /**
     * Entry i of array_text and entry i of array_rv come from the same inflated tile, so comparing
     * a tile's text with the slot tag at the same index tells whether that position holds its
     * correct word.
     */
    ArrayList<TextView> array_text=new ArrayList<>();
    ArrayList<RelativeLayout> array_rv=new ArrayList<>();
    Handler handler = new Handler();
    DB_Queries db;
    AppSP sp;
    /**
     * The three labels match the star thresholds used in onDrag: first star at 3 solved questions,
     * second at 7, third at 10.
     */
    String text1 = "3 Right Answer";
    String text2 = "7 Right Answer";
    String text3 = "10 Right Answer";
    int modeLevel, modeCategory;
    QuizActivity activity;
    public WordsInOrderFrag1() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the argument bundle so they survive fragment re-creation; onCreate
     * reads them back.
     */
    public static WordsInOrderFrag1 newInstance(String param1, String param2) {
        WordsInOrderFrag1 fragment = new WordsInOrderFrag1();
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
        // Cast once and reused for openDialog; the host must be a QuizActivity or this throws
        // ClassCastException.
        activity = (QuizActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_words_order1, container, false);

        sp=AppSP.getInstance(getActivity());
        db=new DB_Queries(getActivity());
        tvPlusOne=(TextView)view.findViewById(R.id.tvPlusOne);
        ivstar1=(ImageView)view.findViewById(R.id.ivstar1);
        ivstar2=(ImageView)view.findViewById(R.id.ivstar2);
        ivstar3=(ImageView)view.findViewById(R.id.ivstar3);

        LL1=(LinearLayout)view.findViewById(R.id.LLcV1);
        btnCheck=(Button)view.findViewById(R.id.btnCheck);
        // Level and category come from the host activity's intent extras, not from the fragment
        // arguments, so that intent must carry both values.
        Bundle bundle = getActivity().getIntent().getExtras();
        modeLevel = bundle.getInt(BaseClass.DATA);
        modeCategory = bundle.getInt(BaseClass.DATA2);
        pause=(ImageView)view.findViewById(R.id.pause);
        pause.setOnClickListener(this);
        level=(TextView)view.findViewById(R.id.tvLevel);
        level.setText("Level:"+sp.readInt(Constant.LEVEL_COUNTER));
        life1=(ImageView)view.findViewById(R.id.life1);
        life2=(ImageView)view.findViewById(R.id.life2);
        life3=(ImageView)view.findViewById(R.id.life3);
        tv1Setting3=(TextView)view.findViewById(R.id.tv1Setting3);

        // Builds the first question; quesCount is still 0 here.
        setValues();
        return view;
    }

    /**
     * Loads the question at quesCount and builds its tiles; called at start, after each solved
     * question, and again from createViews when a shuffle leaves nothing to do.
     */
    private void setValues() {
        answerArrayList=new ArrayList<>();
        answerShuffle=new ArrayList<>();
        // Split on commas with no trimming, so "the,cat,sat" gives three words and any spaces stay
        // part of the words they touch.
        answerArray=Question.selectedQuestionList.get(quesCount).getQuestion().split(",");

        for (int i = 0; i < answerArray.length; i++) {
            answerArrayList.add(answerArray[i]);
            answerShuffle.add(answerArray[i]);
            Debuger.d(TAG, "answerArrayList/" + answerArrayList.get(i));
        }
        // Only the display copy is shuffled; answerArrayList keeps the correct order and supplies
        // every tile's and slot's tag.
        Collections.shuffle(answerShuffle);
        createViews(answerArrayList.size());
        // Cleared only after createViews has read them by index, so the next call starts from
        // empty lists.
        answerArrayList.clear();
        answerShuffle.clear();
        // Shows the solved count; from 11 onward this label is no longer updated here.
        if (quesCount <= 10)
            tv1Setting3.setText(quesCount + "");
    }

    /**
     * Inflates one tile-and-slot view per word, fills them from the two lists built in setValues,
     * and locks any word that already sits in its correct place.
     */
    public void createViews(int noOfCarrots)
    {
        LL1.removeAllViews();
        Debuger.d(TAG, "noOfCarrots: " + noOfCarrots);

        if(noOfCarrots>4)
        {
            Debuger.d(TAG, "if noOfViews: " + noOfCarrots);
            int count=0;
            remainderAns = 4;
            // With 6 words divideAns is 1, so the outer loop runs twice: the first row gets 4
            // tiles, leaving 2, and remainderAns becomes 2 for the second row.
            divideAns = noOfCarrots/remainderAns;
            Debuger.d(TAG, "divideAns: " + divideAns);
            for(int j=0; j<=divideAns; j++){
                Debuger.d(TAG, "remainderAns: " + remainderAns);
                LinearLayout vertLL=new LinearLayout(getActivity());
                vertLL.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                vertLL.setOrientation(LinearLayout.HORIZONTAL);
                vertLL.removeAllViews();
                for(int i=0; i<remainderAns; i++,count++){
                    View view = ((LayoutInflater) getActivity().getSystemService
                            (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.word_order_view, null);
                    final RelativeLayout rv = (RelativeLayout) view.findViewById(R.id.linear);
                    TextView tvOption = (TextView) view.findViewById(R.id.LLOrder);
                    YoYo.with(Techniques.RotateInDownRight)
                            .duration(1600)
                            .playOn(tvOption);
                    // The tile shows the shuffled word but is tagged with the correct word for its
                    // position, as is its slot, so tile and slot start matched only where the
                    // shuffle left that word in place.
                    tvOption.setText(answerShuffle.get(count));
                    tvOption.setTag(answerArrayList.get(count));
                    tvOption.setBackgroundResource(R.drawable.orange_tab);
                    rv.setTag(answerArrayList.get(count));

                    vertLL.addView(view);

                    tvOption.setOnTouchListener(this);
                    rv.setOnDragListener(this);

                    array_text.add(tvOption);
                    array_rv.add(rv);

                    noOfCarrots--;
                }
                // Sizes the next row from the words still to place: a full row of 4 while more
                // than 4 remain, otherwise exactly what is left.
                if (noOfCarrots > 4){
                    remainderAns = 4;
                    Debuger.d(TAG, "IFnoOfCarrots: " + noOfCarrots);
                }
                else {
                    remainderAns = noOfCarrots;
                    Debuger.d(TAG, "ELSEnoOfCarrots: " + noOfCarrots);
                }
                LL1.setOrientation(LinearLayout.VERTICAL);
                LL1.addView(vertLL);
            }
        }
        else
        {
            Debuger.d(TAG, "else noOfCarrots: " + noOfCarrots);
            // Four or fewer words fit in one horizontal row with no nested layouts.
            LL1.setOrientation(LinearLayout.HORIZONTAL);
            for(int i=0; i<noOfCarrots; i++){
                View view = ((LayoutInflater) getActivity().getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.word_order_view, null);
                final RelativeLayout rv = (RelativeLayout) view.findViewById(R.id.linear);
                TextView tvOption = (TextView) view.findViewById(R.id.LLOrder);
                YoYo.with(Techniques.RotateInDownRight)
                        .duration(1600)
                        .playOn(tvOption);
                tvOption.setText(answerShuffle.get(i));
                tvOption.setBackgroundResource(R.drawable.orange_tab);
                tvOption.setTag(answerArrayList.get(i));
                rv.setTag(answerArrayList.get(i));
                LL1.addView(view);

                tvOption.setOnTouchListener(this);
                rv.setOnDragListener(this);
                array_text.add(tvOption);
                array_rv.add(rv);
            }
        }

        // Counts positions the shuffle already got right; those tiles lose their touch listener so
        // they cannot be dragged away.
        int count=0;
        for(int i=0;i<array_text.size();i++){
            array_text.get(i).getText();
            Debuger.d(TAG, "Tag/" + array_text.get(i).getText() + "/Tag/" + array_rv.get(i).getTag());
            if(array_text.get(i).getText().equals(array_rv.get(i).getTag())){
                array_text.get(i).setOnTouchListener(null);
                count++;
                Debuger.d(TAG, "count//if/" + array_text.size());
            }else{
                Debuger.d(TAG, "count//else" + array_text.size());
            }
        }
        // When the shuffle reproduced the full correct order there is nothing to solve, so
        // setValues runs again for the same quesCount and shuffles anew.
        if(count==array_text.size())
            setValues();
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        int count=0;
        // The local state is the tile onTouch passed to startDrag.
        View draggedView = (View) event.getLocalState();
        int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:

                break;
            case DragEvent.ACTION_DRAG_ENTERED:

                break;
            case DragEvent.ACTION_DRAG_EXITED:

                break;
            case DragEvent.ACTION_DROP:
                // A drop is accepted only when the dragged word is the correct word for this slot,
                // compared exactly, as the solved check is. Any other drop counts as a mistake.
                if (v.getTag().toString().equals
                        (tv_tempOption.getText().toString())) {
                    // The slot's first child is taken as the word tile it currently holds.
                    tv_tempTarget = (TextView) ((ViewGroup) v).getChildAt(0);
                    dragText = tv_tempTarget.getText().toString();
                    tv_tempswap=tv_tempTarget;
                    // Swaps words: dragging "cat" onto the slot expecting "cat" that shows "sat"
                    // leaves "cat" in that slot and "sat" on the tile that was dragged.
                    tv_tempswap.setText(touchText);
                    tv_tempOption.setText(dragText);
                    // That slot now holds its correct word, so both its tile's touch listener and
                    // the slot's drag listener are removed to lock it.
                    tv_tempswap.setOnTouchListener(null);
                    v.setOnDragListener(null);

                    // Recounts every position; the word swapped out may itself have landed in its
                    // own place and gets locked here too.
                    for(int i=0;i<array_text.size();i++){
                        array_text.get(i).getText();
                        Debuger.d(TAG, "Tag/" + array_text.get(i).getText() + "/Tag/" + array_rv.get(i).getTag());

                        if(array_text.get(i).getText().equals(array_rv.get(i).getTag())){
                            count++;
                            array_text.get(i).setOnTouchListener(null);
                            Debuger.d(TAG, "count/" + count + "/if/" + array_text.size());
                        }else{
                            Debuger.d(TAG, "count/" + count + "/else" + array_text.size());
                        }
                    }
                }
                else{
                    Debuger.d(TAG, "Tag/else/" + wrongCount);

                    // A rejected drop costs a life; nothing is swapped.
                    AppStaticFinals.playWrong(getActivity());
                    wrongCount++;
                    // Mistakes one to three each dim one life icon in turn.
                    if(wrongCount==1){
                        life1.setBackgroundResource(R.drawable.life_end);
                    }else if(wrongCount==2){
                        life2.setBackgroundResource(R.drawable.life_end);
                    }else if(wrongCount==3){
                        life3.setBackgroundResource(R.drawable.life_end);
                    }else if(wrongCount == 4){
                        // The fourth mistake resets the counter and ends the round with the stars
                        // earned so far.
                        wrongCount = 0;
                        Debuger.d(TAG, "getAuthorData/correct/PopUP");
                        // Records starCount against level modeLevel + 1 before the current level's
                        // own star count is settled.
                        db.updateLevel(modeCategory, modeLevel + 1, starCount);

                        // selectedLevelList is 0-based while modeLevel is 1-based, hence modeLevel
                        // - 1; whichever of the new and stored star counts is higher is written
                        // back for this level.
                        if(starCount >= Level.selectedLevelList.get(modeLevel - 1).getNoOfStar()){
                            db.updateStar(modeCategory, modeLevel, starCount);
                        }
                        else { db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());}

                        activity.openDialog(text1, text2, text3, starCount);
                        // The interstitial is shown only when one is loaded, and the next one is
                        // requested straight after.
                        if(((QuizActivity) getActivity()).interstitialAds != null){
                            ((QuizActivity) getActivity()).interstitialAds.show(getActivity());
                            ((QuizActivity) getActivity()).loadFullAdd(getActivity());
                        }
                    }
                }

                // count is raised only in the matching branch above, and it reaches the list size
                // once every tile sits in its slot.
                if(count==array_text.size()){
                    // More questions remain: with 10 questions, indices 0 to 8 take this path and
                    // index 9 takes the completion path.
                    if(quesCount < Question.selectedQuestionList.size()-1)
                    {
                        AppStaticFinals.playCorrect(getActivity());
                        quesCount++;

                        tvPlusOne.setVisibility(View.VISIBLE);
                        tvPlusOne.setText("+1");
                        tvPlusOne.setBackgroundResource(0);
                        YoYo.with(Techniques.ZoomIn)
                                .duration(750)
                                .playOn(tvPlusOne);

                        // The "+1" slides away once its 750 ms zoom has finished.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                YoYo.with(Techniques.SlideOutUp)
                                        .duration(750)
                                        .playOn(tvPlusOne);

                            }
                        }, 750);

                        // Solving the third question earns the first star and the seventh the
                        // second; the "+1" badge shows a star instead of text at those points.
                        if(quesCount == 3){
                            starCount = 1;
                            ivstar1.setBackgroundResource(R.drawable.star_unlock);
                            tvPlusOne.setText("");
                            tvPlusOne.setBackgroundResource(R.drawable.star_unlock);
                        }else if(quesCount == 7){
                            starCount = 2;
                            ivstar2.setBackgroundResource(R.drawable.star_unlock);
                            tvPlusOne.setText("");
                            tvPlusOne.setBackgroundResource(R.drawable.star_unlock);
                        }

                        if(quesCount == 3){
                            starCount = 1;
                            ivstar1.setBackgroundResource(R.drawable.star_unlock);
                            tvPlusOne.setText("");
                            tvPlusOne.setBackgroundResource(R.drawable.star_unlock);
                        }else if(quesCount == 7){
                            starCount = 2;
                            ivstar2.setBackgroundResource(R.drawable.star_unlock);
                            tvPlusOne.setText("");
                            tvPlusOne.setBackgroundResource(R.drawable.star_unlock);
                        }

                        // Every tile rotates out before the board is rebuilt.
                        for(int j=0;j<array_text.size();j++) {
                            YoYo.with(Techniques.RotateOutDownRight)
                                    .duration(1600)
                                    .playOn(array_text.get(j));
                        }

                        // The 1600 ms delay matches the rotate-out animation, so the next question
                        // replaces the tiles only after they have left.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setValues();
                            }
                        }, 1600);
                    }
                    else//completed
                    {
                        AppStaticFinals.playCheers(getActivity());
                        Debuger.d(TAG, "getAuthorData/level/levelComplete");

                        // quesCount is incremented before the test, so finishing index 9 gives 10
                        // and the third star; a list shorter than 10 ends below that and keeps
                        // fewer stars.
                        if(++quesCount >= 10){
                            starCount = 3;
                            ivstar3.setBackgroundResource(R.drawable.star_unlock);
                        }
                        tv1Setting3.setText(quesCount + "");

                        // Saved as on the fourth mistake, except an equal star count goes through
                        // updateLevel with the stored value rather than updateStar.
                        db.updateLevel(modeCategory, modeLevel + 1, starCount);

                        if(starCount > Level.selectedLevelList.get(modeLevel - 1).getNoOfStar()){
                            db.updateStar(modeCategory, modeLevel, starCount);
                        }
                        else { db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());}

                        activity.openDialog(text1, text2, text3, starCount);
                        if(((QuizActivity) getActivity()).interstitialAds != null){
                            ((QuizActivity) getActivity()).interstitialAds.show(getActivity());
                            ((QuizActivity) getActivity()).loadFullAdd(getActivity());
                        }
                    }
                }

                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // Every listening slot gets this event; it reveals the tile hidden in onTouch,
                // whether or not the drop was accepted.
                draggedView.setVisibility(View.VISIBLE);
                break;
        }
        return true;
    }

    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View.DragShadowBuilder shdw = new View.DragShadowBuilder(v);
            // The touched tile is passed as local state so onDrag can show it again when the drag
            // ends; its text is saved in touchText for the swap.
            v.startDrag(ClipData.newPlainText("",""), shdw, v, 0);
            tv_tempOption = (TextView) v;
            touchText = tv_tempOption.getText().toString();
            // The tile is hidden while its drag shadow is moving, leaving an empty place on the
            // board.
            v.setVisibility(View.INVISIBLE);
            // Touch is removed and restored 700 ms later, so a second drag cannot start on the
            // same tile in that window.
            v.setOnTouchListener(null);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    v.setOnTouchListener(WordsInOrderFrag1.this);
                }
            }, 700);
            return true;
        } else {
            // Any other touch action also disables the tile for 700 ms and reports the event as
            // unhandled.
            v.setOnTouchListener(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    v.setOnTouchListener(WordsInOrderFrag1.this);
                }
            }, 700);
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
        mListener = null;
        // Nothing posted may run once the fragment has left its activity
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View view) {
        // Pause saves progress the same way as a finished level and opens the dialog with the
        // stars earned so far; quesCount and wrongCount are left unchanged.
        if(view.getId() == R.id.pause){
            AppStaticFinals.playTap(getActivity());
            db.updateLevel(modeCategory, modeLevel + 1, starCount);

            if(starCount > Level.selectedLevelList.get(modeLevel - 1).getNoOfStar()){
                db.updateStar(modeCategory, modeLevel, starCount);
            }
            else { db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());}

            activity.openDialog(text1, text2, text3, starCount);
        }
    }
}
