/*
 * Title screen: it shows the music toggle, starts looping background music in the shared
 * Constant.bgMediaPlayer unless muted, and pulses the play button every two seconds through a
 * Handler loop. Buttons open the trophy, info and category screens through BaseClass helpers.
 * Constant.isSoundMute and the player are static and shared, so the mute choice made here carries
 * to every BaseClass screen's onResume and onPause. onDestroy removes the pending pulse so the
 * loop stops with the screen.
 */
package com.dorrevio.makewordsandsentences.appforkids;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dorrevio.makewordsandsentences.appforkids.Helper.AppStaticFinals;
import com.dorrevio.makewordsandsentences.appforkids.Helper.Constant;
import com.dorrevio.makewordsandsentences.appforkids.Helper.Debuger;

import java.io.IOException;

public class HomeActivity extends BaseClass implements View.OnClickListener {
    Context context;
    ImageView mBtnPlay, mBtnTrophy, mBtnInfo, mBtnCart, btnMusic;
    private String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        context = this;
        btnMusic = (ImageView) findViewById(R.id.btnMusic);
        btnMusic.setOnClickListener(this);
        mBtnTrophy = (ImageView) findViewById(R.id.btnTrophy);
        mBtnTrophy.setOnClickListener(this);
        mBtnInfo = (ImageView) findViewById(R.id.btnInfo);
        mBtnInfo.setOnClickListener(this);

        mBtnCart = (ImageView) findViewById(R.id.btnCart);
        mBtnCart.setOnClickListener(this);
        mBtnPlay = (ImageView) findViewById(R.id.btnPlay);
        mBtnPlay.setOnClickListener(this);
        // Sets the icon from the stored mute flag, so returning to this screen shows the current
        // state.
        if (Constant.isSoundMute)
            btnMusic.setBackgroundResource(R.drawable.music_off);
        else
            btnMusic.setBackgroundResource(R.drawable.music_on);

        if (!Constant.isSoundMute) {
            playSound();
        }
        // Runs one pulse now; the runnable then schedules each later one itself.
        runnable.run();
        createAd();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnTrophy:
                AppStaticFinals.playTap(context);
                intentCallForward(HomeActivity.this, TrophyActivity.class);
                break;

            case R.id.btnInfo:
                AppStaticFinals.playTap(context);
                intentCallForward(HomeActivity.this, InfoActivity.class);
                break;

            case R.id.btnCart:
                break;
            case R.id.btnMusic:
                // Tapping while music plays mutes it. Otherwise the icon switches to on, but the
                // flag is cleared and playback resumes only if a player exists.
                if (Constant.bgMediaPlayer != null && Constant.bgMediaPlayer.isPlaying()) {

                    btnMusic.setBackgroundResource(R.drawable.music_off);
                    Constant.bgMediaPlayer.pause();
                    Constant.isSoundMute = true;

                } else {
                    btnMusic.setBackgroundResource(R.drawable.music_on);

                    if (Constant.bgMediaPlayer != null && !Constant.bgMediaPlayer.isPlaying()) {
                        Constant.isSoundMute = false;
                        Constant.bgMediaPlayer.start();

                    }

                }
                break;
            case R.id.btnPlay:
                AppStaticFinals.playTap(context);
                // Play leads to the category list, which is shown without extras.
                intentCallForward(this, CategoryActivity.class);
                break;

        }

    }

    /**
     * A new player is assigned every time this runs, replacing any earlier one in
     * Constant.bgMediaPlayer, which is released first.
     */
    public void playSound() {
        try {
            // Releasing the previous player first keeps two looping tracks from playing at once
            // after this screen is recreated.
            if (Constant.bgMediaPlayer != null) {
                Constant.bgMediaPlayer.release();
            }
            Constant.bgMediaPlayer = new MediaPlayer();
            AssetFileDescriptor afd = getAssets().openFd("bg_music.mp3");
            Constant.bgMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // MediaPlayer lets the caller close the descriptor as soon as setDataSource returns.
            afd.close();
            // prepare is synchronous, so start below runs on a ready player. The volume is 0.2 on
            // both channels, with looping on.
            Constant.bgMediaPlayer.prepare();
            Constant.bgMediaPlayer.setLooping(true);
            Constant.bgMediaPlayer.setVolume(0.2f, 0.2f);
            Constant.bgMediaPlayer.start();
        } catch (IllegalArgumentException e) {
            // Every failure is only logged, and the screen keeps working without music.
            Debuger.d("IOException playBeep ", "" + e);
        } catch (IllegalStateException e) {
            Debuger.d("IOException playBeep ", "" + e);
        } catch (IOException e) {
            Debuger.d("IOException playBeep ", "" + e);
        } catch (Exception e) {
            Debuger.d("IOException playBeep ", "" + e);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the runnable would keep reposting itself and animating a view of a
        // destroyed screen.
        handler.removeCallbacks(runnable);
    }

    /**
     * Created while the activity is built on the main thread, so its callbacks run there and may
     * touch views.
     */
    Handler handler = new Handler();
    // Pulses the play button and reschedules itself every two seconds, until the screen is
    // destroyed.
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The 900 ms pulse ends before the 2000 ms repost, so animations do not overlap.
            YoYo.with(Techniques.Pulse).duration(900).playOn(mBtnPlay);
            // Inside the anonymous class, runnable reads the outer field at run time, so the task
            // reposts itself.
            handler.postDelayed(runnable, 2000);
        }
    };


}
