/*
 * Builds the pages of a trophy pager with four trophies per page, reading from the static
 * Trophy.allTrophiesList. Each page build sums the star totals saved in shared preferences for
 * four categories. It compares that sum with each trophy's required star count. A trophy that is
 * reached shows its unlock drawable and hides its requirement badge. Otherwise it shows its lock
 * drawable and a badge with the number of stars needed.
 */
package com.dorrevio.makewordsandsentences.appforkids.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorrevio.makewordsandsentences.appforkids.Helper.AppSP;
import com.dorrevio.makewordsandsentences.appforkids.Helper.Constant;
import com.dorrevio.makewordsandsentences.appforkids.Helper.Debuger;
import com.dorrevio.makewordsandsentences.appforkids.Model.Trophy;
import com.dorrevio.makewordsandsentences.appforkids.R;

import java.util.ArrayList;

public class TrophyPagerAdapter extends PagerAdapter {
    public ArrayList<Trophy> allTrophiesList = new ArrayList<>();
    Activity context;
    /**
     * totalStar is recomputed whenever a page is built, so a page built later reflects stars saved
     * in the meantime.
     */
    int resID, totalStar = 0;
    TextView tvStars;
    /**
     * rv and rvStars point at the current slot's views and are reassigned on every loop pass.
     */
    RelativeLayout rv, rvStars;


    /**
     * The list is stored in allTrophiesList, but the page count and the slot contents read
     * Trophy.allTrophiesList.
     */
    public TrophyPagerAdapter(ArrayList<Trophy> allTrophiesList, Activity context, ViewPager viewPager) {
        this.allTrophiesList = allTrophiesList;
        this.context = context;
    }

    // Four trophies are shown per page
    @Override
    public int getCount() {
        int length = Trophy.allTrophiesList.size();
        // A partial page is dropped: 10 trophies give 2 pages, and indices 8 and 9 are not shown.
        return (length / 4);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View viewTrophy = inflater.inflate(R.layout.trophy_pager_adapter, container, false);
        container.addView(viewTrophy);

        AppSP mAppSharedPref = AppSP.getInstance(context);

        // These three arrays are indexed by the slot j, so each must keep four entries in the same
        // slot order.
        int[] arrRV = {R.id.rv1, R.id.rv2, R.id.rv3, R.id.rv4};
        int[] arrRVLock = {R.id.rvLock1, R.id.rvLock2, R.id.rvLock3, R.id.rvLock4};
        int[] arrTVStars = {R.id.tvStar1, R.id.tvStar2, R.id.tvStar3, R.id.tvStar4};



        // A trophy is unlocked once the stars collected over all categories reach its requirement
        totalStar = mAppSharedPref.readInt(Constant.CAT1) + mAppSharedPref.readInt(Constant.CAT2) + mAppSharedPref.readInt(Constant.CAT3) + mAppSharedPref.readInt(Constant.CAT4);
        // Logs the four category totals that make up totalStar.
        Debuger.d("Trophy", "Easy:" + mAppSharedPref.readInt(Constant.CAT1) + "/" + mAppSharedPref.readInt(Constant.CAT2) + "/" + mAppSharedPref.readInt(Constant.CAT3) + "/" + mAppSharedPref.readInt(Constant.CAT4));

        int j = 0;
        // Page p covers indices 4p to 4p+3, while j counts the slots 0 to 3.
        for (int i = position*4 ; i < (position*4)+4; i++)
        {
            rv = (RelativeLayout) viewTrophy.findViewById(arrRV[j]);
            rvStars = (RelativeLayout) viewTrophy.findViewById(arrRVLock[j]);

            tvStars = (TextView) viewTrophy.findViewById(arrTVStars[j]);

                        // Equality counts as reached. With 25 stars, a trophy needing 25 unlocks,
                        // while one needing 30 stays locked and its badge shows 30.
                        if (Trophy.allTrophiesList.get(i).getNoOfStar() <= totalStar) {
                            // The stored name is trimmed of surrounding whitespace before the
                            // lookup; an unknown name gives 0.
                            resID = context.getResources().getIdentifier(Trophy.allTrophiesList.get(i).getUnLockImage().trim(), "drawable", context.getPackageName());
                            // INVISIBLE hides the badge but keeps its space in the layout.
                            rvStars.setVisibility(View.INVISIBLE);

                        } else {
                            rvStars.setVisibility(View.VISIBLE);


                            resID = context.getResources().getIdentifier(Trophy.allTrophiesList.get(i).getLockImage().trim(), "drawable", context.getPackageName());
                            tvStars.setText(""+Trophy.allTrophiesList.get(i).getNoOfStar());
                        }
            // The background is set in both branches from the drawable just chosen.
            rv.setBackgroundResource(resID);

            j = j + 1;
        }
        return viewTrophy;
    }
}
