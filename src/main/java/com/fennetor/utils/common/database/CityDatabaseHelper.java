/*
 * Provides a prebuilt city SQLite database shipped in the app's assets. On the first open, the
 * asset file is copied byte for byte into the app's database directory. Later opens use that copy
 * directly. The SQLiteOpenHelper create and upgrade hooks do nothing, so the schema and data come
 * only from the asset file.
 */
package com.fennetor.utils.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CityDatabaseHelper extends SQLiteOpenHelper {
	private SQLiteDatabase database = null;
	private static String databaseName = "city.db";
	private static String assetName = "city.db";
	/**
	 * This field is static and reassigned by every constructor. It holds the database directory
	 * with a trailing slash, so openDataBase needs at least one constructed instance first.
	 */
	private static String databasePath;
	private final Context context;
	
	public CityDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, null,version);
		this.context=context;
		CityDatabaseHelper.databasePath=context.getDatabasePath(databaseName).getParent()+"/";
	}
	public CityDatabaseHelper(Context context, String name,int version) {
		this(context, name,null,version);
	}
	public CityDatabaseHelper(Context context, String name) {
		this(context, name,3);
	}
	public CityDatabaseHelper(Context context) {
		this(context, databaseName);		
	}

	
	/**
	 * 打开数据库，如果已存在数据库，直接打开，否则从assets复制后再打开
	 * @return SQLiteDatabase实例
	 */
	public SQLiteDatabase openDataBase() {
		SQLiteDatabase db;
		File file = new File(databasePath+databaseName);
		if (file.exists()) { 
			//如果存在该文件，则打开文件
			db=SQLiteDatabase.openOrCreateDatabase(file, null);
		} else {//否则，表示数据为没有复制，复制数据库文件到目标目录
			try {
				copyDatabaseFromAssets();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Re-enters itself to take the file-exists branch now that the copy has been written.
			db=openDataBase();
		}
		return db;
	}
	/**
	 * 从assets复制数据库文件到数据库目录
	 */
	private void copyDatabaseFromAssets() throws IOException {
		InputStream input = context.getAssets().open(assetName);
		String outFileName =databasePath+databaseName;
		// Creates the database directory, which may not exist yet on a fresh install, before the
		// output stream opens a file inside it.
		new File(databasePath).mkdirs();
		OutputStream output = new FileOutputStream(outFileName);
		byte[] buffer = new byte[1024]; 
		int length;
		// read returns -1 at the end of the stream. Each chunk of up to 1024 bytes is written with
		// its actual length, so a short final read copies no stale bytes.
		while ((length = input.read(buffer)) > 0) {
			output.write(buffer, 0, length); 
		}
		output.flush();
		output.close();
		input.close();
	}
	
	@Override
	public synchronized void close() {
		if (database != null)
			database.close();	
		super.close();
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
