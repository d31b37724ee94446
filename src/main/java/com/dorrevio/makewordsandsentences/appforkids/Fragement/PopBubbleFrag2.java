/*
 * Runs a word-ordering game in which each question's text is split on commas into words, shuffled,
 * and placed on up to seven bubble TextViews that the child must tap in the original order to
 * build the sentence. onCreateView reads the level and category from the host activity's intent
 * extras, binds the views and calls setValues. setValues loads the question at quesCount and calls
 * createViews. Each bubble's click listener either advances count or charges a life; once every
 * shown bubble is tapped, it schedules setValues for the next question or ends the level. Lives,
 * stars and counters are fields shared across these calls, and each ending path saves level and
 * star data through DB_Queries before asking QuizActivity to open its result dialog.
 */
package com.dorrevio.makewordsandsentences.appforkids.Fragement;

import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link PopBubbleFrag2#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PopBubbleFrag2 extends Fragment implements View.OnClickListener {
    private String TAG = "PopBubbleFrag2";
    View view;

    /**
     * wrongCount counts wrong taps, one life per tap; quesCount indexes
     * Question.selectedQuestionList and also serves as the score shown on screen; starCount holds
     * the stars earned so far, from 0 to 3.
     */
    int wrongCount = 0, correctCount = 0, quesCount = 0, starCount = 0;
    ImageView pause, life1, life2, life3;
    TextView level, answer;
    String[] answerArray;
    ArrayList<String> answerShuffle;
    ArrayList<TextView> array_text = new ArrayList<>();
    Handler handler = new Handler();
    DB_Queries db;
    TextView tv1Setting2, tv1Setting3, tvPlusOne;
    ImageView ivstar1, ivstar2, ivstar3;
    AppSP sp;
    /**
     * Index in answerArray of the next word expected for the current question, which also equals
     * the number of bubbles tapped correctly so far.
     */
    int count = 0;

    /**
     * Labels passed to QuizActivity.openDialog together with starCount on every ending path.
     */
    String text1 = "7 Right Answer";
    String text2 = "10 Right Answer";
    String text3 = "Don't Lose Life";
    QuizActivity activity;
    int modeLevel, modeCategory;
    /**
     * Bubble ids in fill order: the i-th shuffled word goes to the i-th id, so at most seven words
     * of a question are shown.
     */
    private int[] tvIdArr = {R.id.tvBuble6, R.id.tvBuble4, R.id.tvBuble3, R.id.tvBuble5, R.id.tvBuble2, R.id.tvBuble1,
            R.id.tvBuble7};

    /**
     * Bundle keys under which newInstance stores its two string arguments for onCreate to read
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public PopBubbleFrag2() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PopBubbleFrag2.
     */
    public static PopBubbleFrag2 newInstance(String param1, String param2) {
        PopBubbleFrag2 fragment = new PopBubbleFrag2();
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
        // Casts the host to QuizActivity, so this fragment only works inside that activity.
        activity = (QuizActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_pop_bubble2, container, false);
        sp = AppSP.getInstance(getActivity());
        db = new DB_Queries(getActivity());
        tvPlusOne = (TextView) view.findViewById(R.id.tvPlusOne);

        ivstar1 = (ImageView) view.findViewById(R.id.ivstar1);
        ivstar2 = (ImageView) view.findViewById(R.id.ivstar2);
        ivstar3 = (ImageView) view.findViewById(R.id.ivstar3);

        // The intent must carry both extras; modeLevel is treated as 1-based because it is later
        // used as selectedLevelList.get(modeLevel - 1).
        Bundle bundle = getActivity().getIntent().getExtras();
        modeLevel = bundle.getInt(BaseClass.DATA);
        modeCategory = bundle.getInt(BaseClass.DATA2);

        answer = (TextView) view.findViewById(R.id.answer);

        pause = (ImageView) view.findViewById(R.id.pause);
        pause.setOnClickListener(this);

        level = (TextView) view.findViewById(R.id.tvLevel);
        level.setText("Level:" + sp.readInt(Constant.LEVEL_COUNTER));
        life1 = (ImageView) view.findViewById(R.id.life1);
        life2 = (ImageView) view.findViewById(R.id.life2);
        life3 = (ImageView) view.findViewById(R.id.life3);

        tv1Setting2 = (TextView) view.findViewById(R.id.tv1Setting2);
        tv1Setting3 = (TextView) view.findViewById(R.id.tv1Setting3);

        setValues();
        return view;
    }

    /**
     * Builds the shuffled bubble words for the current question, for example "the,cat,sat" gives
     * answerArray [the, cat, sat], which may be shuffled to [sat, the, cat], and the taps must
     * still come in the order the, cat, sat.
     */
    private void setValues() {
        answer.setText("");
        answerShuffle = new ArrayList<>();
        answerArray = Question.selectedQuestionList.get(quesCount).getQuestion().split(",");
        for (int i = 0; i < answerArray.length; i++) {
            answerShuffle.add(answerArray[i]);
        }
        Collections.shuffle(answerShuffle);

        createViews();

        // The bubbles already hold their words and the listeners check against answerArray, so the
        // shuffled list is not needed after createViews.
        answerShuffle.clear();

        // tv1Setting3 shows whether the no-life-lost goal is still intact.
        if (wrongCount == 0) {
            tv1Setting3.setBackgroundResource(R.drawable.life);
        } else {
            tv1Setting3.setBackgroundResource(R.drawable.life_end);
        }
        if (quesCount <= 10)
            tv1Setting2.setText(quesCount + "");
    }

    /**
     * Shows one bubble per shuffled word and hides the rest, attaching to each shown bubble a
     * listener that checks taps against answerArray[count].
     */
    public void createViews() {

        for (int i = 0; i < tvIdArr.length; i++) {

            final TextView tv = (TextView) view.findViewById(tvIdArr[i]);
            if (i < answerShuffle.size()) {
                Debuger.d(TAG, "If:" + i);
                tv.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.RotateInDownRight).duration(3000).playOn(tv);
                tv.setText(answerShuffle.get(i));
                // array_text collects the bubbles shown for this question; its size is the number
                // of correct taps needed to finish the question.
                array_text.add(tv);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextView tvs = (TextView) view;
                        // Compares case-insensitively with the expected word, so when a word
                        // appears twice either bubble carrying it is accepted at that point.
                        if (tvs.getText().toString().equalsIgnoreCase(answerArray[count])) {
                            answer.setText(answer.getText() + " " + tvs.getText());
                            tvs.setText("");
                            count++;

                            // Removing the listener stops a bubble that has already been used from
                            // being counted a second time.
                            tv.setOnClickListener(null);

                            YoYo.with(Techniques.RotateOutDownRight).duration(3000).playOn(tv);
                        } else {
                            tv1Setting3.setBackgroundResource(R.drawable.life_end);
                            AppStaticFinals.playWrong(getActivity());
                            wrongCount++;
                            // The first three wrong taps darken lives one by one, and the fourth
                            // ends the level.
                            if (wrongCount == 1)
                                life1.setBackgroundResource(R.drawable.life_end);
                            else if (wrongCount == 2)
                                life2.setBackgroundResource(R.drawable.life_end);
                            else if (wrongCount == 3)
                                life3.setBackgroundResource(R.drawable.life_end);
                            else if (wrongCount == 4) {
                                // Counters are zeroed before saving, so this losing path unlocks
                                // the next level and records starCount as 0.
                                wrongCount = 0;
                                correctCount = 0;
                                quesCount = 0;
                                starCount = 0;
                                Debuger.d(TAG, "getAuthorData/correct/PopUP");
                                db.updateLevel(modeCategory, modeLevel + 1, starCount);

                                // With starCount at 0, this branch is taken only when the stored
                                // star count is also 0; otherwise the stored value is rewritten
                                // unchanged.
                                if (starCount >= Level.selectedLevelList.get(modeLevel - 1).getNoOfStar()) {
                                    db.updateStar(modeCategory, modeLevel, starCount);
                                } else {
                                    db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());
                                }
                                activity.openDialog(text1, text2, text3, starCount);
                                // Shows the interstitial only if one has been loaded, then
                                // requests the next one.
                                if (((QuizActivity) getActivity()).interstitialAds != null) {
                                    ((QuizActivity) getActivity()).interstitialAds.show(getActivity());
                                    ((QuizActivity) getActivity()).loadFullAdd(getActivity());
                                }
                            }
                        }
                        // Runs after every tap, but only fires once count reaches the number of
                        // shown bubbles.
                        if (count == array_text.size()) {
                            array_text.clear();
                            Debuger.d(TAG, "setValue/" + count + "/ifSorry");
                            // More questions remain, so the game awards the +1 and moves on,
                            // instead of ending the level.
                            if (quesCount < Question.selectedQuestionList.size() - 1) {
                                AppStaticFinals.playCorrect(getActivity());
                                quesCount = quesCount + 1;
                                count = 0;
                                tvPlusOne.setVisibility(View.VISIBLE);
                                tvPlusOne.setText("+1");
                                tvPlusOne.setBackgroundResource(0);
                                YoYo.with(Techniques.ZoomIn).duration(750).playOn(tvPlusOne);
                                // The +1 zooms in, then slides out 750 ms later.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        YoYo.with(Techniques.SlideOutUp).duration(750).playOn(tvPlusOne);
                                    }
                                }, 750);

                                // The first star is given when exactly 7 questions are done, and
                                // the second from 10 on; for example, finishing the tenth question
                                // makes quesCount 10, so starCount becomes 2.
                                if (quesCount == 7) {
                                    starCount = 1;
                                    ivstar1.setBackgroundResource(R.drawable.star_unlock);
                                    tvPlusOne.setText("");
                                    tvPlusOne.setBackgroundResource(R.drawable.star_unlock);

                                } else if (quesCount >= 10) {
                                    starCount = 2;
                                    ivstar2.setBackgroundResource(R.drawable.star_unlock);
                                    tv1Setting2.setText(quesCount + "");
                                }

                                // Waiting 2000 ms lets the +1 and bubble-exit animations play
                                // before setValues refills the bubbles.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setValues();
                                    }
                                }, 2000);
                            } else {
                                // Last question answered: quesCount becomes the list size, so with
                                // ten questions it reaches 10 and earns two stars.
                                AppStaticFinals.playCheers(getActivity());
                                Debuger.d(TAG, "getAuthorData/level/levelComplete");
                                quesCount = quesCount + 1;
                                count = 0;
                                tv1Setting2.setText(quesCount + "");

                                if (quesCount >= 10) {
                                    starCount = 2;
                                    ivstar2.setBackgroundResource(R.drawable.star_unlock);
                                }
                                // A full level with no wrong taps earns three stars, whatever the
                                // question count.
                                if (wrongCount == 0) {
                                    starCount = 3;
                                    ivstar3.setBackgroundResource(R.drawable.star_unlock);
                                }
                                // Unlocks the next level, then keeps the higher of the new and the
                                // stored star counts for this level.
                                db.updateLevel(modeCategory, modeLevel + 1, starCount);

                                // Uses a strict comparison here, whereas the losing path uses >=,
                                // so equal counts go to the else branch and rewrite the stored
                                // value.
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
                        } else {
                            // The question is still in progress, so nothing else changes.
                            Debuger.d(TAG, "setValue/" + count + "/elseSorry");
                        }
                    }
                });
            } else {
                Debuger.d(TAG, "Else:" + i);
                tv.setVisibility(View.INVISIBLE);
                tv.clearAnimation();
            }
        }
    }

    /**
     * Forwards the URI to the host's listener if the fragment is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement OnFragmentInteractionListener fails
        // immediately with a RuntimeException.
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
        // the posted "+1" and next question must not run once the screen is left
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View view) {
        // Pausing saves progress the same way a finished level does and opens the dialog with the
        // stars earned so far.
        if (view.getId() == R.id.pause) {
            AppStaticFinals.playTap(getActivity());
            db.updateLevel(modeCategory, modeLevel + 1, starCount);

            if (starCount > Level.selectedLevelList.get(modeLevel - 1).getNoOfStar()) {
                db.updateStar(modeCategory, modeLevel, starCount);
            } else {
                db.updateLevel(modeCategory, modeLevel, Level.selectedLevelList.get(modeLevel - 1).getNoOfStar());
            }
            activity.openDialog(text1, text2, text3, starCount);
        }
    }
}
