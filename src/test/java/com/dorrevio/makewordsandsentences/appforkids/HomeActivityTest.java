package com.dorrevio.makewordsandsentences.appforkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.dorrevio.makewordsandsentences.appforkids.Helper.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppTestBase {

    private HomeActivity launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        return (HomeActivity) Robolectric.buildActivity(launcher.asSubclass(HomeActivity.class), launch).setup().get();
    }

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
        assertTrue(Constant.bgMediaPlayer.isPlaying());
        assertEquals(R.drawable.music_on, drawableId(home.btnMusic.getBackground()));

        // Each pulse brings the button back to its normal size, and they come two seconds apart.
        assertTrue(millisToNextPulse(home) <= 2000);
        assertEquals(2000, millisToNextPulse(home), 20);
    }

    @Test
    public void mutedStartPlaysNoMusic() throws Exception {
        Constant.isSoundMute = true;
        HomeActivity home = launch();

        assertEquals(null, Constant.bgMediaPlayer);
        assertEquals(R.drawable.music_off, drawableId(home.btnMusic.getBackground()));
    }

    @Test
    public void musicButtonPausesAndResumesTheMusic() throws Exception {
        HomeActivity home = launch();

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

        home.mBtnInfo.performClick();
        Intent toInfo = shadowOf(home).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), toInfo.getComponent().getClassName());
        assertTrue(home.isFinishing());

        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, toInfo).setup().get();
        TextView text = info.findViewById(R.id.tvInfo);
        assertEquals(info.getString(R.string.info_text), text.getText().toString());
        assertEquals(View.VISIBLE, text.getVisibility());

        info.btnBack.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertTrue(info.isFinishing());
    }
}
