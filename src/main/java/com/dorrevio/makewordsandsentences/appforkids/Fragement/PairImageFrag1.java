/*
 * Runs a picture-matching round: six tiles are dealt, three word tiles and three image tiles, and
 * tapping a word tile and then its image (or the reverse) clears both. setValues deals the tiles
 * for the question at index quesCount of Question.selectedQuestionList, and each tile's click is
 * routed to correctAnswer. When all six tiles are cleared, correctAnswer either schedules
 * setValues for the next question or finishes the level. Lives, stars and question progress are
 * kept in instance fields shared by these two methods, and at the end a result dialog is opened on
 * the hosting QuizActivity.
 */
package com.dorrevio.makewordsandsentences.appforkids.Fragement;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.dorrevio.makewordsandsentences.appforkids.Model.PairImageShuffle;
import com.dorrevio.makewordsandsentences.appforkids.Model.Question;
import com.dorrevio.makewordsandsentences.appforkids.QuizActivity;
import com.dorrevio.makewordsandsentences.appforkids.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PairImageFrag1#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PairImageFrag1 extends Fragment  implements View.OnClickListener{
    View view;
    ImageView pause,life1,life2,life3,ivstar3,ivstar2,ivstar1;

    TextView tv1Setting3,option1,option2,option3,option4,option5,option6,level,tvPlusOne;
    DB_Queries db;
    Handler handler;
    /**
     * wrongCount is the number of lives lost, and the fourth loss ends the game. imagePair counts
     * tiles cleared in the current question, so 6 means the board is empty. quesCount is both the
     * index of the current question and the number of questions finished.
     */
    int wrongCount=0,correctCount=0,imagePair=0,quesCount=0;
    /**
     * textArr and relativeArr are parallel: index i holds a tile's text view and the layout behind
     * it, and setValues reads both at the same i.
     */
    int[] textArr={R.id.option1,R.id.option2,R.id.option3,R.id.option4,R.id.option5,R.id.option6};
    int[] relativeArr={R.id.rvOption1,R.id.rvOption2,R.id.rvOption3,R.id.rvOption4,R.id.rvOption5,R.id.rvOption6};
    int op1Count=0;
    /**
     * Filled in the same order as textArr, so array_tv.get(i) and array_rv.get(i) always belong to
     * the same tile; correctAnswer animates out array_rv.get(i) after matching array_tv.get(i).
     */
    ArrayList<TextView> array_tv=new ArrayList<>();
    ArrayList<RelativeLayout> array_rv=new ArrayList<>();
    String []sentenceArray,clueArray;
    /**
     * Tag of the tile tapped last, or "" when nothing is selected. A word tile and its image carry
     * the same tag.
     */
    String selectedTag="";
    /**
     * Kept so that tapping the same tile twice is not taken as a pair, even though its tag equals
     * selectedTag.
     */
    TextView selectedTile;
    ArrayList<PairImageShuffle> pairImageShuffles=new ArrayList<>();
    ArrayList<String> sentenceArrayList,clueArrayList;
    private String TAG="PairImageFrag1";
    AppSP sp;
    /**
     * Labels passed to openDialog for the three star thresholds, which match the quesCount values
     * 3 and 7 and the level's end in correctAnswer.
     */
    String text1 ="3 Right Answer";
    String text2 ="7 Right Answer";
    String text3 ="10 Right Answer";
    QuizActivity activity;
    /**
     * modeLevel is 1-based: the stored star count for this level is read at
     * Level.selectedLevelList index modeLevel-1. tempCount counts non-matching selections since
     * the last life lost or match.
     */
    int starCount=0,modeLevel,modeCategory,tempCount=0;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public PairImageFrag1() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PairImageFrag1.
     */
    public static PairImageFrag1 newInstance(String param1, String param2) {
        // The two strings go into the argument bundle, and onCreate reads them back into mParam1
        // and mParam2.
        PairImageFrag1 fragment = new PairImageFrag1();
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
        // The cast requires the host to be a QuizActivity, whose openDialog, interstitialAds and
        // loadFullAdd are used later.
        activity=(QuizActivity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_pair_image1, container, false);
        db=new DB_Queries(getActivity());
        sp=AppSP.getInstance(getActivity());
        tvPlusOne=(TextView)view.findViewById(R.id.tvPlusOne);
        ivstar1=(ImageView)view.findViewById(R.id.ivstar1);
        ivstar2=(ImageView)view.findViewById(R.id.ivstar2);
        ivstar3=(ImageView)view.findViewById(R.id.ivstar3);
        handler=new Handler();

        // The launching intent must carry extras with both BaseClass.DATA and BaseClass.DATA2.
        // Otherwise data is null and the next line throws.
        Bundle data=getActivity().getIntent().getExtras();
        modeLevel=data.getInt(BaseClass.DATA);
        modeCategory=data.getInt(BaseClass.DATA2);

        life1=(ImageView)view.findViewById(R.id.life1);
        life2=(ImageView)view.findViewById(R.id.life2);
        life3=(ImageView)view.findViewById(R.id.life3);
        pause=(ImageView)view.findViewById(R.id.pause);
        pause.setOnClickListener(this);
        level=(TextView)view.findViewById(R.id.tvLevel);
        level.setText("Level:"+sp.readInt(Constant.LEVEL_COUNTER));
        tv1Setting3=(TextView)view.findViewById(R.id.tv1Setting3);
        option1=(TextView)view.findViewById(R.id.option1);
        option2=(TextView)view.findViewById(R.id.option2);
        option3=(TextView)view.findViewById(R.id.option3);
        option4=(TextView)view.findViewById(R.id.option4);
        option5=(TextView)view.findViewById(R.id.option5);
        option6=(TextView)view.findViewById(R.id.option6);
        option1.setOnClickListener(this);
        option2.setOnClickListener(this);
        option3.setOnClickListener(this);
        option4.setOnClickListener(this);
        option5.setOnClickListener(this);
        option6.setOnClickListener(this);
        sentenceArrayList=new ArrayList<>();
        clueArrayList=new ArrayList<>();

        for(int i=0;i<Question.selectedQuestionList.size();i++)
        {
            Debuger.d(TAG,"Question/"+Question.selectedQuestionList.get(i));
        }
        // Deals the first question. quesCount starts at 0, so this uses the first entry of
        // Question.selectedQuestionList.
        setValues();
        return view;
    }



    private void setValues()
    {
        // Per-question state is reset here, while quesCount, wrongCount and starCount carry over
        // between questions.
        imagePair=0;
        correctCount=0;
        selectedTag="";
        sentenceArrayList.clear();
        clueArrayList.clear();
        array_tv.clear();
        array_rv.clear();
        pairImageShuffles.clear();
        // Shows how many questions are finished so far, for example 0 on the first board and 3
        // after three boards.
        if(quesCount<=10)
            tv1Setting3.setText(""+quesCount);

        String sentence=Question.selectedQuestionList.get(quesCount).getQuestion();
        String clue=Question.selectedQuestionList.get(quesCount).getAnswer();
        // The question text is a comma-separated word list, and the answer is a matching list of
        // drawable names in the same order. clueArray needs at least as many entries as
        // sentenceArray, because the loop below indexes it by i.
        sentenceArray=sentence.split(",");
        clueArray=clue.split(",");
        for(int i=0;i<sentenceArray.length;i++)
        {
            sentenceArrayList.add(sentenceArray[i]);
            clueArrayList.add(clueArray[i]);
        }

        // Word tiles use the red_board background and carry the word as their text.
        for(int i=0;i<sentenceArray.length;i++)
        {
            pairImageShuffles.add(new PairImageShuffle(true,sentenceArray[i],R.drawable.red_board));
        }
        for(int i=0;i<clueArray.length;i++)
        {
            // getIdentifier looks up a drawable by its name in this package and returns 0 when no
            // drawable has that name.
            int res=getResources().getIdentifier(clueArrayList.get(i),
                    "drawable", getActivity().getPackageName());
            // Image tiles carry the word at the same index rather than the drawable name, so a
            // word and its picture end up with equal tags. For example, question "a,b,c" with
            // answer "x,y,z" gives image tile x tagged "a".
            pairImageShuffles.add(new PairImageShuffle(false,sentenceArray[i],res));
        }

        // After shuffling, the first six entries fill the six tiles in a random order. The list
        // must hold at least six entries, that is three words and three images.
        Collections.shuffle(pairImageShuffles);
        // The text and background are cleared first so that nothing from the previous board shows
        // through on a reused tile.
        for(int i=0;i<textArr.length;i++)
        {
            RelativeLayout rl=(RelativeLayout)view. findViewById(relativeArr[i]);
            final TextView tv=(TextView) view.findViewById(textArr[i]);
            // Each tile spins in over 2000 ms. This matches the 2000 ms delay before setValues is
            // called for the next board.
            YoYo.with(Techniques.RotateInDownRight).duration(2000).playOn(rl);
            tv.setText("");
            rl.setBackgroundResource(0);
            tv.setOnClickListener(this);
            array_tv.add(tv);
            array_rv.add(rl);
            // Only word tiles get visible text. Image tiles show just their background, yet both
            // get a tag for matching.
            if(pairImageShuffles.get(i).isQuestion())
            {
                rl.setBackgroundResource(pairImageShuffles.get(i).getBg());
                tv.setText(pairImageShuffles.get(i).getText());
                tv.setTag(pairImageShuffles.get(i).getText());
            }
            else
            {
                rl.setBackgroundResource(pairImageShuffles.get(i).getBg());
                tv.setTag(pairImageShuffles.get(i).getText());
            }
            // This replaces the listener set just above and the one set in onCreateView, so a tap
            // on a tile calls correctAnswer instead of onClick.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    correctAnswer(tv);
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the pending slide-out and next-board runnables so they do not run after the
        // fragment has left its activity.
        handler.removeCallbacksAndMessages(null);
        mListener = null;
    }

    @Override
    public void onClick(View view) {

        // Only the pause button reaches this method, because setValues gives each option tile its
        // own listener.
        if (view.getId() == R.id.pause) {
            AppStaticFinals.playTap(getActivity());
            // Records the next level (modeLevel+1) with the stars earned so far. Then it stores
            // the new star count for this level only if it beats the one stored, and otherwise
            // writes the stored count back.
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

    /**
     * Handles a tap on any of the six tiles. A tap on another tile whose tag equals selectedTag
     * completes a pair, because a word tile and its image share the same tag text. Otherwise the
     * tap becomes the new selection. tempCount counts these non-matching selections, and every
     * second one costs a life.
     */
    private void correctAnswer(TextView textView) {
      // A match needs equal tags and two different tiles. Tapping the selected tile again falls
      // through to the selection branch.
      if(textView.getTag().toString().equals(selectedTag) && textView!=selectedTile)
        {
            textView.setOnClickListener(null);
            Debuger.d(TAG,"1");
            correctCount++;
            // Clears every tile whose tag equals the selected one. With unique words that is
            // exactly two tiles, so imagePair grows by 2 per match and reaches 6 after three
            // matches.
            for(int i=0;i<array_tv.size();i++)
            {
                if(array_tv.get(i).getTag().equals(selectedTag))
                {
                    array_tv.get(i).setOnClickListener(null);
                    YoYo.with(Techniques.RotateOutDownRight).duration(2000).playOn(array_rv.get(i));
                    imagePair++;
                }
            }
            // After a match no tile is selected, and the wrong-selection count starts over.
            selectedTag="";
            op1Count=0;
            tempCount=0;
        }
        else if(op1Count<1)
        {
            Debuger.d(TAG,"2");

            // The tapped tile becomes the selection. Example: tap word a (tempCount 1), then image
            // b (tempCount 2, so a life is lost and tempCount returns to 0, with b now selected),
            // then word b completes a pair.
            selectedTag=textView.getTag().toString();
            selectedTile=textView;
              tempCount++;
              if(tempCount>=2)
              {
                  tempCount=0;
                  AppStaticFinals.playWrong(getActivity());
                  wrongCount++;
                  // Three life icons are ended in turn. The fourth loss has no icon and ends the
                  // game instead.
                  if(wrongCount==1)
                  {
                      life1.setBackgroundResource(R.drawable.life_end);
                  }
                  else if(wrongCount==2)
                  {
                      life2.setBackgroundResource(R.drawable.life_end);
                  }
                  else if(wrongCount==3)
                  {

                      life3.setBackgroundResource(R.drawable.life_end);
                  }
                  else if(wrongCount==4)
                  {
                      // The counters are reset so that a later board starts a fresh game from the
                      // first question.
                      wrongCount=0;
                      correctCount=0;
                      quesCount=0;
                      Debuger.d(TAG,"getAuthorData/correct/PopUP");
                      db.updateLevel(modeCategory,modeLevel+1,starCount);
                      // Uses >=, unlike the pause and level-complete paths, which use >. The other
                      // checks and database calls match those paths.
                      if(starCount>=Level.selectedLevelList.get(modeLevel-1).getNoOfStar())
                      {
                          db.updateStar(modeCategory,modeLevel,starCount);
                      }
                      else
                      {
                          db.updateLevel(modeCategory,modeLevel,Level.selectedLevelList.get(modeLevel-1).getNoOfStar());
                      }
                      activity.openDialog(text1,text2,text3,starCount);
                      // starCount is reset after the dialog has received the earned value.
                      starCount=0;

                      // The advertisement is shown only when QuizActivity has one loaded, and
                      // loadFullAdd then prepares the next one.
                      if (((QuizActivity)getActivity()).interstitialAds != null) {

                          ((QuizActivity)getActivity()).interstitialAds.show(getActivity());
                          ((QuizActivity)getActivity()).loadFullAdd(getActivity());
                      }
                  }
              }
        }
        else
        {
            Debuger.d(TAG,"3");
            op1Count=0;
            selectedTag="";
        }

        if(correctCount==2)
        {
            correctCount=0;
        }
        // The board is empty. Whether another board follows depends on whether this was the last
        // question in the list.
        if(imagePair==6)
        {
            // Example with 10 questions: finishing index 8 raises quesCount to 9 and deals the
            // last board, and finishing index 9 takes the else branch.
            if(quesCount<Question.selectedQuestionList.size()-1)
            {
                AppStaticFinals.playCorrect(getActivity());

                quesCount++;

                // Shows +1 zooming in, and after 750 ms slides it out. When a star is earned just
                // below, the text is replaced by the star image.
                tvPlusOne.setVisibility(View.VISIBLE);
                tvPlusOne.setText("+1");
                tvPlusOne.setBackgroundResource(0);
                YoYo.with(Techniques.ZoomIn).duration(750).playOn(tvPlusOne);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        YoYo.with(Techniques.SlideOutUp).duration(750).playOn(tvPlusOne);
                    }
                },750);
                // The first star comes after 3 finished questions and the second after 7.
                if(quesCount==3)
                {
                    starCount=1;
                    ivstar1.setBackgroundResource(R.drawable.star_unlock);
                    tvPlusOne.setText("");
                    tvPlusOne.setBackgroundResource(R.drawable.star_unlock);
                }
                else if(quesCount==7)
                {
                    starCount=2;
                    ivstar2.setBackgroundResource(R.drawable.star_unlock);
                    tvPlusOne.setText("");
                    tvPlusOne.setBackgroundResource(R.drawable.star_unlock);
                }

                if(quesCount==3)
                {
                    starCount=1;
                    ivstar1.setBackgroundResource(R.drawable.star_unlock);
                    tvPlusOne.setText("");
                    tvPlusOne.setBackgroundResource(R.drawable.star_unlock);
                }
                else if(quesCount==7)
                {
                    starCount=2;
                    ivstar2.setBackgroundResource(R.drawable.star_unlock);
                    tvPlusOne.setText("");
                    tvPlusOne.setBackgroundResource(R.drawable.star_unlock);
                }
                // The next board is dealt after 2000 ms, giving the exit animations time to play.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setValues();
                    }
                },2000);
                }



            else
            {

                AppStaticFinals.playCheers(getActivity());
                Debuger.d(TAG,"getAuthorData/level/levelComplete");
                quesCount++;
                // Finishing every question always earns three stars, and the final count is shown
                // before the result dialog opens.
                starCount=3;
                ivstar3.setBackgroundResource(R.drawable.star_unlock);
                tv1Setting3.setText(""+quesCount);

                db.updateLevel(modeCategory,modeLevel+1,starCount);
                // Same saving rule as on pause: the stored star count is replaced only by a
                // strictly higher one.
                if(starCount>Level.selectedLevelList.get(modeLevel-1).getNoOfStar())
                {
                    db.updateStar(modeCategory,modeLevel,starCount);
                }
                else
                {
                    db.updateLevel(modeCategory,modeLevel,Level.selectedLevelList.get(modeLevel-1).getNoOfStar());
                }
                activity.openDialog(text1,text2,text3,starCount);
                if (((QuizActivity)getActivity()).interstitialAds != null) {

                    ((QuizActivity)getActivity()).interstitialAds.show(getActivity());
                    ((QuizActivity)getActivity()).loadFullAdd(getActivity());
                }
            }

        }
    }

}
