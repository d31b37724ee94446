/*
 * Reads the bundled SQLite data for trophies, quiz categories, the levels of one category and the
 * questions of one level and category, and writes a level's unlock status and star count. Every
 * public query or update method runs the same cycle: createDatabase so the helper prepares the
 * database file, open to put a handle into mDb, one raw query or update, then close. mDb is the
 * only shared state, and it is set fresh by open inside each method call. Query methods turn each
 * cursor row into one model object, and on an exception they log it and return the rows collected
 * so far.
 */
package com.dorrevio.makewordsandsentences.appforkids.DBHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dorrevio.makewordsandsentences.appforkids.Helper.Debuger;
import com.dorrevio.makewordsandsentences.appforkids.Model.Level;
import com.dorrevio.makewordsandsentences.appforkids.Model.Question;
import com.dorrevio.makewordsandsentences.appforkids.Model.Quiz;
import com.dorrevio.makewordsandsentences.appforkids.Model.Trophy;

import java.io.IOException;
import java.util.ArrayList;

public class DB_Queries {
	private final Context mContext;
	/**
	 * Set by open and used by every query and update method; it is replaced on each open and
	 * released through the helper in close.
	 */
	private SQLiteDatabase mDb;
	/**
	 * Built once in the constructor; its createDataBase, openDataBase and close calls drive the
	 * whole lifecycle.
	 */
	private DataBaseHelper mDbHelper;
	protected static final String TAG = "DB_Queries";
	
	public DB_Queries(Context context)
	{
		this.mContext = context;
		mDbHelper = new DataBaseHelper(mContext);
	}

	/**
	 * An IOException becomes an Error, not an Exception, so it escapes the catch (Exception)
	 * blocks of the query methods, which call this outside their try. Returns this so it can be
	 * chained with open.
	 */
	public DB_Queries createDatabase() throws SQLException
	{
		try
		{
			mDbHelper.createDataBase();
		}
		catch (IOException e)
		{
			Debuger.d(TAG, e.toString() + "  UnableToCreateDatabase");
			throw new Error("UnableToCreateDatabase");
		}
		return this;
	}

	/**
	 * openDataBase is called and the helper is closed again before getReadableDatabase supplies
	 * the handle kept in mDb. A SQLException is logged and rethrown to the caller unchanged.
	 */
	public DB_Queries open() throws SQLException
	{
		try
		{
			mDbHelper.openDataBase();
			mDbHelper.close();
			mDb = mDbHelper.getReadableDatabase();
		}

		catch (SQLException e)
		{
			Debuger.d(TAG, "open >>"+ e.toString());
			throw e;
		}
		return this;
	}

	public void close()
	{
		mDbHelper.close();
	}
	
	/**
	 * Opens the database, maps each Trophy row to a Trophy, and closes it again, so each call
	 * reads the current table contents.
	 */
	public ArrayList<Trophy> getAllTrophies() {
		createDatabase();
		open();
		Debuger.d(TAG, "getDBDataMethod");
		 ArrayList<Trophy> tropyList = new ArrayList<Trophy>();
		 
		 try {
			Cursor mCur= mDb.rawQuery("select * from Trophy", null);
			Debuger.d(TAG, "getDBDataCursor");
			if (mCur!=null) {
					Debuger.d(TAG, "getDBDatanot null");
					// Indices are looked up once per cursor, before the loop; getColumnIndex gives
					// -1 for a column name the table lacks, so these names must match the schema
					// exactly.
					int trophy_idColIndex = mCur.getColumnIndex("trophy_id");
					int no_of_starColIndex = mCur.getColumnIndex("no_of_star");
					int statusColIndex = mCur.getColumnIndex("status");
					int image_lockColIndex = mCur.getColumnIndex("image_lock");
					int image_unlockColIndex = mCur.getColumnIndex("image_unlock");
					
					Debuger.d(TAG, "getDBData"+trophy_idColIndex);
					// Rows are visited by position from 0 to getCount() - 1, so an empty table
					// gives zero passes and an empty list.
					for(int i=0;i<mCur.getCount();i++){
						mCur.moveToPosition(i);
						int trophy_id=mCur.getInt(trophy_idColIndex);
						int no_of_star=mCur.getInt(no_of_starColIndex);
						int status=mCur.getInt(statusColIndex);
						String image_lock=mCur.getString(image_lockColIndex);
						String image_unlock=mCur.getString(image_unlockColIndex);
					
						Trophy trophy=new Trophy(trophy_id,no_of_star,status,image_lock,image_unlock);
						tropyList.add(trophy);
					}
					mCur.close();
				} 
			
			else {
				Debuger.d(TAG, "getAuthorDataCursor is null");
			}
		} catch (Exception e)
		{
			Debuger.d(TAG, " getEventFromDB" + e.toString());
		}
		// Reached both after success and after a logged exception, because the catch swallows it.
		close();
		Debuger.d(TAG, " getEventFromDB" + tropyList.size());
		return tropyList;
	}		
		
