/*
 * Runs one word-ordering level: each question's comma-separated words are dealt as shuffled
 * draggable tiles, each sitting in a slot tagged with the word that belongs there. Touching a tile
 * starts a drag, and dropping it on a slot whose tag matches the tile's text swaps the two tiles'
 * texts and locks that slot; any other drop costs a life. When every tile's text equals its slot's
 * tag, quesCount advances, stars are awarded at set counts, and the next question is dealt after
 * the exit animation. Progress is written to DB_Queries and QuizActivity's dialog is opened on the
 * last question, on the fourth wrong drop, or when pause is tapped.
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

public class WordsInOrderFrag2 extends Fragment implements View.OnClickListener,View.OnTouchListener,View.OnDragListener {

    /**
     * Bundle keys used by newInstance to store the two strings, which onCreate reads back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    // Text Variables
    private String TAG="WordsInOrderFrag2";
    /**
     * Three labels passed unchanged to QuizActivity.openDialog together with the star count.
     */
    String text1="7 Right Answer",text2="10 Right Answer",text3="Don't Lose Life";
//Initializing Private Variables
    int wrongCount=0;
    /**
     * Row sizing state for createViews: remainderAns is the number of tiles in the row being
     * built, and divideAns is the word count divided by 4.
     */
    int remainderAns,divideAns;
    /**
     * quesCount indexes Question.selectedQuestionList and counts solved questions. starCount is
     * the star total later saved and shown in the dialog.
     */
    int correctCount=0,quesCount=0,starCount=0;
    //OBjects Needed to be declared
    TextView tvPlusOne;
    ImageView ivstar1,ivstar2,ivstar3,life1,life2,life3,pause;
    LinearLayout LL1;
    Button btnCheck;
    /**
     * touchText is the dragged tile's text, captured in onTouch. dragText is the text the target
     * slot held before the swap in onDrag.
     */
    String touchText,dragText;
    /**
     * Parallel lists: createViews adds a tile and its slot together, so index i of array_text
     * pairs with index i of array_rv when texts are compared with slot tags.
     */
    ArrayList<TextView>array_text=new ArrayList<>();
    ArrayList<RelativeLayout>array_rv=new ArrayList<>();
    //Other Objects
    QuizActivity activity;
    DB_Queries db;
    /**
     * Posts the delayed +1 slide-out and the next-question deal. onDetach clears it.
     */
    Handler handler=new Handler();
    TextView level;
    AppSP sp;
    /**
     * The tile being dragged, set in onTouch and read when a drop arrives in onDrag.
     */
    TextView tv_tempOption;
    TextView tv_tempTarget;
    TextView tv_tempswap;
    View view;
    /**
     * Level number (1-based, since it indexes selectedLevelList at modeLevel-1) and category, both
     * taken from the activity's intent extras.
     */
    int modeLevel,modeCategory;
    /**
     * answerArrayList keeps the words in the correct order and becomes the slot tags.
     * answerShuffle holds the same words shuffled and becomes the visible tile texts.
     */
    ArrayList<String> answerArrayList;
    ArrayList<String> answerShuffle;
    // Temperary Variables
    String []answerArray;
    TextView tv1Setting2,tv1Setting3;

    private OnFragmentInteractionListener mListener;

    public WordsInOrderFrag2() {
    }
    /**
     * Packs the two strings into the fragment's arguments so they survive re-creation and reach
     * onCreate.
     */
    public static WordsInOrderFrag2 newInstance(String param1, String param2) {
        WordsInOrderFrag2 fragment = new WordsInOrderFrag2();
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
        // The host must be a QuizActivity, or this cast throws ClassCastException. The reference
        // is later used for openDialog.
        activity=(QuizActivity)getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view=inflater.inflate(R.layout.fragment_words_order2, container, false);
        sp=AppSP.getInstance(getActivity());
        db=new DB_Queries(getActivity());

        initializeViews();
        return view;
    }
    private void initializeViews() {
        tvPlusOne=(TextView)view.findViewById(R.id.tvPlusOne);

        ivstar1=(ImageView)view.findViewById(R.id.ivstar1);
        ivstar2=(ImageView)view.findViewById(R.id.ivstar2);
        ivstar3=(ImageView)view.findViewById(R.id.ivstar3);
        LL1=(LinearLayout)view.findViewById(R.id.LLcV1);
        btnCheck=(Button)view.findViewById(R.id.btnCheck);

        // The intent must carry extras with BaseClass.DATA and BaseClass.DATA2; a missing bundle
        // makes the next line throw.
        Bundle mbundle=getActivity().getIntent().getExtras();
        modeLevel=mbundle.getInt(BaseClass.DATA);
        modeCategory=mbundle.getInt(BaseClass.DATA2);

        pause = (ImageView) view.findViewById(R.id.pause);
        pause.setOnClickListener(this);
        level = (TextView) view.findViewById(R.id.tvLevel);
        level.setText("Level:"+sp.readInt(Constant.LEVEL_COUNTER));
        life1=(ImageView)view.findViewById(R.id.life1);
        life2=(ImageView)view.findViewById(R.id.life2);
        life3=(ImageView)view.findViewById(R.id.life3);


        tv1Setting2=(TextView)view.findViewById(R.id.tv1Setting2);
        tv1Setting3=(TextView)view.findViewById(R.id.tv1Setting3);
        setValues();

    }
    /**
     * Deals question quesCount: splits its text into words, fills the ordered and shuffled lists,
     * and builds the tiles. The lists are cleared right after createViews because the texts and
     * tags have already been copied into the views.
     */
    private void setValues() {
        answerArrayList=new ArrayList<>();
        answerShuffle=new ArrayList<>();

        // The single life indicator shows full only while no wrong drop has happened in this
        // level.
        if(wrongCount==0)
        {
            tv1Setting3.setBackgroundResource(R.drawable.life);
        }
        else
        {
            tv1Setting3.setBackgroundResource(R.drawable.life_end);
        }
        // Commas are the only separator and nothing is trimmed, so a question "The,cat,runs" gives
        // three words, while "The, cat" keeps the leading space in " cat".
        answerArray=Question.selectedQuestionList.get(quesCount).getQuestion().split(",");

        for (int i =0;i<answerArray.length;i++)
        {
            answerArrayList.add(answerArray[i]);
            answerShuffle.add(answerArray[i]);
            Debuger.d(TAG,"answerArrayList/"+answerArrayList.get(i));
        }
        // Only the copy is shuffled, so answerArrayList[i] stays the correct word for slot i while
        // answerShuffle[i] is the word shown there.
        Collections.shuffle(answerShuffle);
        int  noOfviews=answerArrayList.size();
        createViews(noOfviews);
        answerArrayList.clear();
        answerShuffle.clear();




        // The counter text is only updated up to 10. Past that, it is updated only by the
        // level-complete branch.
        if(quesCount<=10)
        {
            tv1Setting2.setText(""+quesCount);
        }
    }
    /**
     * Builds one tile per word inside LL1. Five or more words are laid out as vertical stacks of
     * horizontal rows of up to four tiles; four or fewer go in one horizontal row.
     */
    public void createViews(int noOfCarrots)
    {
        LL1.removeAllViews();
        Debuger.d(TAG,"noOfCarrots: "+noOfCarrots);
        if(noOfCarrots>4)
        {
            Debuger.d(TAG,"if noOfViews: "+noOfCarrots);
            // Example with 6 words: divideAns = 6/4 = 1, so the loop runs for i = 0 and 1. The
            // first row takes 4 tiles, leaving noOfCarrots at 2, so remainderAns becomes 2 and the
            // second row takes the last 2.
            remainderAns=4;
            divideAns=(noOfCarrots/4);

            int j = 0;
            Debuger.d(TAG,"divideAns: "+divideAns);

            // j runs across all rows so each tile takes the next word from both lists, while
            // noOfCarrots counts the words still to place.
            for (int i=0; i<=divideAns;i++)
            {
                Debuger.d(TAG,"remainderAns: "+remainderAns);
                // noOfCarrots/4
                LinearLayout linearLayout1 = new LinearLayout(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout1.setLayoutParams(layoutParams);

                linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout1.removeAllViews();
                // up to 4 words per row
                for(int k=0; k<remainderAns;k++)
                {

                    View v = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.word_order_view,null);
                    RelativeLayout rl=(RelativeLayout)v.findViewById(R.id.linear);
                    TextView tv12=(TextView)v.findViewById(R.id.LLOrder);
                    YoYo.with(Techniques.RotateInDownRight).duration(3000).playOn(tv12);



                    // The tile shows the shuffled word, and the slot's tag is the correct word for
                    // that position. Drops compare against the slot's tag, not the tile's tag.
                    tv12.setText(answerShuffle.get(j));
                    tv12.setTag(answerArrayList.get(j));
                    tv12.setBackgroundResource(R.drawable.orange_tab);
                    rl.setTag(answerArrayList.get(j));
                    linearLayout1.addView(v);

                    tv12.setOnTouchListener(this);
                    rl.setOnDragListener(this);

                    array_text.add(tv12);
                    array_rv.add(rl);
                    j++;
                    noOfCarrots--;





                }
                // Sizes the next row: a full 4 while more than 4 words remain, otherwise exactly
                // the rest, which may be 0.
                if(noOfCarrots>4)
                {
                    remainderAns=4;
                    Debuger.d(TAG,"IFnoOfCarrots: "+noOfCarrots);


                }
                else
                {

                    remainderAns=noOfCarrots;
                    Debuger.d(TAG,"ELSEnoOfCarrots: "+noOfCarrots);

                }
                LL1.setOrientation(LinearLayout.VERTICAL);

                LL1.addView(linearLayout1);
            }

        }
        else
        {
            Debuger.d(TAG,"else noOfCarrots: "+noOfCarrots);
            // Same tile setup as the multi-row branch, but all tiles go straight into LL1 arranged
            // horizontally.
            LL1.setOrientation(LinearLayout.HORIZONTAL);

            for (int i=0; i<noOfCarrots;i++)
            {

                View v = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.word_order_view,null);

                RelativeLayout rl=(RelativeLayout)v.findViewById(R.id.linear);
                TextView tv12=(TextView)v.findViewById(R.id.LLOrder);
                YoYo.with(Techniques.RotateInDownRight).duration(2000).playOn(tv12);




                tv12.setText(answerShuffle.get(i));
                tv12.setBackgroundResource(R.drawable.orange_tab);
                tv12.setTag(answerArrayList.get(i));
                rl.setTag(answerArrayList.get(i));
                LL1.addView(v);

                tv12.setOnTouchListener(this);
                rl.setOnDragListener(this);

                array_text.add(tv12);
                array_rv.add(rl);
            }

        }



        // If every word already sits in its slot, deal the question again
        int count=0;
        for (int i=0;i<array_text.size();i++) {
            array_text.get(i).getText();
            Debuger.d(TAG,"Tag/"+array_text.get(i).getText()+"/Tag/"+array_rv.get(i).getTag());
            if (array_text.get(i).getText().equals(array_rv.get(i).getTag()))
            {
                // A tile the shuffle already put in its correct slot loses its touch listener, so
                // it cannot be dragged away.
                array_text.get(i).setOnTouchListener(null);
                count++;
                Debuger.d(TAG,"count//if/"+array_text.size());
            }
            else
            {
                Debuger.d(TAG,"count//else"+array_text.size());
            }
        }
        if(count==array_text.size())
        {
            setValues();
        }

    }
    /**
     * Drop target handler, registered on each slot RelativeLayout. Only ACTION_DROP and
     * ACTION_DRAG_ENDED do work. Returning true for every event keeps the slot receiving the rest
     * of the drag.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        // Gets a reference to the dragged view
        View v = (View) event.getLocalState();


        switch (event.getAction())
        {
            case DragEvent.ACTION_DRAG_STARTED:

                break;
            case DragEvent.ACTION_DRAG_ENTERED:


                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                int count=0;
                // A drop is accepted only when the slot's tag (the correct word for that slot)
                // matches the dragged word exactly. Any other drop costs a life.
                if (view.getTag().toString().equals(tv_tempOption.getText().toString()))
                {
                    // The slot's first child is taken as its tile, so the word_order_view layout
                    // must keep the TextView at index 0.
                    ViewGroup container=(ViewGroup)view;
                   tv_tempTarget=(TextView)container.getChildAt(0);



                    // Swaps texts instead of moving views. If the slot tagged "cat" shows "dog"
                    // and the user drops the tile showing "cat", the slot now shows "cat" and the
                    // dragged tile shows "dog".
                    dragText=tv_tempTarget.getText().toString();
                    tv_tempswap=tv_tempTarget;
                    tv_tempswap.setText(touchText);
                    tv_tempOption.setText(dragText);
                   tv_tempswap.setOnTouchListener(null);
                   // The filled slot is locked: its tile can no longer be dragged and the slot
                   // ignores further drops.
                   view.setOnDragListener(null);

                    // Counts every tile whose text matches its slot's tag and locks those tiles.
                    // Only this branch raises count, so a wrong drop can never complete the
                    // question.
                    for (int i=0;i<array_text.size();i++) {

                        array_text.get(i).getText();
                        Debuger.d(TAG,"Tag/"+array_text.get(i).getText()+"/Tag/"+array_rv.get(i).getTag());
                        if (array_text.get(i).getText().equals(array_rv.get(i).getTag()))
                        {
                            count++;
                            array_text.get(i).setOnTouchListener(null);

                            Debuger.d(TAG,"count/"+count+"/if/"+array_text.size());
                        }
                        else
                        {
                            Debuger.d(TAG,"count/"+count+"/else"+array_text.size());
                        }
                    }

                }
                else {
                    // Wrong drop: the sound plays and the single life indicator goes out, and
                    // wrongCount then picks which of the three life icons to grey.
                    AppStaticFinals.playWrong(getActivity());
                    tv1Setting3.setBackgroundResource(R.drawable.life_end);
                    wrongCount++;

                    if(wrongCount==1)
                    {
                        life1.setBackgroundResource(R.drawable.life_end);
                    }
                    else if(wrongCount==2){
                        life2.setBackgroundResource(R.drawable.life_end);
                    }
                    else if(wrongCount==3){
                        life3.setBackgroundResource(R.drawable.life_end);
                    }
                    else if(wrongCount==4)
                    {
                        // Fourth wrong drop ends the level. The counter is reset first, so a later
                        // drop starts counting lives again from one.
                        wrongCount=0;
                        Debuger.d(TAG, "getAuthorData/correct/PopUP");
                        // Passes modeLevel+1 with the current stars to updateLevel. The level's
                        // stored stars are then compared with >= here: if starCount is not lower,
                        // updateStar gets it; otherwise updateLevel gets the stored value.
                        db.updateLevel(modeCategory,modeLevel+1,starCount);
                        if(starCount>=Level.selectedLevelList.get(modeLevel-1).getNoOfStar())
                        {
                            db.updateStar(modeCategory,modeLevel,starCount);
                        }
                        else {
                            db.updateLevel(modeCategory,modeLevel,Level.selectedLevelList.get(modeLevel-1).getNoOfStar());
                        }

                        // If the activity has an interstitial loaded, it is shown right after the
                        // dialog opens, and then the next one is requested.
                        activity.openDialog(text1,text2,text3,starCount);
                        if(((QuizActivity)getActivity()).interstitialAds!=null)
                        {
                            ((QuizActivity)getActivity()).interstitialAds.show(getActivity());
                            ((QuizActivity)getActivity()).loadFullAdd(getActivity());
                        }
                    }

                }

                // The question is solved once every tile in array_text matches its slot.
                if(count==array_text.size())
                {
                   // Checks whether another question follows. With 12 questions, indices 0 to 10
                   // take this branch, and solving index 11 completes the level.
                   if(quesCount<Question.selectedQuestionList.size()-1)
                   {
                       AppStaticFinals.playCorrect(getActivity());

                       quesCount++;
                       tvPlusOne.setVisibility(View.VISIBLE);
                       tvPlusOne.setText("+1");
                       tvPlusOne.setBackgroundResource(0);

                       YoYo.with(Techniques.ZoomIn).duration(750).playOn(tvPlusOne);
                       // Slides the +1 away once its 750 ms zoom-in has finished.
                       handler.postDelayed(new Runnable() {
                           @Override
                           public void run() {
                               YoYo.with(Techniques.SlideOutUp).duration(750).playOn(tvPlusOne);
                           }
                       },750);

                       // Because these checks are chained with else, solving the 7th question sets
                       // one star and the +1 badge switches to a star image. From the 10th
                       // question onward the count is set to two stars.
                       if(quesCount==7)//after 7 questions one star is unlocked
                       {
                           starCount=1;
                           ivstar1.setBackgroundResource(R.drawable.star_unlock);
                           tvPlusOne.setText("");
                           tvPlusOne.setBackgroundResource(R.drawable.star_unlock);

                       }
                       else if(quesCount>=10)//after 10 questions the second star is unlocked
                       {
                           starCount=2;
                           ivstar2.setBackgroundResource(R.drawable.star_unlock);

                       }
                       int i=0;
                       while(i<array_text.size())
                       {
                           YoYo.with(Techniques.RotateOutDownRight).duration(2000).playOn(array_text.get(i));
                           i++;
                       }

                       // The next question is dealt after the 2000 ms rotate-out has played on
                       // every tile, so the old tiles are still animating while they are replaced.
                       handler.postDelayed(new Runnable() {
                           @Override
                           public void run() {
                               setValues();
                           }
                       },2000);

                   }
                   else {


                       // Last question solved: quesCount is raised once more so it equals the
                       // number solved.
                       AppStaticFinals.playCheers(getActivity());

                       Debuger.d(TAG, "getAuthorData/level/levelComplete");
                       quesCount++;

                       {

                           if(quesCount>=10)//after 10 questions the second star is unlocked
                           {
                               starCount=2;
                               ivstar2.setBackgroundResource(R.drawable.star_unlock);
                               tv1Setting2.setText(""+quesCount);


                           }
                           // A level with no wrong drop gets three stars even if fewer than 10
                           // questions were solved, because this assignment runs after the
                           // two-star check.
                           if(wrongCount==0)//if the level completes without wrong answers
                           {
                               starCount=3;
                               ivstar3.setBackgroundResource(R.drawable.star_unlock);

                           }

                        tv1Setting2.setText(""+quesCount);
                           // Same save as on game over, except the stored stars are replaced only
                           // when starCount is strictly greater.
                           db.updateLevel(modeCategory,modeLevel+1,starCount);
                           if(starCount>Level.selectedLevelList.get(modeLevel-1).getNoOfStar())
                           {
                               db.updateStar(modeCategory,modeLevel,starCount);
                           }
                           else {
                               db.updateLevel(modeCategory,modeLevel,Level.selectedLevelList.get(modeLevel-1).getNoOfStar());
                           }

                           activity.openDialog(text1,text2,text3,starCount);
                           if(((QuizActivity)getActivity()).interstitialAds!=null) {
                               ((QuizActivity) getActivity()).interstitialAds.show(getActivity());
                               ((QuizActivity) getActivity()).loadFullAdd(getActivity());
                           }

                       }



                   }

               }
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // Restores the tile hidden in onTouch, whether or not the drop was accepted.
                v.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        return true;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(data, shadowBuilder, v, 0);
            tv_tempOption=(TextView)v;
            touchText=tv_tempOption.getText().toString();
            v.setVisibility(View.INVISIBLE);
            return true;
        } else {
            return false;
        }
    }
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement OnFragmentInteractionListener, or attaching throws a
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
        // Nothing posted may run once the fragment has left its activity
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View view) {
        // Pause saves progress with the same rule as level completion (strictly greater replaces
        // stored stars) and opens the same dialog with the current star count.
        if(view.getId()==R.id.pause)
        {
            AppStaticFinals.playTap(getActivity());

            db.updateLevel(modeCategory,modeLevel+1,starCount);
            if(starCount>Level.selectedLevelList.get(modeLevel-1).getNoOfStar())
            {
                db.updateStar(modeCategory,modeLevel,starCount);
            }
            else
            {
                db.updateLevel(modeCategory,modeLevel,Level.selectedLevelList.get(modeLevel-1).getNoOfStar());
            }
                activity.openDialog(text1,text2,text3,starCount);
        }
    }
}
