/*
 * Shows the about screen from activity_info and sends the player back to Home in two ways: the
 * back image, which plays a tap sound first, or the device Back key, which plays none.
 */
package com.dorrevio.makewordsandsentences.appforkids;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.dorrevio.makewordsandsentences.appforkids.Helper.AppStaticFinals;

/**
 * About screen reached from Home: a short text about the app and a way back to Home.
 */
public class InfoActivity extends BaseClass implements View.OnClickListener {
    ImageView btnBack;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        context = this;
        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            AppStaticFinals.playTap(context);
            intentCallBack(this, HomeActivity.class);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the Back key, so Home is started here instead of the activity's
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            intentCallBack(this, HomeActivity.class);
            return true;
        }
        return false;
    }
}
