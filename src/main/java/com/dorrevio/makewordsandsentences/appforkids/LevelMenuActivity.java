/*
 * Level screen for one category: the DATA extra (1 to 4) picks the background and which levels the
 * database returns into the static Level.selectedLevelList. Their star counts are summed into
 * totalStar, which is saved under the category key and under Constant.TOTAL_STAR and shown in tv1.
 * A ViewPager fed by LevelPagerAdapter shows the levels, and page scrolling moves the filled dot
 * among five slider images. Back returns to CategoryActivity.
 */
package com.dorrevio.makewordsandsentences.appforkids;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorrevio.makewordsandsentences.appforkids.Adapter.LevelPagerAdapter;
import com.dorrevio.makewordsandsentences.appforkids.DBHelper.DB_Queries;
import com.dorrevio.makewordsandsentences.appforkids.Helper.AppSP;
import com.dorrevio.makewordsandsentences.appforkids.Helper.AppStaticFinals;
import com.dorrevio.makewordsandsentences.appforkids.Helper.Constant;
import com.dorrevio.makewordsandsentences.appforkids.Model.Level;

public class LevelMenuActivity extends BaseClass implements View.OnClickListener {
    RelativeLayout levelBg;
    TextView bar, tv1, tv2;
    Context context;
    ImageView mBack;
    private String TAG = this.getClass().getSimpleName();
    LevelPagerAdapter quizAdapter;
    ViewPager viewPager;
    /**
     * Five dot views, indexed by pager position.
     */
    private int[] imgArray = {R.id.sliderImg1, R.id.sliderImg2, R.id.sliderImg3, R.id.sliderImg4, R.id.sliderImg5};
    AppSP sp;
    /**
     * A fresh instance starts at 0 and onCreate runs once per instance, so the sum is not doubled.
     */
    int totalStar = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_menu);
        context = this;
        sp = AppSP.getInstance(this);
        Level.selectedLevelList.clear();
        // Loaded once and shared by the three text views.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "komikax.ttf");
        levelBg = (RelativeLayout) findViewById(R.id.levelBg);
        bar = (TextView) findViewById(R.id.bar);
        bar.setTypeface(tf);

        tv1 = (TextView) findViewById(R.id.tv1);
        tv1.setTypeface(tf);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv2.setTypeface(tf);

        mBack = (ImageView) findViewById(R.id.btnBack);
        mBack.setOnClickListener(this);

        // Defaults to 0 when the extra is missing. Then setBg and savePreferences(mode) match no
        // case, leaving the layout background and no category key written.
        int mode = getIntent().getIntExtra(DATA, 0);
        setBg(mode);
        Level.selectedLevelList = new DB_Queries(this).getSelectedLevel(mode);
        for (int i = 0; i < Level.selectedLevelList.size(); i++) {
            // For example, levels with 3, 2 and 0 stars give totalStar 5.
            totalStar += Level.selectedLevelList.get(i).getNoOfStar();
        }
        savePreferences(mode);
        sp.savePreferences(Constant.TOTAL_STAR, totalStar);
        // Set after savePreferences(mode), so tv1 ends up showing the value read for TOTAL_STAR.
        tv1.setText("" + sp.readInt(Constant.TOTAL_STAR));

        viewPager = (ViewPager) findViewById(R.id.level_pager);
        quizAdapter = new LevelPagerAdapter(Level.selectedLevelList, LevelMenuActivity.this, viewPager);
        viewPager.setAdapter(quizAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Called repeatedly while dragging, with position the leftmost visible page. Position
            // 1 fills sliderImg2 and empties the other four. Positions of 5 or more leave all five
            // empty.
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

                for (int i = 0; i < imgArray.length; i++) {
                    ImageView ivSlidingImages = findViewById(imgArray[i]);
                    if (i == position) {
                        ivSlidingImages.setImageResource(R.drawable.slider_fill);
                    } else {
                        ivSlidingImages.setImageResource(R.drawable.slider_empty);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
            }
        });
        createAd();
    }

    private void savePreferences() {

    }

    private void savePreferences(int mode) {
        // Each category 1 to 4 has its own key, so each category's star total is stored
        // separately.
        switch (mode) {
            case 1:
                sp.savePreferences(Constant.CAT1, totalStar);
                tv1.setText("" + sp.readInt(Constant.CAT1));
                break;
            case 2:
                sp.savePreferences(Constant.CAT2, totalStar);
                tv1.setText("" + sp.readInt(Constant.CAT2));
                break;
            case 3:
                sp.savePreferences(Constant.CAT3, totalStar);
                tv1.setText(""+sp.readInt(Constant.CAT3));
                break;
            case 4:
                sp.savePreferences(Constant.CAT4, totalStar);
                tv1.setText("" + sp.readInt(Constant.CAT4));
                break;

        }

    }

    public void setBg(int mode) {
        // Mode 1 uses levels_bg and modes 2 to 4 use stage2_bg to stage4_bg. Any other value keeps
        // the layout's own background.
        switch (mode) {
            case 1:
                levelBg.setBackgroundResource(R.drawable.levels_bg);
                break;
            case 2:
                levelBg.setBackgroundResource(R.drawable.stage2_bg);
                break;
            case 3:
                levelBg.setBackgroundResource(R.drawable.stage3_bg);
                break;
            case 4:
                levelBg.setBackgroundResource(R.drawable.stage4_bg);
                break;

        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnBack) {
            AppStaticFinals.playTap(context);
            intentCallBack(this, CategoryActivity.class);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Like the on-screen back button, this goes to CategoryActivity with the right-slide
        // transition and consumes the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            intentCallBack(this, CategoryActivity.class);
            return true;
        } else {
            return false;
        }
    }
}
