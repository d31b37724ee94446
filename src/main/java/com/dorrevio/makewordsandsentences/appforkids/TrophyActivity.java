/*
 * Shows the trophy screen. onCreate loads all trophies from the database into the static
 * Trophy.allTrophiesList, which TrophyPagerAdapter reads for its page count and contents, then
 * attaches that adapter to the pager. A page listener fills the slider dot of the page in view and
 * empties the rest. Both the back button and the back key return to HomeActivity.
 */
package com.dorrevio.makewordsandsentences.appforkids;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.dorrevio.makewordsandsentences.appforkids.Adapter.TrophyPagerAdapter;
import com.dorrevio.makewordsandsentences.appforkids.DBHelper.DB_Queries;
import com.dorrevio.makewordsandsentences.appforkids.Helper.AppStaticFinals;
import com.dorrevio.makewordsandsentences.appforkids.Model.Trophy;

public class TrophyActivity extends BaseClass implements View.OnClickListener {

    ViewPager viewPager;
    TrophyPagerAdapter trophyAdapter;
    ImageView btnBack;

    Context context;
    private String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trophy);
        // context is this activity; onClick passes it to the tap sound.
        context = TrophyActivity.this;

        Trophy.allTrophiesList.clear();

        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.trophy_pager);
        DB_Queries db = new DB_Queries(this);
        // The static list must be filled before setAdapter, because the adapter's getCount reads
        // it from that point on.
        Trophy.allTrophiesList = db.getAllTrophies();



        trophyAdapter = new TrophyPagerAdapter(Trophy.allTrophiesList, TrophyActivity.this, viewPager);
        viewPager.setAdapter(trophyAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Highlight the slider dot of the current page
                for (int i = 0; i < imgArray.length; i++) {
                    // position is the page at the left edge during a swipe. Swiping forward keeps
                    // the old dot until the next page settles, while swiping back moves it at
                    // once. Each dot id must exist in activity_trophy, since the view is used
                    // without a null check.
                    ImageView mImageView = (ImageView) findViewById(imgArray[i]);
                    // The ten dot ids cover pages 0 to 9; on a page index of 10 or more, every dot
                    // is left empty.
                    if (i == position) {
                        mImageView.setImageResource(R.drawable.slider_fill);
                    }else
                        {
                            mImageView.setImageResource(R.drawable.slider_empty);
                        }
                }

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        createAd();
    }

    private int[] imgArray = {
            R.id.sliderImg1,
            R.id.sliderImg2,
            R.id.sliderImg3,
            R.id.sliderImg4,
            R.id.sliderImg5,
            R.id.sliderImg6,
            R.id.sliderImg7,
            R.id.sliderImg8,
            R.id.sliderImg9,
            R.id.sliderImg10,
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                // The back button and the back key both go to HomeActivity; the button also plays
                // the tap sound.
                intentCallBack(this, HomeActivity.class);
                AppStaticFinals.playTap(context);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so default back handling does not run.
            intentCallBack(this, HomeActivity.class);
            return true;
        }
        return false;
    }
}
