/*
 * Keeps chapter records in one SQLite table named chapter, keyed by id, with columns for name,
 * type, status index and a second chapter id. insertChapterList writes a batch inside one
 * transaction and skips ids already stored. getChapterList reads every row back into ChapterName
 * objects by column position, and updateStatus rewrites the status of one row. The schema version
 * is fixed at 1, and onUpgrade makes no changes.
 */
package com.lorbelio.baozou.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drasaro.newcore.ChapterName;
import com.lorbelio.baozou.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DBContentHelper extends SQLiteOpenHelper {

	public DBContentHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
		LogUtil.d("DBContentHelper","onCreate");
		// The column order matters because the insert passes values by position and getChapterList
		// reads columns 0 to 4 by index.
		db.execSQL("CREATE TABLE IF NOT EXISTS chapter (id INTEGER PRIMARY KEY, name VARCHAR,type INTEGER,status INTEGER,chartId INTEGER);");
    }

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	
	public void insertChapterList(List<ChapterName> chapters){
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		try {
			for(int i =0;i<chapters.size();i++){
				ChapterName chapter = chapters.get(i);
				// With "or ignore", a row whose id already exists keeps its old values, so a
				// stored status is not replaced by the incoming one.
				db.execSQL("insert or ignore into chapter values(?, ?, ?, ?,?)",new Object[]{
		    			chapter.getId(),chapter.getcName(),chapter.getType(),chapter.status.index,chapter.getcId()});
			}
			// Without this call, endTransaction rolls back every insert, and an exception on any
			// row also discards the whole batch.
			db.setTransactionSuccessful();
		}finally {
			db.endTransaction();
		}
	}
	
	public ArrayList<ChapterName> getChapterList(){
		ArrayList<ChapterName> Chapters = new ArrayList<ChapterName>();
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor mCursor = db.rawQuery("select * from chapter;", null);
		while(mCursor.moveToNext()){
			ChapterName chapter = new ChapterName();
			chapter.setId(mCursor.getInt(0));
			chapter.setcName(mCursor.getString(1));
			chapter.setType(mCursor.getInt(2));
			// Status is stored as its index and mapped back to the enum here.
			chapter.setStatus(ChapterName.Status.getStatus(mCursor.getInt(3)));
			chapter.setcId(mCursor.getInt(4));
			Chapters.add(chapter);
		}
		mCursor.close();
		return Chapters;
	}
	
	public void updateStatus(int chapterId,ChapterName.Status status){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("status", status.index);
		// If no row has this id, the update changes nothing.
		db.update("chapter", values, "id = ?" ,new String[]{String.valueOf(chapterId)});
	}

}
