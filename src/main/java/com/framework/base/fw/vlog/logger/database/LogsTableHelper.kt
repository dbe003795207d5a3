/*
 * Opens the vlog.db SQLite database, whose logs table has columns matching LogEntity's fields.
 * Static helpers read a batch of rows, delete rows by id and count them.
 */
package com.framework.base.fw.vlog.logger.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.framework.base.components.databases.SQLLiteHelper
import com.framework.base.fw.utils.miscutils.ConvUtils
import com.framework.base.fw.utils.miscutils.JsonUtils
import com.framework.base.fw.vlog.logger.LogEntity
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

open class LogsTableHelper(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, 2) {
    companion object {
        const val DATABASE_NAME = "vlog.db"
        const val TABLE_NAME = "logs"

        fun getUnSendLogs(db: SQLiteDatabase, limit: Int): ArrayList<LogEntity> {
            val values = SQLLiteHelper.query(db, "select * from logs limit $limit", null)
            val ob = object : TypeToken<ArrayList<LogEntity>>() {}.type
            // Rows are converted to LogEntity by a JSON round trip, which relies on column names
            // matching the field names.
            return JsonUtils.fromJson(ConvUtils.toJson(values), ob)
        }

        fun deleteMul(db: SQLiteDatabase, logIds: ArrayList<String>): Exception? {
            // An empty id list returns null without touching the database.
            if (logIds.size == 0) {
                return null
            }

            val formatted = SQLLiteHelper.formatPlaceHolderAndValues(logIds)
            val placeHolders = formatted.first
            val values = formatted.second
            // One placeholder is built per id, with the ids bound as arguments; whatever exec
            // returns is passed back unchanged.
            return SQLLiteHelper.exec(
                db,
                "delete from logs where log_id in (" + placeHolders.joinToString(",") + ")",
                values.toArray()
            )
        }

        fun count(db: SQLiteDatabase): Int {
            // The count query yields a single row, so the cnt column of row 0 holds the total.
            return ConvUtils.toInt(
                SQLLiteHelper.query(
                    db,
                    "select count(1) as cnt from logs",
                    null
                )[0]["cnt"]
            )
        }
    }

    override fun onCreate(db: SQLiteDatabase) {

        db.execSQL(
            """CREATE TABLE "logs" (
  "log_id" text(128) NOT NULL,
  "ts" integer(11),
  "level" integer(11),
  "message" TEXT,
  "tag" text(128),
  PRIMARY KEY ("log_id")
);"""
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
        onCreate(db)
    }
}
