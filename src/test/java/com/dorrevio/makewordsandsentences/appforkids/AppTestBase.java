package com.dorrevio.makewordsandsentences.appforkids;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;

import com.dorrevio.makewordsandsentences.appforkids.Helper.AppSP;
import com.dorrevio.makewordsandsentences.appforkids.Helper.Constant;

import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Resets the app's process-wide state, which outlives each test's application, and lets every
 * MediaPlayer data source play, as Robolectric's MediaPlayer plays nothing unless told.
 */
public abstract class AppTestBase {

    @Before
    public void resetAppState() {
        ReflectionHelpers.setStaticField(AppSP.class, "instance", null);
        Constant.isSoundMute = false;
        Constant.bgMediaPlayer = null;
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    static int drawableId(Drawable drawable) {
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }
}
