package com.dorrevio.makewordsandsentences.appforkids.DBHelper;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Opens the game database. The first time, createDataBase() builds it from the SQL shipped in
 * assets (schema and rows); afterwards the file is kept, so progress saved in it lasts.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "make_words_and_sentences.db";
	private static final String DATA_FILE = "game_data.sql";
	private final Context myContext;
	private SQLiteDatabase myDataBase;
	private ArrayList<String> statements = new ArrayList<>();

	public DataBaseHelper(Context context) {
		// This is version 1, and onUpgrade does nothing, so raising the number alone changes no
		// table.
		super(context, DB_NAME, null, 1);
		this.myContext = context;
	}

	/**
	 * Reads the bundled SQL only when the database file does not exist yet; onCreate then runs it
	 * in one transaction.
	 */
	public void createDataBase() throws IOException {
		// Once the file exists this returns at once, so statements stays empty and onCreate is
		// never reached through this method.
		if (myContext.getDatabasePath(DB_NAME).exists()) {
			return;
		}
		// This must be filled before getWritableDatabase, because that call runs onCreate, which
		// executes exactly this list.
		statements = readStatements();
		getWritableDatabase();
		// This releases the helper's own connection. openDataBase later opens a separate one on
		// the same file.
		close();
	}

	// A statement ends with the line that ends in ';'; lines starting with "--" are comments.
	private ArrayList<String> readStatements() throws IOException {
		ArrayList<String> list = new ArrayList<>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(myContext.getAssets().open(DATA_FILE), "UTF-8"))) {
			StringBuilder statement = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// Trimming lets an indented "--" count as a comment and a ';' followed by spaces
				// still end a statement.
				line = line.trim();
				if (line.isEmpty() || line.startsWith("--")) {
					continue;
				}
				statement.append(line).append('\n');
				// Text after the last line ending in ';' never reaches the list.
				if (line.endsWith(";")) {
					list.add(statement.toString());
					statement.setLength(0);
				}
			}
		}
		return list;
	}

	public void openDataBase() throws SQLException {
		// createDataBase must have run first, or the file is missing and opening it throws.
		myDataBase = SQLiteDatabase.openDatabase(myContext.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
	}

	@Override
	public synchronized void close() {
		if (myDataBase != null) {
			myDataBase.close();
			myDataBase = null;
		}
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String statement : statements) {
			db.execSQL(statement);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
