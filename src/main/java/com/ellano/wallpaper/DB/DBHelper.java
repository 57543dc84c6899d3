/*
 * Creates and versions the SQLite database that holds one table of app download records. The
 * public column-name constants are also the parts of the CREATE statement, so other code can name
 * the same columns. SQLiteOpenHelper calls onCreate the first time the database is opened, and
 * that runs the table statement. onUpgrade is empty, so raising DBversion runs no migration and
 * leaves any existing table and its rows as they are.
 */
package com.ellano.wallpaper.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 存储下载信息
 *
 */
public class DBHelper extends SQLiteOpenHelper {

	private Context mContext;

	public static final String APP_KEY = "id";
	public static final String APP_SERVERID = "serverid";
	public static final String APP_LINKAGEID = "linkageid";
	public static final String APP_PROBABILITY = "probability";
	public static final String APP_BIGTHUMB = "bigthumb";
	public static final String APP_IGNORE = "ignore";
	public static final String APP_SHELVES = "shelves";
	public static final String APP_URL = "apkurl";
	public static final String APP_TITLE = "title";
	public static final String APP_THUMB = "thumb";
	public static final String APP_FLTITLE = "fltitle";
	public static final String APP_OFFICIAL = "official";
	public static final String APP_HOT = "hot";
	public static final String APP_FIRST = "first";
	public static final String APP_DESCRIPTION = "description";
	public static final String APP_RATE = "rate";
	public static final String APP_SIZESTRING = "sizestring";
	public static final String APP_PACKNAME = "packagename";
	public static final String APP_VERSION = "version";
	public static final String APP_HOTCOUNT = "hotcount";
	public static final String APP_ADID = "adid";
	public static final String APP_LOADEDSIZE = "loadedsize";
	public static final String APP_TOTALSIZE = "totalsize";
	public static final String APP_DOWNLOADSTATUS = "downloadStatus";
	public static final String APP_DOWNLOADSPEED = "downloadspeed";
	/**
	 * Table name used in the CREATE statement; other code that queries this table needs the same
	 * name.
	 */
	public static final String TB_NAME = "downloadAPPInfo";

	static SQLiteDatabase.CursorFactory factory = null;
	static String DBname = "xunruiwallpaper.db";
	/**
	 * SQLiteOpenHelper compares this with the version stored in the database file; a higher value
	 * calls onUpgrade instead of onCreate.
	 */
	static int DBversion = 2;

	/**
	 * SQLite maps the declared types by affinity: "varchar" gets TEXT, "integer" gets INTEGER, and
	 * "long" gets NUMERIC. "integer primary key" makes id an alias of the rowid. Editing this
	 * statement only affects databases created after the change.
	 */
	private String createAppDownloadTable = "CREATE TABLE IF NOT EXISTS "

	+ TB_NAME + "(" + APP_KEY + " integer primary key," + APP_SERVERID
			+ " integer," + APP_LINKAGEID + " integer," + APP_PROBABILITY
			+ " varchar," + APP_BIGTHUMB + " varchar," + APP_IGNORE
			+ " varchar," + APP_SHELVES + " varchar," + APP_URL + " varchar,"
			+ APP_TITLE + " varchar," + APP_THUMB + " varchar," + APP_FLTITLE
			+ " varchar," + APP_OFFICIAL + " integer," + APP_HOT + " integer,"
			+ APP_FIRST + " integer," + APP_DESCRIPTION + " varchar," + APP_RATE
			+ " integer," + APP_SIZESTRING + " varchar," + APP_PACKNAME
			+ " varchar," + APP_VERSION + " varchar," + APP_HOTCOUNT + " varchar,"
			+ APP_ADID + " integer," + APP_LOADEDSIZE + " long," + APP_TOTALSIZE
			+ " long," + APP_DOWNLOADSTATUS + " integer," + APP_DOWNLOADSPEED
			+ " long)";

	/**
	 * Passes the fixed file name, a null factory (default cursors) and version 2. The file is
	 * opened only when a readable or writable database is first requested.
	 */
	public DBHelper(Context context) {
		super(context, DBname, factory, DBversion);
		this.mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS keeps this statement from failing when the table is already there.
		db.execSQL(createAppDownloadTable);
	}

	/**
	 * Empty, so moving from version 1 to 2 keeps whatever schema and data the older file had.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
