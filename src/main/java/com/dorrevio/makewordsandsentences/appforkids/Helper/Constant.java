/*
 * Static values shared across the app: mute flags and MediaPlayer slots that any class may read or
 * replace, plus fixed string keys. FragHelper stores the chosen level in AppSP under
 * LEVEL_COUNTER.
 */
package com.dorrevio.makewordsandsentences.appforkids.Helper;

import android.media.MediaPlayer;

public class Constant {
public static boolean isMusicMute=false;
public static boolean isSoundMute=false;
public static MediaPlayer bgMediaPlayer=null;
public static final String  Pair_Image="pairImage";
public static final String Form_A_Sentence="formASentence";
public static final String Word_In_Order="wordInOrder";
public static final String Pop_Bubbles="popBubbles";
public static final String CAT1="Cat1";
public static final String CAT2="Cat2";
public static final String CAT3="Cat3";
public static final String CAT4="Cat4";
public static final String LEVEL_COUNTER="levelcounter";
public static final String TOTAL_STAR="totalStar";
	// Media Player
	public static MediaPlayer mediaPlayer;
}
