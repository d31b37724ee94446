/*
 * Builds the pages of a level-selection pager with four level tiles per page, reading from the
 * static Level.selectedLevelList. For each tile, instantiateItem sets the level number in a custom
 * font. It picks the star icons from the level's star count and the background from the level's
 * lock or unlock drawable name. Only unlocked levels get a click listener, added through dataPass.
 * A click starts QuizActivity with the level and category, then finishes the hosting activity.
 */
package com.dorrevio.makewordsandsentences.appforkids.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorrevio.makewordsandsentences.appforkids.BaseClass;
import com.dorrevio.makewordsandsentences.appforkids.Model.Level;
import com.dorrevio.makewordsandsentences.appforkids.QuizActivity;
import com.dorrevio.makewordsandsentences.appforkids.R;

import java.util.ArrayList;

public class LevelPagerAdapter extends PagerAdapter {

    public ArrayList<Level> allLevelList = new ArrayList<>();
    Activity context;
    /**
     * Each tile overwrites resID before it is used, so no value carries over from one tile to the
     * next.
     */
    int resID;
    /**
     * Holds the current tile's TextView while the loop runs; dataPass attaches its listener to
     * that view.
     */
    TextView tv;

    /**
     * The activity is used to inflate pages, load assets and resources, and start and finish
     * activities from the click listener. The list passed in is stored in allLevelList, but page
     * count and tile content read Level.selectedLevelList.
     */
    public LevelPagerAdapter(ArrayList<Level> allLevelList, Activity context, ViewPager viewPager) {
        this.allLevelList = allLevelList;
        this.context = context;
    }

    /**
     * Slot j on a page uses levelIds[j], lock[j] and starIds[j]; all three must keep four entries in
     * the same order.
     */
    int[] levelIds = { R.id.img1, R.id.img2, R.id.img3, R.id.img4};
    int[] lock = { R.id.lock1, R.id.lock2, R.id.lock3, R.id.lock4};
    int[][] starIds = {
                         {R.id.view1_star1, R.id.view1_star2, R.id.view1_star3},
                         {R.id.view2_star1, R.id.view2_star2, R.id.view2_star3},
                         {R.id.view3_star1, R.id.view3_star2, R.id.view3_star3},
                         {R.id.view4_star1, R.id.view4_star2, R.id.view4_star3},
                         };



    // Four levels are shown per page
    @Override
    public int getCount() {
        int length = Level.selectedLevelList.size();
        // Integer division drops a partial page: 10 levels give 2 pages covering indices 0 to 7,
        // so levels at indices 8 and 9 get no tile.
        return (length/4);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object is the page view returned by instantiateItem, so matching is by identity.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root view of quiz_level_pager_adapter to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View viewQuiz = inflater.inflate(R.layout.quiz_level_pager_adapter, container, false);
        // The page is added to the container here, and the same view is returned so that
        // isViewFromObject and destroyItem match it.
        container.addView(viewQuiz);


        // The font is loaded from assets again each time a page is built.
        Typeface custom_font = Typeface.createFromAsset(context.getAssets(),  "komikax.ttf");

        int j = 0;
        // Page p covers list indices 4p to 4p+3, and j is the slot 0 to 3 within the page. For
        // example, page 1 fills slots 0 to 3 with indices 4 to 7.
        for (int i = position*4 ; i < (position*4)+4; i++) {
            tv = (TextView) viewQuiz.findViewById(levelIds[j]);
            tv.setTypeface(custom_font);

            // Concatenating with an empty string turns the int level number into text.
            tv.setText(""+Level.selectedLevelList.get(i).getLevel_number());

            int noOfStar = Level.selectedLevelList.get(i).getNoOfStar();


            // Status 1 marks an unlocked level; any other value takes the locked branch.
            if (Level.selectedLevelList.get(i).getStatus() == 1)
            {
                for (int n = 0; n < starIds[0].length; n++)
                {
                    ImageView imgView1 = (ImageView)viewQuiz.findViewById(starIds[j][n]) ;

                    // The first noOfStar stars are filled. With 2 stars, n=0 and n=1 get
                    // star_unlock and n=2 gets star_lock. A count above three still fills only the
                    // three slots.
                    if (n < noOfStar) {
                        imgView1.setImageResource(R.drawable.star_unlock);
                    } else {
                        imgView1.setImageResource(R.drawable.star_lock);
                    }

                }

                // The unlock drawable is found by its name; getIdentifier returns 0 if no drawable
                // has that name.
                resID = context.getResources().getIdentifier(Level.selectedLevelList.get(i).getUnLockImage(), "drawable", context.getPackageName());
                // Only unlocked tiles receive a click listener, so a locked tile opens nothing.
                dataPass(tv, Level.selectedLevelList.get(i).getLevel_number(), Level.selectedLevelList.get(i).getCategoryNo());

            } else {
                for (int n = 0; n < starIds[0].length; n++) {
                    ImageView imgView1 = (ImageView) viewQuiz.findViewById(starIds[j][n]);

                    // A locked tile shows all three stars in the neutral image plus the slot's
                    // lock icon.
                    imgView1.setImageResource(R.drawable.stae_normal);
                    ImageView lockimgView = (ImageView)viewQuiz.findViewById(lock[j]) ;
                    lockimgView.setImageResource(R.drawable.lock);
                }

                resID = context.getResources().getIdentifier(Level.selectedLevelList.get(i).getLockImage(), "drawable", context.getPackageName());

            }

            // The background is whichever drawable the branch above chose.
            tv.setBackgroundResource(resID);
            j = j + 1;
        } // end for...
        return viewQuiz;
    }



    /**
     * The category is sent as DATA2, with the level number as DATA.
     */
    private void dataPass(TextView textView, final int levelNo, final int categoryNo){

        // levelNo and categoryNo are captured as finals, so each tile's listener opens its own
        // level.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(context, QuizActivity.class);
                i.putExtra(BaseClass.DATA, levelNo);
                i.putExtra(BaseClass.DATA2, categoryNo);
                context.startActivity(i);
                context.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                // The hosting activity finishes after the quiz starts and the transition is set,
                // so it leaves the back stack.
                context.finish();
            }
        });
    }
}
