/*
 * Keeps a local SQLite copy of the device's music list in table music. scanMusicList reads audio
 * rows from the MediaStore external content provider, drops tracks shorter than a minute, and
 * inserts one row for each remaining track. showMusicList reads every stored row back into
 * MusicInfo objects and appends them to a list the caller passes in. The column names come from
 * musicListColumns, and onCreate and onUpgrade both end with a ten-column table whose last column
 * is time. Both methods open the database through the helper they are given, so rows exist to read
 * only after a scan.
 */
package com.galbeza.zhihuioa.liaotian.db;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio;

import com.galbeza.zhihuioa.liaotian.entity.MusicInfo;

import java.util.List;

public class MusicHelper extends SQLiteOpenHelper{
	//版本1
	private static final int VERSION = 1;
	//更新后版本2
	private static final int VERSION_UP = 2;
	//数据库名称
	private static final String DB_NAME = "music.db";

	public MusicHelper(Context context) {
		// Opens at version 2, so a database still at version 1 goes through onUpgrade on first
		// open, while a new install goes straight to onCreate with the time column already
		// present.
		super(context, DB_NAME, null, VERSION_UP);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Creates all ten columns, including time, so a fresh version-2 database never needs the
		// upgrade path; _id is the row key while id holds the MediaStore track id.
		db.execSQL("create table " + musicListColumns.TABLE_NAME + " (" 
			    + musicListColumns.ID + " integer primary key autoincrement,"
			    + musicListColumns.MUSIC_ID + " long,"
			    + musicListColumns.MUSIC_NAME + " text,"
			    + musicListColumns.MUSIC_AUTHOR + " text,"
			    + musicListColumns.MUSIC_PATH + " text,"
			    + musicListColumns.ABLUM + " text,"
				+ musicListColumns.ABLUM_ID + " long,"
				+ musicListColumns.DURATION + " long,"
				+ musicListColumns.MUSIC_SIZE + " long,"
				+ musicListColumns.MUSIC_TIME + " long"
			    +")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only an upgrade from version 1 can add a column; any other old version leaves the table
		// as it is.
		if(oldVersion==VERSION){
			//查询数据库是否包含time列
			Cursor cursor=db.rawQuery("SELECT * from music",null);
			// A table built by onCreate has ten columns, so fewer than ten means time is absent;
			// rows already there read 0 from the default.
			if(cursor.getColumnCount()<10){
				db.execSQL("ALTER TABLE music ADD COLUMN time LONG default 0");
			}
			cursor.close();
		}
	}
	/**
	 * Each call inserts a fresh row for every qualifying track without checking what the table
	 * already holds, so rows build up across repeated scans.
	 */
	@SuppressLint("NewApi")
	public void scanMusicList(Context context,MusicHelper musicHelper) {
		ContentResolver mContentResolver = context
				.getContentResolver();
		Cursor cursor = mContentResolver.query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null,
				null, null, null);
		
		SQLiteDatabase db = musicHelper.getWritableDatabase();
		while (cursor.moveToNext()) {
			// Durations are in milliseconds; the check below keeps only tracks of at least 60*1000
			// = 60000 ms, so a 45000 ms track is skipped and a 60000 ms one is kept.
			long duration = cursor.getLong(cursor.getColumnIndex(Audio.Media.DURATION));
			//只保存长度大于60秒的音乐
			if(duration<60*1000){
				continue;
			}
			long id = cursor.getLong(cursor.getColumnIndex(Audio.Media._ID));
			//音乐标题
			String title = cursor.getString(cursor
					.getColumnIndex(Audio.Media.TITLE));       
			String title_key = cursor
					.getString(cursor.getColumnIndex(Audio.Media.TITLE_KEY));
			
			String url = cursor.getString(cursor
					.getColumnIndex(Audio.Media.DATA));     
			//艺术家
			String artist = cursor.getString(cursor
					.getColumnIndex(Audio.Media.ARTIST));                
			//专辑
			String ablum = cursor.getString(cursor
					.getColumnIndex(Audio.Media.ALBUM)); 
			//获得专辑id
			long ablumId= cursor.getInt(cursor
						.getColumnIndex(Audio.Media.ALBUM_ID));
			//音乐大小
			long size = cursor
					.getLong(cursor
							.getColumnIndex(Audio.Media.SIZE));  
			
			cursor.getInt(cursor.getColumnIndex(Audio.Media.IS_MUSIC));  
			//最后一次修改时间
			long time=cursor.getLong(cursor.getColumnIndex(Audio.Media.DATE_MODIFIED));
			// Keys come from musicListColumns so that the insert matches the schema built in
			// onCreate.
			ContentValues values = new ContentValues();
			values.put(musicListColumns.MUSIC_ID, id);
			values.put(musicListColumns.MUSIC_NAME, title);
			values.put(musicListColumns.MUSIC_AUTHOR, artist);
			values.put(musicListColumns.MUSIC_PATH, url);
			values.put(musicListColumns.ABLUM, ablum);
			values.put(musicListColumns.ABLUM_ID, ablumId);
			values.put(musicListColumns.DURATION, duration);
			values.put(musicListColumns.MUSIC_SIZE, size);
			// time is written only when the open database reports version 2; at any other version
			// the value is left out of the row.
			if(db.getVersion()==2){
				values.put(musicListColumns.MUSIC_TIME, time);
			}
			db.insert(musicListColumns.TABLE_NAME, null, values);
		}
		cursor.close();
	}
	/**
	 * Appends to the caller's list without clearing it, so two calls with the same list hold every
	 * track twice; rows come back in the table's default query order.
	 */
	public void showMusicList(MusicHelper musicHelper,List<MusicInfo> musicList){
		MusicInfo musicInfo=null;
		SQLiteDatabase db= musicHelper.getWritableDatabase();
		Cursor cursor = db.query(musicListColumns.TABLE_NAME, null, null, null, null, null,
					null,  null);
		while(cursor.moveToNext()){
			// MusicInfo gets the stored MediaStore id here, not the _id row key.
			long id=cursor.getLong(cursor.getColumnIndex(musicListColumns.MUSIC_ID));
			String musicName=cursor.getString(cursor.getColumnIndex(musicListColumns.MUSIC_NAME));
			String musicPath=cursor.getString(cursor.getColumnIndex(musicListColumns.MUSIC_PATH));
			String musicAuthor=cursor.getString(cursor.getColumnIndex(musicListColumns.MUSIC_AUTHOR));
			String ablum=cursor.getString(cursor.getColumnIndex(musicListColumns.ABLUM));
			long ablumId=cursor.getLong(cursor.getColumnIndex(musicListColumns.ABLUM_ID));
			long duration=cursor.getLong(cursor.getColumnIndex(musicListColumns.DURATION));
			long size=cursor.getLong(cursor.getColumnIndex(musicListColumns.MUSIC_SIZE));
			long time=0;
			// A table with more than nine columns has time; a table without it leaves time at 0 on
			// every MusicInfo.
			if(cursor.getColumnCount()>9){
				time=cursor.getLong(cursor.getColumnIndex(musicListColumns.MUSIC_TIME));
			}
			musicInfo=new MusicInfo();
			musicInfo.setId(id);
			musicInfo.setMusicName(musicName);
			musicInfo.setMusicPath(musicPath);
			musicInfo.setMusicAuthor(musicAuthor);
			musicInfo.setAblum(ablum);
			musicInfo.setAblumId(ablumId);
			musicInfo.setDuration(duration);
			musicInfo.setSize(size);
			musicInfo.setModifyTime(time);
			musicList.add(musicInfo);
		}
		cursor.close();
		
	}
	/**
	 * 列属性
	 *
	 */
	public interface musicListColumns{
		public static final String TABLE_NAME="music";
		/**
		 * _id is the autoincrement key, while MUSIC_ID, stored as id, holds the MediaStore id; the
		 * two must not be swapped.
		 */
		public static final String ID="_id";
		public static final String MUSIC_ID="id";
		public static final String MUSIC_NAME="musicName";
		public static final String MUSIC_AUTHOR="musicAuthor";
		public static final String MUSIC_PATH="musicPath";
		public static final String ABLUM="ablum";
		//专辑名的id
		public static final String ABLUM_ID="ablumId";
		public static final String DURATION="duration";
		public static final String MUSIC_SIZE="size";
		/**
		 * onUpgrade adds this column by the literal name time, so renaming the constant alone
		 * would make upgraded tables use the old name.
		 */
		public static final String MUSIC_TIME="time";
	}
}
