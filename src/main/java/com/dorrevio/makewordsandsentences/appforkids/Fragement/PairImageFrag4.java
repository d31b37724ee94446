/*
 * Runs one timed round of a word-and-picture matching game. Each question from
 * Question.selectedQuestionList is split into comma-separated words and image names. These become
 * text tiles and image tiles tagged with the same word, shuffled into six slots and matched by
 * tapping two tiles with equal tags. onCreateView finds the views, setValues lays out the current
 * question and setTimer starts a two-minute countdown, after which every tile tap goes through
 * correctAnswer. Finishing a question schedules the next one on the shared Handler. The last
 * question, the fourth lost life or pause saves stars through DB_Queries and opens the activity's
 * result dialog.
 */
package com.dorrevio.makewordsandsentences.appforkids.Fragement;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TimeZone;

/**
 * The host must be a QuizActivity, since onCreate casts the activity to it and the dialog and ad
 * calls go through it.
 */
public class PairImageFrag4 extends Fragment  implements View.OnClickListener {
    private String TAG = "PairImageFrag4";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    View view;
    DB_Queries db;
    QuizActivity activity;
    /**
     * tv1Setting1 shows how many questions are done, tv1Setting2 shows life status by its
     * background, and tv1Setting3 shows the remaining time.
     */
    TextView tvPlusOne , tv1Setting1  , tv1Setting2,  tv1Setting3,option1 ,option2, option3 , option4,  option5, option6 , level;
    ImageView life1,life2,life3 , ivstar1 , ivstar2 , ivstar3,pause, tick3;
    /**
     * wrongCount counts lives lost in the whole round and setValues does not reset it; imagePair
     * counts tiles cleared in the current question, two per matched pair; quesCount indexes
     * selectedQuestionList and also counts completed questions.
     */
    int wrongCount = 0 , correctCount = 0 , imagePair = 0 , quesCount = 0 ;
    Handler handler;
    String[] sentenceArray , clueArray;
    ArrayList<String> sentenceArrayList  , clueArrayList;
    /**
     * textArr and relativeArr are parallel, so index i names a slot's text view and the layout
     * around it, and their length of six fixes how many tiles a question shows.
     */
    int textArr[] = { R.id.option1, R.id.option2, R.id.option3,R.id.option4, R.id.option5, R.id.option6};
    int relativeArr[] = { R.id.rvOption1, R.id.rvOption2, R.id.rvOption3,R.id.rvOption4, R.id.rvOption5, R.id.rvOption6};
    int op1Count = 0 ;
    /**
     * Rebuilt by setValues in slot order, so index i in array_tv and array_rv is the same tile.
     */
    ArrayList<TextView> array_tv = new ArrayList<>();
    ArrayList<RelativeLayout> array_rv = new ArrayList<>();
    /**
     * Tag of the last tapped tile still waiting for its partner, paired with selectedTile; it is
     * cleared to the empty string after a match.
     */
    String selectedTag  = "" ;
    TextView selectedTile;
    /**
     * Holds two entries per word, a text tile on the red board and an image tile, both carrying
     * the word so their tags compare equal.
     */
    ArrayList<PairImageShuffle> pairImageShuffles = new ArrayList<>();
    /**
     * Used as 1-based, since the stored level is read from Level.selectedLevelList at modeLevel -
     * 1.
     */
    int modeLevel;
    int modeCategory;
    /**
     * Passed unchanged to every result dialog; text3 matches the 120000 ms countdown.
     */
    String text1 = "10 Right Answer" , text2="Don't Lose Life" ,text3="Beat Time 2:00" ;
    int starCount = 0 ;
    /**
     * Set only when the countdown finishes; it changes only the stars given after the last
     * question.
     */
    private boolean timeOver=false;
    private CountDownTimer countDownTimer;
    private boolean timerHasStarted=false;
    // Number of mismatched taps since the last correct pair
    int tempCount = 0;
    AppSP sp;
    public PairImageFrag4 () {
        // Required empty public constructor
    }

