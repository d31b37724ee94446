/*
 * Runs one word-ordering round. Each question is a comma-separated list of words, shown shuffled
 * across tiles, and the child drags a tile onto the slot where its word belongs. onCreateView
 * wires the views and calls setValues, which splits the current question and passes the correct
 * and shuffled orders to createViews to build tiles and slots. onTouch starts a drag and records
 * the dragged tile; onDrag judges the drop, swaps words, counts lives and advances quesCount. A
 * two-minute CountDownTimer sets timeOver when it ends, which later limits the stars, and the last
 * solved question, the fourth miss or a pause tap saves stars through DB_Queries and opens
 * QuizActivity.openDialog.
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
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link WordsInOrderFrag4.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link WordsInOrderFrag4#newInstance} factory method to
 * create an instance of this fragment.
 */
public class WordsInOrderFrag4 extends Fragment implements View.OnClickListener,View.OnTouchListener,
        View.OnDragListener {

    private OnFragmentInteractionListener mListener;
    private String TAG=WordsInOrderFrag4.class.getSimpleName();
    /**
     * Words of the current question in their correct order, as split from the question text.
     */
    String[] answerArray;
    /**
     * Correct order of words; a slot and its tile are both tagged with the word at the same index.
     * Filled by setValues and cleared again right after createViews has read it.
     */
    ArrayList<String>answerArrayList;
    /**
     * Same words as answerArrayList after Collections.shuffle; the word at index j is what tile j
     * first shows.
     */
    ArrayList<String>answerShuffle;
    /**
     * Tiles in creation order; entry pos pairs with array_rv entry pos, and the two are compared
     * to count the words already in place.
     */
    ArrayList<TextView> array_text;

    TextView tvPlusOne;
    /**
     * Drag bookkeeping: tv_tempOption is the tile being dragged (set in onTouch), tv_tempTarget is
     * the tile inside the slot it is dropped on, and tv_tempswap is set to that same target before
     * its text is replaced.
     */
    TextView tv_tempswap,tv_tempTarget,tv_tempOption;
    ArrayList<RelativeLayout> array_rv;
    LinearLayout LL1;
    Handler handler;
    View view;
    QuizActivity activity;
    Button btnCheck;
    TextView level;


    ImageView life1,life2,life3,pause,tick3;
    TextView tv1Setting1,tv1Setting2,tv1Setting3;

    /**
     * touchText is the dragged tile's word when the drag began; dragText is the word the drop slot
     * held before the swap.
     */
    String dragText, touchText;
    ImageView ivstar1,ivstar2,ivstar3;
    /**
     * Row sizing for createViews: remainderAns is the number of tiles in the next row, divideAns
     * the number of full rows of four.
     */
    int  remainderAns, divideAns;

    /**
     * wrongCount picks which life icon to grey out and resets after the fourth miss; quesCount
     * indexes Question.selectedQuestionList; starCount is the score saved and shown in the dialog;
     * modeLevel and modeCategory come from the intent extras, with modeLevel treated as 1-based
     * when indexing Level.selectedLevelList.
     */
    int wrongCount = 0, correctCount = 0, quesCount = 0,starCount=0, modeLevel, modeCategory;
    DB_Queries db;
    AppSP sp;

    /**
     * Goal labels handed unchanged to QuizActivity.openDialog together with the star count.
     */
    String text1 = "10 Right Answer";
    String text2 = "Don't Lose Life";
    String text3 = "Beat Time 2:00";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private CountDownTimer countDownTimer;
    /**
     * setTimer starts a new timer while this is false and cancels the running one otherwise.
     */
    private boolean timerHasStarted = false;
    /**
     * Set by the timer's onFinish; a level finished after this can earn at most two stars.
     */
    private boolean timeOver = false;

    /**
     * Allocates the tile lists once per fragment instance, so each later createViews call appends
     * to these same lists; new Handler() binds to the looper of the constructing thread, where the
     * delayed next-question steps run.
     */
    public WordsInOrderFrag4() {
        // Required empty public constructor
        array_text=new ArrayList<>();
        array_rv=new ArrayList<>();
        handler=new Handler();

    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment WordsInOrderFrag4.
     */
    public static WordsInOrderFrag4 newInstance(String param1, String param2) {
        // Arguments set through setArguments are kept by the framework across recreation and read
        // back in onCreate.
        WordsInOrderFrag4 fragment = new WordsInOrderFrag4();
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
        // The cast throws ClassCastException if the host is any other activity; the reference is
        // used to open the result dialog.
        activity = (QuizActivity) getActivity();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_words_order4, container, false);

        db = new DB_Queries(getActivity());
        sp = AppSP.getInstance(getActivity());
        tvPlusOne = (TextView) view.findViewById(R.id.tvPlusOne);
        ivstar1 = (ImageView) view.findViewById(R.id.ivstar1);
        ivstar2 = (ImageView) view.findViewById(R.id.ivstar2);
        ivstar3 = (ImageView) view.findViewById(R.id.ivstar3);
        LL1 = (LinearLayout) view.findViewById(R.id.LLcV1);
        btnCheck = (Button) view.findViewById(R.id.btnCheck);

        // The launching intent must carry extras, since getExtras returns null when there are none
        // and the getInt calls would then throw. The two values feed every database write.
        Bundle bundle = getActivity().getIntent().getExtras();
        modeLevel = bundle.getInt(BaseClass.DATA);
        modeCategory = bundle.getInt(BaseClass.DATA2);
        pause = (ImageView) view.findViewById(R.id.pause);
        pause.setOnClickListener(this);

        level = (TextView) view.findViewById(R.id.tvLevel);
        // The label comes from the stored LEVEL_COUNTER preference, not from modeLevel.
        level.setText("Level:" + sp.readInt(Constant.LEVEL_COUNTER));

        life1 = (ImageView) view.findViewById(R.id.life1);
        life2 = (ImageView) view.findViewById(R.id.life2);
        life3 = (ImageView) view.findViewById(R.id.life3);


        tick3 = (ImageView) view.findViewById(R.id.tick3);
        tv1Setting1 = (TextView) view.findViewById(R.id.tv1Setting1);
        tv1Setting2 = (TextView) view.findViewById(R.id.tv1Setting2);
        tv1Setting3 = (TextView) view.findViewById(R.id.tv1Setting3);
        // Every view must be looked up before this call, because setValues and createViews write
        // to tv1Setting1, tv1Setting2 and LL1; the timer starts once the first question is on
        // screen.
        setValues();
        setTimer();
        return view;
    }


    /**
     * Builds the question at quesCount. The life indicator tv1Setting2 shows full only while
     * wrongCount is 0, and wrongCount is not reset between questions except after the fourth miss.
     */
    private void setValues() {

        answerArrayList=new ArrayList<>();
        answerShuffle=new ArrayList<>();

        if (wrongCount==0) {
            tv1Setting2.setBackgroundResource(R.drawable.life);
        }
        else {
            tv1Setting2.setBackgroundResource(R.drawable.life_end);
        }


        // The question is split on commas with no trimming, so spaces around commas stay part of
        // the words; for example "I,like,cats" gives three words.
        answerArray= Question.selectedQuestionList.get(quesCount).getQuestion().split(",");
        for(int i = 0;i<answerArray.length;i++)
        {
            answerArrayList.add(answerArray[i]);
            answerShuffle.add(answerArray[i]);
            Debuger.d(TAG,"answerArrayList/"+answerArrayList.get(i));
        }

        // Only the copy is shuffled; the ordered list supplies the tags that define where each
        // word belongs.
        Collections.shuffle(answerShuffle);

        createViews(answerArrayList.size());

        // Both lists are cleared once the tiles hold their text and tags, so nothing carries into
        // the next question.
        answerArrayList.clear();
        answerShuffle.clear();
        // The label shows the index of the current question, which equals the number already
        // solved; values above 10 leave it unchanged.
        if (quesCount<=10) {
            tv1Setting1.setText("" + (quesCount));
        }


    }



    // Create Views based on the length(Noofcarrots)
    public void createViews(int noofViews)
    {

        // Removes the previous question's rows from the container; array_text and array_rv are not
        // cleared here.
        LL1.removeAllViews();

        Debuger.d(TAG, "noOfCarrots: " + noofViews);

        int j = 0;

        // More than 4 words: lay them out in rows of at most 4
        if (noofViews > 4)
        {
            Debuger.d(TAG, "if noOfViews: " + noofViews);

            // The loop runs divideAns + 1 times with divideAns = n / 4, and remainderAns is
            // recomputed after each row from the tiles left. For 9 words divideAns is 2 and the
            // rows get 4, 4 and 1 tiles; for 8 words the third row is added with no tiles.
            remainderAns = 4;

            divideAns = noofViews / remainderAns;

            Debuger.d(TAG, "divideAns: " + divideAns);

            for (int k = 0; k <= divideAns; k++)
            {
                Debuger.d(TAG, "remainderAns: " + remainderAns);


                LinearLayout LLchild = new LinearLayout(getActivity());

                LLchild.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

                LLchild.setOrientation(LinearLayout.HORIZONTAL);
                LLchild.removeAllViews();

                // j runs across all rows so it indexes both word lists continuously, while
                // noofViews counts down the tiles still to place.
                for (int l = 0; l < remainderAns; l++)
                {
                    LayoutInflater layoutInflater=(LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View convertView = layoutInflater.inflate(R.layout.word_order_view, null);

                    RelativeLayout linear = (RelativeLayout) convertView.findViewById(R.id.linear);
                    TextView LLOrder = (TextView) convertView.findViewById(R.id.LLOrder);


                    YoYo.with(Techniques.RotateInDownRight).duration(3000).playOn(LLOrder);

                    // The tile shows the shuffled word but is tagged, like its slot, with the
                    // correct word for this position.
                    LLOrder.setText(answerShuffle.get(j));
                    LLOrder.setTag(answerArrayList.get(j));
                    LLOrder.setBackgroundResource(R.drawable.orange_tab);
                    linear.setTag(answerArrayList.get(j));
                    LLchild.addView(convertView);
                    // Only tiles respond to touch and only slots receive drops; both are handled
                    // by this fragment's onTouch and onDrag.
                    LLOrder.setOnTouchListener(this);
                    linear.setOnDragListener(this);

                    array_text.add(LLOrder);
                    array_rv.add(linear);

                    noofViews--;
                    j++;
                }


                if (noofViews > 4)
                {

                    remainderAns = 4;
                    Debuger.d(TAG, "IFnoOfCarrots: " + noofViews);

                }
                else
                {
                    remainderAns = noofViews;
                    Debuger.d(TAG, "ELSEnoOfCarrots: " + noofViews);

                }

                // The outer container stacks the rows vertically; in the short case below it holds
                // tiles side by side instead.
                LL1.setOrientation(LinearLayout.VERTICAL);
                LL1.addView(LLchild);

            }

        }
        else
        {
            Debuger.d(TAG, "else noOfCarrots: " + noofViews);

            LL1.setOrientation(LinearLayout.HORIZONTAL);

            // Four words or fewer fit in a single row, built the same way with index i for both
            // lists.
            for (int i = 0; i < noofViews; i++)
            {
                LayoutInflater layoutInflater=(LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View convertView = layoutInflater.inflate(R.layout.word_order_view, null);

                RelativeLayout linear = (RelativeLayout) convertView.findViewById(R.id.linear);
                TextView LLOrder = (TextView) convertView.findViewById(R.id.LLOrder);

                YoYo.with(Techniques.RotateInDownRight).duration(2000).playOn(LLOrder);

                LLOrder.setText(answerShuffle.get(i));
                LLOrder.setBackgroundResource(R.drawable.orange_tab);
                LLOrder.setTag(answerArrayList.get(i));
                linear.setTag(answerArrayList.get(i));
                LL1.addView(convertView);
                LLOrder.setOnTouchListener(this);
                linear.setOnDragListener(this);
                array_text.add(LLOrder);
                array_rv.add(linear);



            }

        }
        // Counts tiles whose shown word already equals their slot's tag and removes their touch
        // listener, so words the shuffle put in place cannot be dragged.
        int count=0;

        for (int pos = 0; pos < array_text.size(); pos++)
        {
            array_text.get(pos).getText();
            Debuger.d(TAG, "Tag/" + array_text.get(pos).getText() + "/" + "Tag/" + array_rv.get(pos).getTag());
            if (array_text.get(pos).getText().equals(array_rv.get(pos).getTag()))
            {
                array_text.get(pos).setOnTouchListener(null);
                count++;

                Debuger.d(TAG, "count" + "//if/" + array_text.size());

            }
            else {
                Debuger.d(TAG, "count" + "//else" + array_text.size());
            }

        }

        // Shuffle came out already solved: build the question again
        if (count==array_text.size()){
            setValues();
        }

    }


    @Override
    public boolean onDrag(View v, DragEvent event) {
        // The local state is the tile passed to startDrag in onTouch; it was hidden when the drag
        // began and is shown again on ACTION_DRAG_ENDED.
        View view = (View) event.getLocalState();

        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                int counter=0;
                // A slot's tag is the word that belongs there, so a drop is accepted only when the
                // dragged word is that word, compared exactly. Any other drop counts as a
                // wrong answer and costs a life.
                if (v.getTag().toString().equals(tv_tempOption.getText().toString())) {

                    // The slot's first child is taken as the tile sitting in it, and the two tiles
                    // exchange words. Example: dropping "cat" on the slot tagged "cat" that shows
                    // "dog" leaves "cat" in that slot and "dog" on the dragged tile.
                    tv_tempTarget = (TextView) ((ViewGroup) v).getChildAt(0);
                    dragText = tv_tempTarget.getText().toString();
                    tv_tempswap=tv_tempTarget;
                    tv_tempswap.setText(touchText);
                    tv_tempOption.setText(dragText);


                    // The filled slot is locked: its tile can no longer be dragged and the slot no
                    // longer handles drops.
                    tv_tempswap.setOnTouchListener(null);
                    v.setOnDragListener(null);


                    // counter is rebuilt over all tiles, locking each tile now in place; the
                    // question counts as solved when counter equals the tile count.
                    for (int pos = 0; pos < array_text.size(); pos++)  {
                        array_text.get(pos).getText();
                        Debuger.d(TAG, "Tag/" + array_text.get(pos).getText() + "/" + "Tag/" + array_rv.get(pos).getTag());
                        if (array_text.get(pos).getText().equals(array_rv.get(pos).getTag()) )
                        { counter++;
                            array_text.get(pos).setOnTouchListener(null);
                            Debuger.d(TAG, "count" + "/"+counter+"/if/" + array_text.size());

                        }
                        else {
                            Debuger.d(TAG, "count" + "/"+counter+"/else" + array_text.size());
                        }

                    }
                } else {

                    // A miss plays the wrong sound, marks the life indicator as used, and greys
                    // out one life icon per miss.
                    AppStaticFinals.playWrong(getActivity());
                    tv1Setting2.setBackgroundResource(R.drawable.life_end);
                    wrongCount++;
                    switch (wrongCount) {
                        case 1:
                            life1.setBackgroundResource(R.drawable.life_end);
                            break;
                        case 2:
                            life2.setBackgroundResource(R.drawable.life_end);
                            break;
                        case 3:
                            life3.setBackgroundResource(R.drawable.life_end);
                            break;
                        case 4:
                        {wrongCount=0;
                            // The fourth miss resets wrongCount and ends the level: progress is
                            // saved with the current starCount and the result dialog opens, then
                            // the interstitial is shown if interstitialAds is not null and
                            // loadFullAdd is called.
                            Debuger.d(TAG, "getAuthorData/" + "correct" + "/PopUP");
                            db.updateLevel(modeCategory, (modeLevel + 1), starCount);

                            // modeLevel is 1-based, so this level's stored best is at modeLevel -
                            // 1. A starCount at least equal to it is written with updateStar,
                            // otherwise the old best is written back with updateLevel; the other
                            // two save paths need a strictly higher count.
                            if (starCount >= Level.selectedLevelList.get(modeLevel - 1).getNoOfStar()) {
                                db.updateStar(modeCategory, modeLevel, starCount);
                            }
                            else {
                                db.updateLevel(modeCategory,  modeLevel,Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());
                            }
                            activity.openDialog(text1, text2, text3, starCount);
                            if (((QuizActivity) getActivity()).interstitialAds != null)
                            {
                                ((QuizActivity) getActivity()).interstitialAds.show(getActivity());
                                ((QuizActivity) getActivity()).loadFullAdd(getActivity());
                            }
                        }
                        break;
                    }
                    counter=0;
                }

                // Checked after every drop; counter equal to the tile count means every word sits
                // in its slot.
                if (counter==array_text.size()){
                    // Any question but the last: the next one is built once the tiles have rotated
                    // out.
                    if (quesCount<Question.selectedQuestionList.size()-1){

                        AppStaticFinals.playCorrect(getActivity());
                        // quesCount advances before the star check, so solving the tenth question
                        // (quesCount 9 to 10) earns the first star.
                        quesCount++;
                        tvPlusOne.setVisibility(View.VISIBLE);
                        tvPlusOne.setText("+"+1);
                        tvPlusOne.setBackgroundResource(0);
                        YoYo.with(Techniques.ZoomIn).duration(750).playOn(tvPlusOne);

                        // The +1 badge zooms in over 750 ms, then this runnable slides it out.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                YoYo.with(Techniques.SlideOutUp).duration(750).playOn(tvPlusOne);

                            }
                        },750);

                            if (quesCount>=10) {
                                starCount = 1;
                                ivstar1.setBackgroundResource(R.drawable.star_unlock);
                            }

                            // setValues is delayed 2000 ms to match this rotate-out, so the old
                            // tiles finish leaving before LL1 is cleared and refilled.
                            for (int i=0;i<array_text.size();i++){
                                YoYo.with(Techniques.RotateOutDownRight).duration(2000).playOn(array_text.get(i));
                            }

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setValues();

                                }
                            },2000);

                    }
                    else {
                        // Last question solved: quesCount is incremented so tv1Setting1 shows the
                        // final number solved.
                        AppStaticFinals.playCheers(getActivity());
                        Debuger.d(TAG, "getAuthorData/" + "level" + "/levelComplete");
                        if (++quesCount>=10) {
                            starCount = 1;
                            ivstar1.setBackgroundResource(R.drawable.star_unlock);
                        }

                        tv1Setting1.setText("" + (quesCount));

                        // No misses and in time gives 3 stars; no misses but out of time gives 2;
                        // in time with misses gives 2; otherwise starCount keeps the 1 or 0 set
                        // above. Example: finished with time left and one miss means timeOver
                        // false and wrongCount 1, so 2 stars.
                        if (!timeOver  && wrongCount == 0 )
                        {
                            starCount = 3;
                            ivstar2.setBackgroundResource(R.drawable.star_unlock);
                            ivstar3.setBackgroundResource(R.drawable.star_unlock);

                        }else if (wrongCount == 0) {
                            starCount = 2;
                            ivstar2.setBackgroundResource(R.drawable.star_unlock);
                        }
                        else if (!timeOver) {
                            starCount = 2;
                            ivstar2.setBackgroundResource(R.drawable.star_unlock);
                        }



                        // Saved as in onClick: a record for modeLevel + 1 with starCount, then
                        // this level's stored best is replaced only by a strictly higher
                        // starCount.
                        db.updateLevel(modeCategory, (modeLevel + 1), starCount);



                        if (starCount > Level.selectedLevelList.get(modeLevel - 1).getNoOfStar()) {
                            db.updateStar(modeCategory, modeLevel, starCount);
                        }
                        else {
                            db.updateLevel(modeCategory,  modeLevel,Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());
                        }

                        activity.openDialog(text1, text2, text3, starCount);
                        if (((QuizActivity) getActivity()).interstitialAds != null)
                        {
                            ((QuizActivity) getActivity()).interstitialAds.show(getActivity());
                            ((QuizActivity) getActivity()).loadFullAdd(getActivity());
                        }

                    }
                }
                break;

            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // Delivered to every slot listener after any drop, accepted or not, so the dragged
                // tile reappears; after a rejected drop it still holds its old word.
                view.setVisibility(View.VISIBLE);
                break;
        }
        // Returning true for ACTION_DRAG_STARTED is what lets each slot receive the later drag
        // events, including the drop.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN starts a drag; every other touch event is left unhandled.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // The clip data is empty because the word travels through tv_tempOption and touchText,
            // not through the drag payload.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

            v.startDrag(data, shadowBuilder, v, 0);
            tv_tempOption = (TextView) v;
            touchText = tv_tempOption.getText().toString();
            // The tile is hidden so only its shadow shows while dragging.
            v.setVisibility(View.INVISIBLE);
            return true;
        } else {
            return false;

        }
    }
    /**
     * Counts down two minutes with a tick each second, shown in tv1Setting3.
     */
    public void setTimer() {
        if (!timerHasStarted) {
            // 120000 = 2 min
            countDownTimer = new CountDownTimer(120000, 1000) {
                public void onTick(long millisUntilFinished) {
                    SimpleDateFormat format = new SimpleDateFormat("m:ss");
                    // Format the remaining duration, not a local wall-clock time
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));

                    // The remaining milliseconds format as minutes and seconds, e.g. 95000 gives
                    // "1:35".
                    tv1Setting3.setText(format.format(millisUntilFinished));
                }

                // Expiry only changes the timer display and sets timeOver; the round goes on.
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
     * Forwards a Uri to the host through the listener set in onAttach; does nothing once onDetach
     * has cleared it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener; attaching to any other context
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
        countDownTimer.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pause:
                AppStaticFinals.playTap(getActivity());
                // Tapping pause saves progress and shows the result dialog with the stars earned
                // so far; the timer and tiles are left running as they are.
                db.updateLevel(modeCategory, (modeLevel + 1), starCount);
                if (starCount > Level.selectedLevelList.get(modeLevel - 1).getNoOfStar()) {
                    db.updateStar(modeCategory, modeLevel, starCount);
                }
                else {
                    db.updateLevel(modeCategory,  modeLevel,Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());
                }


                activity.openDialog(text1, text2, text3, starCount);
                break;

        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Callback the host receives from onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }
}
