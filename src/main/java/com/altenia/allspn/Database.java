/*
 * Manages the local SQLite file "giftcard.db" (version 1). It has two tables: tranjection holds
 * earned amounts and withdraw holds withdrawal requests. Each insert stamps the current date and
 * time as text and closes the connection. The sum and latest-withdrawal queries return strings,
 * and RetrivIncomeData returns an open cursor over every income row.
 */
package com.altenia.allspn;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Database extends SQLiteOpenHelper {
    public Database(Context context) {
        super(context, "giftcard.db", null, 1);
    }

    public void onCreate(SQLiteDatabase db) {
        // The column order here is the positional order that Constant.dispaly reads from.
        db.execSQL("create table tranjection(id integer primary key AUTOINCREMENT,main_cat text,amount integer,date text,time text)");
        db.execSQL("create table withdraw(id integer primary key AUTOINCREMENT,woption text,wamount integer,date text,time text)");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table tranjection");
        db.execSQL("drop table withdraw");
    }

    /**
     * Resets only the income table; withdraw rows are kept.
     */
    public void drop_tables() {
        SQLiteDatabase db = getReadableDatabase();
        db.execSQL("drop table tranjection");
        db.execSQL("create table tranjection(id integer primary key AUTOINCREMENT,main_cat text,amount integer,date text,time text)");
        db.close();
    }

    public void insert_trns(String mMainCat, int mAmount) {
        SQLiteDatabase db = getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("main_cat", mMainCat);
        values.put("amount", mAmount);
        // Date is stored as dd-MM-yyyy text, and time uses a 12-hour clock with a marker, for
        // example "03:15:20 PM".
        values.put("date", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        values.put("time", new SimpleDateFormat("hh:mm:ss a").format(new Date()));
        // The id is omitted, so AUTOINCREMENT assigns a new one and REPLACE never matches an
        // existing row.
        db.insertWithOnConflict("tranjection", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    public void insert_withdraw(String mMainCat, int mAmount) {
        SQLiteDatabase db = getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("wamount", mAmount);
        values.put("woption", mMainCat);
        values.put("date", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        values.put("time", new SimpleDateFormat("hh:mm:ss a").format(new Date()));
        db.insertWithOnConflict("withdraw", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    public String sum_income() {
        // Amounts 10 and 25 give "35". With no rows, SUM yields NULL and the method returns null.
        Cursor mCursor = getReadableDatabase().rawQuery("select SUM(amount) as Total FROM tranjection", null);
        mCursor.moveToFirst();
        String total = mCursor.getString(mCursor.getColumnIndex("Total"));
        mCursor.close();
        return total;
    }

    public String withdraw_amount() {
        String res = null;
        // The latest withdrawal is the row with the highest id.
        Cursor mCursor = getReadableDatabase().rawQuery("select wamount FROM withdraw order by id desc limit 1", null);
        mCursor.moveToFirst();
        try {
            // On an empty table the cursor has no row, the read throws, and null is returned.
            res = mCursor.getString(mCursor.getColumnIndex("wamount"));
            return res;
        } catch (Exception e) {
            return res;
        } finally {
            mCursor.close();
        }
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public Cursor RetrivIncomeData() {
        return getReadableDatabase().rawQuery("select * from tranjection", null);
    }
}
