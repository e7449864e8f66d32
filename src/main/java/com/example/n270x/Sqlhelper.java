/*
 * Opens the app's database and creates its two tables: dataRecord holds the readings of each
 * record read from the device (a row with backup1 set is the record's summary), TakeSample holds
 * the sample records of the QC build until they are uploaded.
 */
package com.example.n270x;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Sqlhelper extends SQLiteOpenHelper {

    public Sqlhelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE dataRecord (ID INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, time TEXT,"
                + " pressure REAL, flow REAL, unit TEXT, backup1 TEXT)");
        db.execSQL("CREATE TABLE TakeSample (ID INTEGER PRIMARY KEY AUTOINCREMENT, sampleNo TEXT, planNo TEXT,"
                + " potNo TEXT, client TEXT, station TEXT, samplingDate TEXT, longitude TEXT, latitude TEXT,"
                + " weather TEXT, devCode TEXT, samplingHeight TEXT, samplingType TEXT, startPressure TEXT,"
                + " endPressure TEXT, startTime TEXT, endTime TEXT, temprature TEXT, hum TEXT, pressure TEXT,"
                + " windSpeed TEXT, windDirection TEXT, height TEXT, speed TEXT, tempEnd TEXT, humEnd TEXT,"
                + " createUser TEXT, remark TEXT, isUpload TEXT)");
    }

    /**
     * An older database is dropped and made anew.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS dataRecord");
        db.execSQL("DROP TABLE IF EXISTS TakeSample");
        onCreate(db);
    }
}
