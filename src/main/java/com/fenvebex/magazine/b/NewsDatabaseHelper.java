package com.fenvebex.magazine.b;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvebex.magazine.utils.NewsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store of fetched articles in one news table. Any upgrade drops the table and rebuilds it.
 */
public class NewsDatabaseHelper extends SQLiteOpenHelper {

	// Database Info
	private static final String DATABASE_NAME = "magazine.db";

	// News table name
	private static final String TABLE_NEWS = "news";

	// Database version
	private static final int DATABASE_VERSION = 1;

	public NewsDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Drops and recreates the news table, discarding every stored article.
	 */
	public void resetDatabase() {
		onUpgrade(this.getWritableDatabase(), DATABASE_VERSION, DATABASE_VERSION);
	}
	
	public void insertArticle(NewsItem news) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("title", news.getTitle());
		values.put("link", news.getLink());
		values.put("img_link", news.getImage());
		values.put("description", news.getDescription());
		values.put("content", news.getContent());
		values.put("news_date", news.getPubDate());
		values.put("news_epoch", news.getTimestamp());

		// Inserting Row
		db.insert(TABLE_NEWS, null, values);
		// Each write opens and closes its own connection, so callers hold no database handle.
		db.close(); // Closing database connection
	}

	// Deleting articles older than the given epoch
	public void deleteArticle(String epoch) {
		
	    // Removes rows whose stored epoch is older than the argument.
	    String NEWS_SELECT_CONDITION = "CAST(news_epoch AS INTEGER) < CAST(? AS INTEGER)";
				
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_NEWS, NEWS_SELECT_CONDITION, new String[] { epoch });
		db.close();
	}
	
	public List<NewsItem> getArticles() {

		List<NewsItem> newsList = new ArrayList<NewsItem>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_NEWS + " ORDER BY news_epoch DESC LIMIT 50";

		// Returns at most the 50 newest rows, newest first. An empty table gives an empty list.
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				NewsItem news = new NewsItem();
				// Indexes follow the CREATE TABLE column order, so index 0 is the integer id, read
				// here as the guid.
				news.setGuid(cursor.getString(0));
				news.setTitle(cursor.getString(1));
				news.setLink(cursor.getString(2));
				news.setImage(cursor.getString(3));
				news.setDescription(cursor.getString(4));
				news.setContent(cursor.getString(5));
				news.setPubDate(cursor.getString(6));
				news.setTimestamp(cursor.getString(7));
				newsList.add(news);
			} while (cursor.moveToNext());
		}
		
		cursor.close();
		db.close();

		// return article list
		return newsList;
	}
	
	public boolean hasLink(String newsLink) {
		SQLiteDatabase db = this.getWritableDatabase();
	    // The link is bound as a parameter. String.valueOf turns a null link into the text "null".
	    Cursor cursor = db.rawQuery("SELECT 1 FROM " + TABLE_NEWS + " WHERE link = ?", new String[]{ String.valueOf(newsLink) });
	    boolean exists = (cursor.getCount() > 0);
	    cursor.close();
	    return exists;
	}

	// Called when the database is created for the FIRST time.
	// If a database already exists on disk with the same DATABASE_NAME, this
	// method will NOT be called.
	@Override
	public void onCreate(SQLiteDatabase db) {

		// This column order fixes the cursor indexes used in getArticles.
		String CREATE_NEWS_TABLE = "CREATE TABLE " + TABLE_NEWS + "(id INTEGER PRIMARY KEY,title TEXT,link TEXT,img_link TEXT,description TEXT,content TEXT,news_date TEXT,news_epoch TEXT)";

		db.execSQL(CREATE_NEWS_TABLE);
	}

	// Called when the database needs to be upgraded.
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Upgrades discard stored articles rather than migrating them.
		String sql = "DROP TABLE IF EXISTS " + TABLE_NEWS;
		db.execSQL(sql);
		onCreate(db);
	}
}