		/**
		 * Same cycle as getAllTrophies but over the Category table, building one Quiz per row;
		 * note the id column is read as Category_id with a capital C.
		 */
		public ArrayList<Quiz> getAllQuiz() {
			createDatabase();
			open();
			Debuger.d(TAG, "getDBDataMethod");
			 ArrayList<Quiz> quizList = new ArrayList<Quiz>();
			 
			 try {
				Cursor mCur= mDb.rawQuery("select * from Category", null);
				Debuger.d(TAG, "getDBDataCursor");
				if (mCur!=null) {
						Debuger.d(TAG, "getDBDatanot null");
						int category_idColIndex = mCur.getColumnIndex("Category_id");
						int statusColIndex = mCur.getColumnIndex("status");
						int image_lockColIndex = mCur.getColumnIndex("image_lock");
						int image_unlockColIndex = mCur.getColumnIndex("image_unlock");
						
						for(int i=0;i<mCur.getCount();i++){
							mCur.moveToPosition(i);
							int category_id=mCur.getInt(category_idColIndex);
							int status=mCur.getInt(statusColIndex);
							String image_lock=mCur.getString(image_lockColIndex);
							String image_unlock=mCur.getString(image_unlockColIndex);
							Quiz quiz=new Quiz(category_id,status,image_lock,image_unlock);
							quizList.add(quiz);
						}
						mCur.close();
						
				} else {
					Debuger.d(TAG, "getAuthorDataCursor is null");
				}
			} catch (Exception e)
			{
				Debuger.d(TAG, " getEventFromDB" + e.toString());
			}
			close();
			Debuger.d(TAG, " getEventFromDB" + quizList.size());
			return quizList;
			}
	
