/*
 * Process-wide SQLite helper with two tables. launch_table holds one row per recorded launch of a
 * package and is summed up on read. T_CL holds ad configuration rows keyed by Z_KEY and looked up
 * by position, style and partner. Each public method is synchronized on the single instance, opens
 * the database and closes it before returning. The instance is built when the class loads, so
 * AppManager must already hold a context at first use.
 */
package com.pro.android.dream.smart.messengers.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.pro.android.dream.smart.messengers.core.app.AppManager;
import com.pro.android.dream.smart.messengers.mode.bean.ui.CacheEntry;
import com.pro.android.dream.smart.messengers.mode.bean.ui.OpTInfo;
import com.pro.android.dream.smart.messengers.smartad.ad.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class OpTInfoManager extends SQLiteOpenHelper {

    private static final String TAG = OpTInfoManager.class.getSimpleName();
    /**
     * Dots are removed from the package string, giving
     * comproandroiddreamsmartmessengersmartmessenger.db.
     */
    private static final String DB_NAME = "com.pro.android.dream.smart.messenger".replace(".", "") + "smartmessenger.db";

    /**
     * Eager creation reads AppManager's context during class initialization.
     */
    private final static OpTInfoManager instance = new OpTInfoManager();
    public static OpTInfoManager getInstance() {
        return instance;
    }

    private OpTInfoManager() {
        // Schema version 4.
        super(AppManager.getInstance().getContext(), DB_NAME, null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists launch_table(pkg_name text,launch_time integer)");
        db.execSQL("CREATE TABLE IF NOT EXISTS T_CL(Z_KEY TEXT PRIMARY KEY, Z_TAG TEXT, Z_POSITION INT, Z_STYLE INT, Z_PARTNER INT, Z_PRIORITY INT, Z_COUNT INT)");
    }

    /**
     * An existing database from an older version keeps its tables as they are; nothing is dropped
     * or added here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Appends a new row on every call with no check for duplicates; queryLaunch combines all rows
     * for a package.
     */
    public synchronized void insertLaunch(final CacheEntry entry) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("pkg_name", entry.getPackageName());
        values.put("launch_time", entry.getLaunchTime());
        db.insert("launch_table", null, values);
        db.close();
    }

    /**
     * Keeps the largest launch_time as the launch time and adds 1 to the launch count for each
     * positive time. Rows 0, 500 and 300 give time 500 and count 2. With no rows, only the package
     * name is set.
     */
    public synchronized CacheEntry queryLaunch(final String pkgName) {
        // A writable handle is opened only to read; it is closed before returning like every other
        // method.
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.query("launch_table", null, "pkg_name=?", new String[]{pkgName}, null, null, null);
        final CacheEntry entry = new CacheEntry();
        entry.setPackageName(pkgName);
        while (cursor.moveToNext()) {
            final long launchTime = cursor.getLong(cursor.getColumnIndex("launch_time"));
            if (entry.getLaunchTime() < launchTime) {
                entry.setLaunchTime(launchTime);
            }
            if (launchTime > 0) {
                entry.setLaunchCount(entry.getLaunchCount() + 1);
            }
        }
        cursor.close();
        db.close();
        return entry;
    }

    /**
     * Dropping and recreating erases all launch history, using the same schema as onCreate.
     */
    public synchronized void resetLaunchTable() {
        SQLiteDatabase db = getWritableDatabase();
        String sqlDel_launch_table = "drop table if exists launch_table";
        String sqlCreate_launch_table = "CREATE TABLE IF NOT EXISTS launch_table(pkg_name TEXT,launch_time INTEGER)";
        db.execSQL(sqlDel_launch_table);
        db.execSQL(sqlCreate_launch_table);
        db.close();
    }

    public synchronized void insertRecord(final OpTInfo.Builder builder) {
        // A null builder is ignored, and any database error is printed and swallowed.
        if (builder == null) return;
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("Z_KEY", builder.key);
            values.put("Z_TAG", builder.label);
            values.put("Z_POSITION", builder.position);
            values.put("Z_STYLE", builder.style);
            values.put("Z_PARTNER", builder.partner);
            values.put("Z_PRIORITY", builder.priority);
            // Z_COUNT is stored but queryRecords does not read it back into the builders.
            values.put("Z_COUNT", builder.count);
            // Z_KEY is the primary key, so a duplicate key is not inserted. The existing row is
            // kept.
            db.insert("T_CL", null, values);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized String queryTag(final int position, final int style, final int partner) {
        SQLiteDatabase db = null;
        String tag = "";
        try {
            // Only int values are concatenated into the SQL, so no quoting is involved.
            String sqlSearch_T_CL = "SELECT t.Z_TAG FROM T_CL t WHERE (t.Z_POSITION = " + position + " AND  t.Z_STYLE = " + style + " AND  t.Z_PARTNER = " + partner + ")";
            db = getReadableDatabase();
            Cursor cursor = db.rawQuery(sqlSearch_T_CL, null);
            // Without ORDER BY, the first matching row is whichever SQLite returns first. An empty
            // string is returned when nothing matches or a SQLException occurs.
            if (cursor != null && cursor.getColumnCount() > 0 && cursor.moveToFirst()) {
                final int columnIndex = cursor.getColumnIndex("Z_TAG");
                tag = cursor.getString(columnIndex);
                Log.d(TAG, "TAG:1" + tag);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (SQLException e) {
            Log.e(TAG, "queryDatas" + e.toString());
        }
        if (db != null) {
            db.close();
        }
        return tag;
    }

    public synchronized ArrayList<OpTInfo.Builder> queryRecords(final int adPosition) {
        SQLiteDatabase db = null;
        ArrayList<OpTInfo.Builder> infoList = new ArrayList<OpTInfo.Builder>();
        try {
            // Ascending Z_PRIORITY puts the smallest priority number first; no match or a
            // SQLException gives an empty list.
            String sqlQuery = "SELECT * FROM T_CL WHERE Z_POSITION=" + adPosition + " ORDER BY Z_PRIORITY ASC";
            db = getReadableDatabase();
            Cursor cursor = db.rawQuery(sqlQuery, null);
            if (cursor != null && cursor.getColumnCount() > 0) {
                while (cursor.moveToNext()) {
                    String key = cursor.getString(cursor.getColumnIndex("Z_KEY"));
                    String tag = cursor.getString(cursor.getColumnIndex("Z_TAG"));
                    int position = cursor.getInt(cursor.getColumnIndex("Z_POSITION"));
                    int style = cursor.getInt(cursor.getColumnIndex("Z_STYLE"));
                    int partner = cursor.getInt(cursor.getColumnIndex("Z_PARTNER"));
                    int priority = cursor.getInt(cursor.getColumnIndex("Z_PRIORITY"));
                    OpTInfo data = new OpTInfo();
                    data.key = key;
                    data.label = tag;
                    data.position = position;
                    data.style = style;
                    data.partner = partner;
                    data.priority = priority;
                    infoList.add(new OpTInfo.Builder(data));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (SQLException e) {
            Log.e(TAG, "queryDatas" + e.toString());
        }
        if (db != null) {
            db.close();
        }
        Log.d(TAG, infoList.toString());
        return infoList;
    }

    /**
     * builder must be non-null, since its fields are read without a check.
     */
    public synchronized Set<String> queryTagSet(final OpTInfo.Builder builder) {
        SQLiteDatabase db = null;
        // LinkedHashSet keeps the first-seen order and drops repeated tags; empty tags are skipped
        // below.
        Set<String> infoSet = new LinkedHashSet<String>();
        try {
            // Position is not part of the filter, so tags from every position with this style and
            // partner are gathered.
            String sqlQuery = "SELECT t.Z_TAG FROM T_CL t WHERE (t.Z_STYLE = " + builder.style + " AND  t.Z_PARTNER = " + builder.partner + ")";
            db = getReadableDatabase();
            Cursor cursor = db.rawQuery(sqlQuery, null);
            if (cursor != null && cursor.getColumnCount() > 0) {
                while (cursor.moveToNext()) {
                    String tag = cursor.getString(cursor.getColumnIndex("Z_TAG"));
                    if (!StringUtils.isEmpty(tag)) {
                        infoSet.add(tag);
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (SQLException e) {
            Log.e(TAG, "queryDatas" + e.toString());
        }
        if (db != null) {
            db.close();
        }
        Log.d(TAG, infoSet.toString());
        return infoSet;
    }

    /**
     * Deletes every T_CL row but keeps the table, unlike resetLaunchTable, which drops
     * launch_table.
     */
    public synchronized void clearRecords() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.delete("T_CL", null, null);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
