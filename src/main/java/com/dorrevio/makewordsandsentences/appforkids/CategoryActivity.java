/*
 * Category picker: it loads every quiz from the database into the shared static Quiz.allQuizList
 * and inflates one menu_view image per quiz into LLcV. Quizzes whose status is 1 open
 * LevelMenuActivity with their 1-based row number. Back, on screen or as a key, returns to
 * HomeActivity.
 */
package com.dorrevio.makewordsandsentences.appforkids;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrevio.makewordsandsentences.appforkids.DBHelper.DB_Queries;
import com.dorrevio.makewordsandsentences.appforkids.Helper.AppStaticFinals;
import com.dorrevio.makewordsandsentences.appforkids.Model.Quiz;

public class CategoryActivity extends BaseClass implements View.OnClickListener {
    Button btn;
    Context context;
    LinearLayout categoryContainer;
    String mode;
    ImageView mBack;
    private String TAG = this.getClass().getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        context = this;
        // Empties the shared static list before it is replaced, so no other screen sees stale
        // quizzes.
        Quiz.allQuizList.clear();
        mBack = (ImageView) findViewById(R.id.btnBack);
        mBack.setOnClickListener(this);
        categoryContainer = (LinearLayout) findViewById(R.id.LLcV);
        // HomeActivity starts this screen without extras, so mode is null on that path.
        mode = getIntent().getStringExtra(DATA);
        Log.d(TAG, "getAuthorData/mode" + mode);
        Quiz.allQuizList = new DB_Queries(this).getAllQuiz();
        for (int i = 0; i < Quiz.allQuizList.size(); i++) {
            Log.d(TAG, "getAuthorData/" + Quiz.allQuizList.get(i) + "/" + Quiz.allQuizList.size());
        }
        createViews(Quiz.allQuizList.size());
        createAd();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            AppStaticFinals.playTap(context);
            intentCallBack(this, HomeActivity.class);
        }

    }

    public void createViews(int size) {
        // Clears earlier rows so repeated calls do not stack duplicates.
        categoryContainer.removeAllViews();

        for (int i = 0; i < size; i++) {
            View view = getLayoutInflater().inflate(R.layout.menu_view, null);


            final ImageView img = (ImageView) view.findViewById(R.id.LLTV);
            // The tag is the 1-based category number sent as DATA. For example, the third row (i =
            // 2) gets tag 3, which LevelMenuActivity maps to stage3_bg and Constant.CAT3.
            img.setTag(i + 1);
            int imgid = 0;
            // Only status 1 uses getLockImage and gets a listener. Other statuses show
            // getUnLockImage and ignore taps.
            if (Quiz.allQuizList.get(i).getStatus() == 1) {
                // Resolves the drawable by the name stored for the quiz, so that name must match a
                // drawable resource in this package.
                imgid = getResources().getIdentifier(Quiz.allQuizList.get(i).getLockImage(), "drawable", getPackageName());
                img.setOnClickListener(this);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intentCallForwardWithData(CategoryActivity.this, LevelMenuActivity.class, (int) img.getTag());

                    }
                });

            } else {
                imgid = getResources().getIdentifier(Quiz.allQuizList.get(i).getUnLockImage(), "drawable", getPackageName());


            }
            img.setImageResource(imgid);


            categoryContainer.addView(view);
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does what the on-screen back button does and consumes the event. Other keys
        // return false without calling super.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            intentCallBack(this, HomeActivity.class);
            return true;
        } else {
            return false;
        }
    }

}
