package com.tencent.blackkey.migration

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Opens the "user" database that an older version of the app left behind, for
 * DatabaseMergeUtil.mergeUserDatabase to read its User row; its schema is the old one, as found.
 */
internal class UserDatabaseHelper(context: Context) : SQLiteOpenHelper(context, "user", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {}

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