    public static PairImageFrag4 newInstance(String param1, String param2) {
        PairImageFrag4 fragment = new PairImageFrag4();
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
        activity = (QuizActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
      // The views must be found before setValues and setTimer run, because both write to them.
      view = inflater.inflate(R.layout.fragment_pair_image4, container, false);
      //Database instance
        db = new DB_Queries(getActivity());
        sp =  AppSP.getInstance(getActivity());
        handler = new Handler();
        tvPlusOne = (TextView) view.findViewById(R.id.tvPlusOne);
      //Initialize stars images
       ivstar1 = (ImageView) view.findViewById(R.id.ivstar1);
       ivstar2 = (ImageView) view.findViewById(R.id.ivstar2);
       ivstar3 = (ImageView) view.findViewById(R.id.ivstar3);

      // The launching intent must carry extras; without them getExtras returns null and the next
      // line throws.
      Bundle bundle = getActivity().getIntent().getExtras();
         modeLevel =  bundle.getInt(BaseClass.DATA);
        modeCategory =  bundle.getInt(BaseClass.DATA2);
      //Initialize Life and tick image.
      tick3=(ImageView)view .findViewById(R.id.tick3);
      life1=(ImageView)view .findViewById(R.id.life1);
      life2=(ImageView)view .findViewById(R.id.life2);
      life3=(ImageView)view .findViewById(R.id.life3);
      pause=(ImageView)view .findViewById(R.id.pause);
      pause.setOnClickListener(this);
      //Intitialize Views (Textview Initialize)
      level=(TextView)view .findViewById(R.id.tvLevel);
      // The label comes from the level counter saved in AppSP, not from modeLevel.
      level.setText("Level:"+sp.readInt(Constant.LEVEL_COUNTER));
      tv1Setting1= (TextView) view.findViewById(R.id.tv1Setting1);
      tv1Setting2= (TextView) view.findViewById(R.id.tv1Setting2);
      tv1Setting3= (TextView) view.findViewById(R.id.tv1Setting3);
      option1= (TextView) view.findViewById(R.id.option1);
      option2= (TextView) view.findViewById(R.id.option2);
      option3= (TextView) view.findViewById(R.id.option3);
      option4= (TextView) view.findViewById(R.id.option4);
      option5= (TextView) view.findViewById(R.id.option5);
      option6= (TextView) view.findViewById(R.id.option6);

      // setValues replaces these listeners with ones that call correctAnswer, so they only matter
      // until setValues runs below.
      option1.setOnClickListener(this);
      option2.setOnClickListener(this);
      option3.setOnClickListener(this);
      option4.setOnClickListener(this);
      option5.setOnClickListener(this);
      option6.setOnClickListener(this);

      sentenceArrayList = new ArrayList<>();
      clueArrayList = new ArrayList<>();

        for (int i = 0; i < Question.selectedQuestionList.size(); i++){
            Debuger.d(TAG , "Question/"+Question.selectedQuestionList.get(i));
        }

      setValues();
      setTimer();
      return view;

    }

    /**
     * Clears per-question state (imagePair, correctCount, selection, tile lists) but keeps
     * wrongCount, quesCount and starCount, then builds, shuffles and places the tiles for question
     * quesCount. It runs once from onCreateView and again from the Handler two seconds after each
     * solved question.
     */
    private void setValues() {

        imagePair =0;
        correctCount = 0;
        selectedTag = "";
        sentenceArrayList.clear();
        clueArrayList.clear();
        array_tv.clear();
        array_rv.clear();
        pairImageShuffles.clear();

        // Reflects lives lost anywhere in the round, since wrongCount carries over between
        // questions.
        if (wrongCount==0){
            tv1Setting2.setBackgroundResource(R.drawable.life);
        }else {
            tv1Setting2.setBackgroundResource(R.drawable.life_end);
        }
        // quesCount counts completed questions here, so the first question shows 0.
        if (quesCount <= 10){
            tv1Setting1.setText("" + quesCount);
        }
        String sentence = Question.selectedQuestionList.get(quesCount).getQuestion();
        String clue = Question.selectedQuestionList.get(quesCount).getAnswer();
        // Question and answer are parallel lists, the i-th image name belonging to the i-th word,
        // so the answer needs at least as many entries; "cat,dog,sun" with three image names gives
        // three pairs and six tiles.
        sentenceArray = sentence.split(",");
        clueArray = clue.split(",");
        for (int i = 0; i< sentenceArray.length ; i++){
            sentenceArrayList.add(sentenceArray[i]);
            clueArrayList.add(clueArray[i]);
        }
        for (int i = 0 ; i < sentenceArray.length ; i++){
            pairImageShuffles.add(new PairImageShuffle(true, sentenceArray[i],R.drawable.red_board));
        }
        for (int i = 0 ; i < clueArray.length ; i++){
            // getIdentifier looks up the drawable by its name and returns 0 when none exists,
            // which leaves the slot with no background. The image tile is tagged with the word,
            // not the image name, so it pairs with its text tile.
            int imageResource = getResources().getIdentifier(clueArrayList.get(i), "drawable", getActivity().getPackageName());
            pairImageShuffles.add(new PairImageShuffle(false, sentenceArray[i],imageResource));
        }
        // Shuffling mixes text and image tiles so a pair can land in any two slots; only the first
        // six entries are placed, so three words fill every slot exactly.
        Collections.shuffle(pairImageShuffles);
        for (int i = 0 ; i < textArr.length ; i++){
            final RelativeLayout rl = (RelativeLayout) view.findViewById(relativeArr[i]);
            final TextView tv = (TextView) view.findViewById(textArr[i]);
            YoYo.with(Techniques.RotateInDownRight)
                    .duration(2000)
                    .playOn(rl);
         // The views are reused between questions, so old text and background are cleared first;
         // image tiles get no text, so only their picture shows.
         tv.setText("");
         rl.setBackgroundResource(0);
         tv.setOnClickListener(this);
         array_tv.add(tv);
         array_rv.add(rl);

            if (pairImageShuffles.get(i).isQuestion()){
                rl.setBackgroundResource(pairImageShuffles.get(i).getBg());
                tv.setText(pairImageShuffles.get(i).getText());
                tv.setTag(pairImageShuffles.get(i).getText());
            }else {
                rl.setBackgroundResource(pairImageShuffles.get(i).getBg());
                tv.setTag(pairImageShuffles.get(i).getText());
            }
         // Replaces the listener set to this a few lines above, so a tile tap reaches only
         // correctAnswer.
         tv.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  correctAnswer(tv);
              }
          });
        }



    }

    /**
     * When timerHasStarted is false it starts a new countdown; otherwise it cancels the running
     * one and clears the flag.
     */
    public void setTimer(){
        if(!timerHasStarted){
            // 120000 ms with 1000 ms ticks gives two minutes and one label update per second.
            countDownTimer  =  new CountDownTimer(120000, 1000) {
                @Override
                public void onTick(long millis) {
                    // The remaining millis are formatted as a time of day in UTC, so m:ss shows,
                    // for example, 95000 as 1:35 whatever the device time zone.
                    SimpleDateFormat format = new SimpleDateFormat("m:ss");
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String hms = format.format(millis);
                    tv1Setting3.setText(hms); //set text
                }

                @Override
                public void onFinish() {
                    tv1Setting3.setText("0:00");
                    tick3.setBackgroundResource(R.drawable.timer_end);
                    timeOver = true ;
                }
            }.start();
        }
        else{
            countDownTimer.cancel();
            timerHasStarted=false;
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the pending +1 animation and next-question Runnables so they cannot touch this
        // fragment's views after it detaches.
        handler.removeCallbacksAndMessages(null);
        countDownTimer.cancel();
        mListener = null;
    }

    @Override
    public void onClick(View view) {
       // Option clicks are handled by correctAnswer, so the pause button is the only id acted on
       // here.
       if (view.getId() == R.id.pause){
            AppStaticFinals.playTap(getActivity());
            // Stores starCount at index modeLevel + 1, then raises the current level's stars if
            // starCount beats the stored count, otherwise rewrites the stored count; with 2 stored
            // and starCount 1 the level keeps 2.
            db.updateLevel(modeCategory, modeLevel + 1 , starCount);
           if (starCount > Level.selectedLevelList.get(modeLevel - 1).getNoOfStar()) {
               db.updateStar(modeCategory, modeLevel, starCount);
           }else {
               db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());
           }
            activity.openDialog(text1 ,text2, text3 ,starCount);
       }


    }

    /**
     * Handles one tile tap. A tap either completes a pair with the pending selection or becomes
     * the new selection, and a second non-matching tap in a row costs a life. Afterwards it checks
     * whether all six tiles are cleared and, if so, moves to the next question or ends the level.
     */
    private void correctAnswer(TextView tv) {
        Debuger.d(TAG, "correctAnswer/" + tv.getTag());
        // A match happens when the tapped tile's tag equals the tag chosen by the previous tap.
        // A second tap on the same tile has the same tag but is not a match.
        if (tv.getTag().toString().equals(selectedTag) && tv != selectedTile){
                tv.setOnClickListener(null);
                Debuger.d(TAG, "tv.getTag().toString().equals(selectedTag)");
                correctCount++;
                // Every tile carrying selectedTag is disabled and animated out, normally the word
                // and its image, so imagePair rises by two per pair and reaches six after three
                // pairs.
                for (int i = 0; i < array_tv.size(); i++) {
                    if (array_tv.get(i).getTag().equals(selectedTag)) {

                        Debuger.d(TAG, "Tag/" + array_tv.get(i).getTag() + "/if");
                        array_tv.get(i).setOnClickListener(null);
                        YoYo.with(Techniques.RotateOutDownRight)
                                .duration(2000)
                                .playOn(array_rv.get(i));
                        imagePair++;
                        Debuger.d(TAG, "TapCount/count/" + op1Count);
                    }
                }
                selectedTag = "";
                op1Count = 0;
            tempCount =0 ;
        }else{
            if (op1Count<1){
                Debuger.d(TAG , "2");
                 // The tapped tile becomes the selection even when this tap costs a life, so the
                 // next tap can still match it.
                 selectedTag = tv.getTag().toString();
                 selectedTile = tv;
                // Tracing the count: tapping the "cat" word makes it 1; tapping the "dog" image
                // makes it 2, which costs a life and resets it to 0 with "dog" selected; tapping
                // the "dog" word then matches. Tapping the same tile twice also reaches 2.
                tempCount++;
                if (tempCount >= 2){
                tempCount = 0 ;
                    AppStaticFinals.playWrong(getActivity());
                    tv1Setting2.setBackgroundResource(R.drawable.life_end);
                    wrongCount++;
                    // The first three lost lives grey out one life icon each; the fourth ends the
                    // round.
                    if (wrongCount == 1){
                        life1.setBackgroundResource(R.drawable.life_end);
                    }else if(wrongCount== 2){
                        life2.setBackgroundResource(R.drawable.life_end);
                    }else if(wrongCount== 3){
                        life3.setBackgroundResource(R.drawable.life_end);
                    }else if(wrongCount== 4){
                        // Ending early resets the counters, saves stars as at level end
                        // (updateStar also runs when starCount equals the stored count), opens the
                        // dialog and only then clears starCount so the dialog shows the earned
                        // value.
                        wrongCount= 0;
                        correctCount = 0;
                        quesCount = 0;
                        Debuger.d(TAG, "getAuthorData/correct/PopUP");
                        db.updateLevel(modeCategory, modeLevel + 1 , starCount);
                        if (starCount >= Level.selectedLevelList.get(modeLevel - 1).getNoOfStar()) {
                            db.updateStar(modeCategory, modeLevel, starCount);
                        }else {
                            db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());
                        }
                        activity.openDialog(text1 ,text2, text3 ,starCount);
                        starCount = 0;
                        // An interstitial is shown only when the activity holds one, then
                        // loadFullAdd is called on the activity.
                        if (((QuizActivity)getActivity()).interstitialAds != null) {
                            ((QuizActivity)getActivity()).interstitialAds.show(getActivity());
                            ((QuizActivity)getActivity()).loadFullAdd(getActivity());
                        }
                    }
                }
            }else {
                Debuger.d(TAG, "Else");
                op1Count = 0;
                selectedTag = "";
            }
        }

        if (correctCount==2){
            correctCount=0;
        }
        // Six cleared tiles means every pair of the current question is matched.
        if (imagePair == 6){
            if (quesCount < Question.selectedQuestionList.size()-1){
                AppStaticFinals.playCorrect(getActivity());
                quesCount ++;
                tvPlusOne.setVisibility(View.VISIBLE);
                tvPlusOne.setText("+1");
                tvPlusOne.setBackgroundResource(0);
                YoYo.with(Techniques.ZoomIn)
                        .duration(750)
                        .playOn(tvPlusOne);

                // The +1 zooms in over 750 ms and starts sliding out at 750 ms, ending around 1500
                // ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        YoYo.with(Techniques.SlideOutUp)
                                .duration(750)
                                .playOn(tvPlusOne);


                    }
                }, 750);
                // The first star is earned once ten questions are completed.
                if (quesCount >=10){
                    starCount = 1 ;
                    ivstar1.setBackgroundResource(R.drawable.star_unlock);
                }

                // The next question is laid out at 2000 ms, after the +1 has left; posting through
                // handler lets onDetach cancel it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setValues();
                    }
                }, 2000);

            }else {
                // The last question is done, so the level ends here instead of loading another
                // question.
                AppStaticFinals.playCheers(getActivity());
                Debuger.d(TAG, "getAuthorData/level/levelComplete");
                quesCount++;
                if (quesCount >=10){
                    starCount = 1 ;
                    ivstar1.setBackgroundResource(R.drawable.star_unlock);
                }
                tv1Setting1.setText(""+quesCount);
                // No time-out and no lost life gives 3 stars, either one alone gives 2, and with
                // both failed starCount keeps its value, such as 1 from the ten-question rule or
                // 0.
                if (timeOver == false && wrongCount==0){
                    starCount = 3 ;
                    ivstar2.setBackgroundResource(R.drawable.star_unlock);
                    ivstar3.setBackgroundResource(R.drawable.star_unlock);
                }else if(wrongCount== 0){
                    starCount = 2 ;
                    ivstar2.setBackgroundResource(R.drawable.star_unlock);
                }else if (timeOver==false){
                    starCount = 2 ;
                    ivstar2.setBackgroundResource(R.drawable.star_unlock);
                }
                db.updateLevel(modeCategory, modeLevel + 1 , starCount);
                if (starCount > Level.selectedLevelList.get(modeLevel - 1).getNoOfStar()) {
                    db.updateStar(modeCategory, modeLevel, starCount);
                }else {
                    db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());
                }
                activity.openDialog(text1, text2, text3, starCount);

                if (((QuizActivity)getActivity()).interstitialAds != null) {
                    ((QuizActivity)getActivity()).interstitialAds.show(getActivity());
                    ((QuizActivity)getActivity()).loadFullAdd(getActivity());
                }

            }

        }

    }
}
