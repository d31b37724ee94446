/*
 * Plays short sound effects from the app's assets. Each public play method passes one fixed asset
 * name to playSound, and all calls share a single static MediaPlayer. Starting a sound stops and
 * releases the previous player first, so a new effect cuts off one still playing. Any exception
 * while loading or starting is logged through Debuger and otherwise ignored.
 */
package com.dorrevio.makewordsandsentences.appforkids.Helper;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

public class AppStaticFinals {

    private static final String TAG = "AppStaticFinals";

	public static final String SOUND_FILE_CHEERS = "cheeroncompletion.ogg";

	public static final String SOUND_FILE_TAP = "tap.ogg";

	public static final String SOUND_FILE_WRONG = "wrong.ogg";
	public static final String SOUND_FILE_CORRECT = "correct.ogg";


	private static MediaPlayer mediaPlayerForSound = null;

	public static final void playTap(Context context){
		playSound(SOUND_FILE_TAP, context);			
	}

	public static final void playCheers(Context context){
		playSound(SOUND_FILE_CHEERS, context);
	}

	public static final void playWrong(Context context){
		playSound(SOUND_FILE_WRONG, context);			
	}

	public static final void playCorrect(Context context){
		playSound(SOUND_FILE_CORRECT, context);			
	}

	private static final void playSound(String file,Context context) {
		try {
			// The old player is released before it is replaced, so at most one player is held at a
			// time however quickly effects are triggered.
			if (mediaPlayerForSound != null) {
				if (mediaPlayerForSound.isPlaying()) {
					mediaPlayerForSound.stop();
				}
				mediaPlayerForSound.release();
			}

			mediaPlayerForSound = new MediaPlayer();

			AssetFileDescriptor descriptor = context.getAssets().openFd(file);

			mediaPlayerForSound.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());

			descriptor.close();

			// prepare() is the blocking form, so the asset is ready on the calling thread before
			// start() is reached.
			mediaPlayerForSound.prepare();
			mediaPlayerForSound.setVolume(1f, 1f);
			mediaPlayerForSound.start();

		} catch (Exception e) {
			Debuger.d("IOException playBeep ", "" + e);
		}

	}


}
