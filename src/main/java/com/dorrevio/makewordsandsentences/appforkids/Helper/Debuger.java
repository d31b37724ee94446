package com.dorrevio.makewordsandsentences.appforkids.Helper;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Logging wrappers. While IS_DEVELOPMENT_MODE is true, every call reaches Log. Setting it to false
 * silences i, d, e and v but not writeLogInfo or writeLogError.
 */
public class Debuger {
	public static final boolean IS_DEVELOPMENT_MODE = true;
	static final String DIR = "Evolve";
	public static final String TAG = "com.dorrevio.wordsandsentences";
	public static final String ERROR_FILE = "crash log.txt";


	public static void i(String TAG, String text) {
		if (IS_DEVELOPMENT_MODE) {
			Log.i(TAG, text);
		}
	}

	public static void d(String TAG, String text) {
		if (IS_DEVELOPMENT_MODE) {
			Log.d(TAG, text);
		}
	}

	public static void e(String TAG, String text) {
		if (IS_DEVELOPMENT_MODE) {
			Log.e(TAG, text);
		}
	}

	public static void v(String TAG, String text) {
		if (IS_DEVELOPMENT_MODE) {
			Log.v(TAG, text);
		}
	}


	/**
	 * Writes the given text, preceded by a timestamp line, to a file
	 * in the DIR folder on external storage.
	 * @param logText text to write
	 */
	public static void writeLogToFile(String logText, String fileName, boolean append) {
		try {
			File root = new File(Environment.getExternalStorageDirectory(), DIR);
			if (!root.exists()) {
				// mkdirs() returns false on failure without throwing. The FileWriter then fails,
				// and that failure is caught below.
				root.mkdirs();
			}
			File logFile = new File(root, fileName);
			FileWriter writer = new FileWriter(logFile, append);
			// An example timestamp line is "Mon, Jan 05, 2015 14:03:09" followed by a newline.
			String todayDate = getTodayDate("EEE, MMM dd, yyyy HH:mm:ss");
			todayDate = todayDate + "\n";
			// No newline is added after logText, so appended entries run together unless the
			// caller ends the text with one.
			writer.write(todayDate + logText);
			writer.flush();
			writer.close();
		} catch (IOException e) {
            e.printStackTrace();
		}
	}

	public static void writeLogInfo(String tag, String msg) {
		// A null msg is dropped instead of being passed to Log.
		if (msg != null)
			Log.i(tag, msg);
	}

	public static void writeLogError(String tag, String msg) {
		if (msg != null)
			Log.e(tag, msg);
	}

	public static String getTodayDate(String srcFormat) {
		Calendar calendar = Calendar.getInstance();
		// The format follows the default locale, so day and month names are localized.
		SimpleDateFormat df = new SimpleDateFormat(srcFormat);
		return df.format(calendar.getTime());
	}
}