				/**
				 * @param categoryId - selected category whose levels are returned
				 */
				public ArrayList<Level> getSelectedLevel(int categoryId) {
					// Creates and opens the database for this one call; it is closed again before
					// the filtered list is returned.
					createDatabase();
					open();
					Debuger.d(TAG, "getDBDataMethod");
					ArrayList<Level> AllLevelList = new ArrayList<Level>();
					 
					 try 
					 {
						// The id is joined straight into the WHERE text, so categoryId 2 gives
						// "SELECT * FROM Level where category_no = 2". With no ORDER BY the list
						// keeps the order SQLite returns.
						Cursor mCur= mDb.rawQuery("SELECT * FROM Level where category_no = "+categoryId, null);
						Debuger.d(TAG, "getDBDataCursor");
						if (mCur!=null) 
						{
								Debuger.d(TAG, "getDBDatanot null");
								int level_idColIndex = mCur.getColumnIndex("level_id");
								int level_numberColIndex = mCur.getColumnIndex("level_number");
								int no_of_starColIndex = mCur.getColumnIndex("no_of_star");
								int statusColIndex = mCur.getColumnIndex("status");
								int image_lockColIndex = mCur.getColumnIndex("image_lock");
								int image_unlockColIndex = mCur.getColumnIndex("image_unlock");
								int category_noColIndex = mCur.getColumnIndex("category_no");
								
								for(int i=0;i<mCur.getCount();i++){
									mCur.moveToPosition(i);
									int level_id=mCur.getInt(level_idColIndex);
									int level_number=mCur.getInt(level_numberColIndex);
									int no_of_star=mCur.getInt(no_of_starColIndex);
									int status=mCur.getInt(statusColIndex);
									String image_lock=mCur.getString(image_lockColIndex);
									String image_unlock=mCur.getString(image_unlockColIndex);
									int category_no=mCur.getInt(category_noColIndex);
									Level level=new Level(level_id,level_number,no_of_star,status,image_lock,image_unlock,category_no);
									AllLevelList.add(level);
								}
								mCur.close();
						} 
						
						else {
							Debuger.d(TAG, "getAuthorDataCursor is null");
						}
					} catch (Exception e)
					{
						Debuger.d(TAG, " getEventFromDB" + e.toString());
					}
					close();
					Debuger.d(TAG, " getEventFromDB" + AllLevelList.size());
					return AllLevelList;
		
		
		}		
					/**
					 * @param level - selected level for the selected category
					 * @param cat - selected category
					 */
					public ArrayList<Question> getSelectedQuestion(int level,int cat) 
					{
						// Same open, read, close cycle, filtered on both level and category.
						createDatabase();
						open();
						Debuger.d(TAG, "getDBDataMethod");
						ArrayList<Question> selectedQuestionList = new ArrayList<Question>();
						 
						 try 
						 {
							// Both conditions must match; level 3 and cat 1 give "... where
							// level_number= 3 and category_no =1", and a pair with no rows returns
							// an empty list.
							Cursor mCur= mDb.rawQuery("SELECT * FROM Question where level_number= "+level+" and category_no ="+cat,null);
							Debuger.d(TAG, "getDBDataCursor");
							if (mCur!=null) {
									Debuger.d(TAG, "getDBDatanot null");
									int question_idColIndex = mCur.getColumnIndex("Question_id");
									int level_numberColIndex = mCur.getColumnIndex("level_number");
									int question_typeColIndex=mCur.getColumnIndex("Question_type");
									int questionColIndex=mCur.getColumnIndex("Question");
									int answerColIndex = mCur.getColumnIndex("answer");
									int category_noColIndex = mCur.getColumnIndex("category_no");
									
									Debuger.d(TAG, "getDBData"+question_idColIndex);
									for(int i=0;i<mCur.getCount();i++){
										mCur.moveToPosition(i);
										int question_id=mCur.getInt(question_idColIndex);
										int level_number=mCur.getInt(level_numberColIndex);
										String question_type=mCur.getString(question_typeColIndex);
										String question=mCur.getString(questionColIndex);
										String answer=mCur.getString(answerColIndex);
										int category_no=mCur.getInt(category_noColIndex);
										Question question1=new Question(question_id,level_number,question_type,question,answer,category_no);
										selectedQuestionList.add(question1);
									}
									mCur.close();
							} 
							
							else {
								Debuger.d(TAG, "getAuthorDataCursor is null");
							}
						} catch (Exception e)
						{
							Debuger.d(TAG, " getEventFromDB" + e.toString());
						}
						close();
						Debuger.d(TAG, " getEventFromDB" + selectedQuestionList.size());
						return selectedQuestionList;
			
			
					}
						
						/**
						 * Marks a level unlocked by setting status to 1, but only for a positive
						 * rating.
						 */
						public void updateLevel(int category,int levelNo,int rating)
						{
							createDatabase();
							// The database is opened before the rating check, so it is opened and
							// closed even when nothing is written.
							open();
							/**
							 * @param category - category number
							 * @param levelNo - selected level for the selected category
							 * @param rating- star rating; the level is unlocked only when it is above zero
							 */
							if(rating>0)
							{
								try{
							ContentValues updateDataValues = new ContentValues();
							updateDataValues.put("status", 1);
							// Every row with this category_no and level_number is updated; if none
							// match, nothing changes and no error is raised, since the returned
							// row count is ignored.
							mDb.update("Level",updateDataValues, 
									"category_no="+category+" and level_number ="+levelNo,null);
							}
							catch(Exception e)
							{
								Debuger.d(TAG, " getEventFromDB" + e.toString());
								Debuger.d(TAG, " Testingcatch");
								
							}
							}
								else
							{
								Debuger.d(TAG, " Testingelse");
							}
							close();
						}
						
						/**
						 * Stores the rating as the level's star count.
						 */
						public void updateStar(int category,int levelNo,int rating)
						{
							createDatabase();
							open();
							/**
							 * @param category - category number
							 * @param levelNo - selected level for the selected category
							 * @param rating- updated level star rating
							 */
							if(rating>0)
							{
								try{
							ContentValues updateDataValues = new ContentValues();
							// The value overwrites what is stored rather than keeping the larger
							// one: a stored 3 and a rating of 1 leave 1.
							updateDataValues.put("no_of_star", rating);
							mDb.update("Level",updateDataValues, 
									"category_no="+category+" and level_number ="+levelNo,null);
							}
							catch(Exception e)
							{
								Debuger.d(TAG, " getEventFromDB" + e.toString());
								Debuger.d(TAG, " Testingcatch");
								
							}
							}
								else
							{
								Debuger.d(TAG, " Testingelse");
							}
							// Runs after both the write and the skipped case, so each call leaves
							// the helper closed.
							close();
						}

}
