/*
 * Starts the app through the package's launch intent and checks the Home screen. The tests cover
 * the shown buttons, background music following Constant.isSoundMute and the music button, the
 * two-second pulse of the play button, and the trip to InfoActivity and back. On the return a new
 * Home takes over the music and the old one stops pulsing. Times are read from Robolectric's main
 * looper clock, which moves only when the test idles it.
 */
package com.dorrevio.makewordsandsentences.appforkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.dorrevio.makewordsandsentences.appforkids.Helper.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppTestBase {

    /** The Home screen that launch() started, to leave it as the app does. */
    private ActivityController<? extends HomeActivity> launched;

    /**
     * Resolves the launcher activity from the manifest's launch intent; asSubclass fails if that
     * activity is not a HomeActivity. The controller is kept so a test can run the screen's
     * lifecycle on.
     */
    private HomeActivity launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        launched = Robolectric.buildActivity(launcher.asSubclass(HomeActivity.class), launch).setup();
        return launched.get();
    }

    /**
     * Shrinks the button to half size so only a pulse can bring it back to 1, then moves the clock
     * in 10 ms steps. The result is the wait, and it is 3000 or more when no pulse came.
     */
    private long millisToNextPulse(HomeActivity home) {
        home.mBtnPlay.setScaleX(0.5f);
        long start = SystemClock.uptimeMillis();
        while (home.mBtnPlay.getScaleX() != 1f && SystemClock.uptimeMillis() - start < 3000) {
            idleFor(10);
        }
        return SystemClock.uptimeMillis() - start;
    }

    @Test
    public void launcherOpensHomeWithMusicAndPulsingPlayButton() throws Exception {
        HomeActivity home = launch();

        for (int id : new int[]{R.id.btnPlay, R.id.btnTrophy, R.id.btnInfo, R.id.btnCart, R.id.btnMusic}) {
            assertTrue(home.findViewById(id).isShown());
        }
        // The player can report playing because AppTestBase gives every data source a length.
        assertTrue(Constant.bgMediaPlayer.isPlaying());
        assertEquals(R.drawable.music_on, drawableId(home.btnMusic.getBackground()));

        // Each pulse brings the button back to its normal size, and they come two seconds apart.
        assertTrue(millisToNextPulse(home) <= 2000);
        // This wait starts right after a pulse, so it spans one whole period: 2000 ms, within 20.
        assertEquals(2000, millisToNextPulse(home), 20);
    }

    @Test
    public void mutedStartPlaysNoMusic() throws Exception {
        Constant.isSoundMute = true;
        HomeActivity home = launch();

        // When muted, Home does not create a player at all.
        assertEquals(null, Constant.bgMediaPlayer);
        assertEquals(R.drawable.music_off, drawableId(home.btnMusic.getBackground()));
    }

    @Test
    public void musicButtonPausesAndResumesTheMusic() throws Exception {
        HomeActivity home = launch();

        // The first click pauses the music and sets the mute flag; the second clears it and
        // resumes.
        home.btnMusic.performClick();
        assertFalse(Constant.bgMediaPlayer.isPlaying());
        assertTrue(Constant.isSoundMute);
        assertEquals(R.drawable.music_off, drawableId(home.btnMusic.getBackground()));

        home.btnMusic.performClick();
        assertTrue(Constant.bgMediaPlayer.isPlaying());
        assertFalse(Constant.isSoundMute);
        assertEquals(R.drawable.music_on, drawableId(home.btnMusic.getBackground()));
    }

    @Test
    public void infoButtonOpensInfoAndBackReturnsHome() throws Exception {
        HomeActivity home = launch();
        // Kept to check later that the new Home released it.
        MediaPlayer firstMusic = Constant.bgMediaPlayer;

        home.mBtnInfo.performClick();
        Intent toInfo = shadowOf(home).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), toInfo.getComponent().getClassName());
        assertTrue(home.isFinishing());
        // Home finishes itself when opening Info, so the test destroys it as the system would.
        launched.pause().stop().destroy();

        ActivityController<InfoActivity> infoScreen = Robolectric.buildActivity(InfoActivity.class, toInfo).setup();
        InfoActivity info = infoScreen.get();
        TextView text = info.findViewById(R.id.tvInfo);
        assertEquals(info.getString(R.string.info_text), text.getText().toString());
        assertEquals(View.VISIBLE, text.getVisibility());

        info.btnBack.performClick();
        Intent toHome = shadowOf(info).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        assertTrue(info.isFinishing());
        // The finishing Info screen is only paused before the new Home starts, as happens when one
        // screen replaces another.
        infoScreen.pause();

        // The new Home plays its own music and lets the first one go; the first Home, destroyed,
        // pulses no more.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        // END is the state a released MediaPlayer reaches, so the first player was let go.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(firstMusic).getState());
        assertTrue(Constant.bgMediaPlayer.isPlaying());
        // The destroyed Home's button stays shrunk for the full 3000 ms limit.
        assertTrue(millisToNextPulse(home) >= 3000);
        assertTrue(millisToNextPulse(again) <= 2000);
    }
}
