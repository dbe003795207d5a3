package com.framework.base.components.databases

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/**
 * Helpers over SQLiteDatabase. Values always go in as bound parameters; the write helpers return
 * the exception they caught, or null on success.
 */
class SQLLiteHelper {
    companion object {
        /** Each row as a column-name map; integers come back as Long, reals as Double. */
        fun query(db: SQLiteDatabase, sql: String, args: Array<String>?): ArrayList<HashMap<String, Any?>> {
            val rows = ArrayList<HashMap<String, Any?>>()
            db.rawQuery(sql, args).use { cursor ->
                while (cursor.moveToNext()) {
                    val row = HashMap<String, Any?>()
                    for (i in 0 until cursor.columnCount) {
                        row[cursor.getColumnName(i)] = when (cursor.getType(i)) {
                            Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(i)
                            Cursor.FIELD_TYPE_FLOAT -> cursor.getDouble(i)
                            Cursor.FIELD_TYPE_STRING -> cursor.getString(i)
                            Cursor.FIELD_TYPE_BLOB -> cursor.getBlob(i)
                            else -> null
                        }
                    }
                    rows.add(row)
                }
            }
            return rows
        }

        /** For an "in (...)" clause: ["a", "b"] gives (["?", "?"], ["a", "b"]). */
        fun formatPlaceHolderAndValues(values: List<Any?>): Pair<ArrayList<String>, ArrayList<Any?>> {
            val placeHolders = ArrayList<String>()
            for (i in values.indices) {
                placeHolders.add("?")
            }
            return Pair(placeHolders, ArrayList(values))
        }

        fun exec(db: SQLiteDatabase, sql: String, args: Array<out Any?>): Exception? {
            return try {
                db.execSQL(sql, args)
                null
            } catch (e: Exception) {
                e
            }
        }

        fun insertRow(db: SQLiteDatabase, table: String, row: Map<String, Any?>): Exception? {
            return try {
                db.insertOrThrow(table, null, toContentValues(row))
                null
            } catch (e: Exception) {
                e
            }
        }

        /** All rows in one transaction: either every row is stored or none is. */
        fun insertMany(db: SQLiteDatabase, table: String, rows: List<Map<String, Any?>>): Exception? {
            db.beginTransaction()
            return try {
                for (row in rows) {
                    db.insertOrThrow(table, null, toContentValues(row))
                }
                db.setTransactionSuccessful()
                null
            } catch (e: Exception) {
                e
            } finally {
                db.endTransaction()
            }
        }

        private fun toContentValues(row: Map<String, Any?>): ContentValues {
            val values = ContentValues()
            for ((key, value) in row) {
                when (value) {
                    null -> values.putNull(key)
                    is String -> values.put(key, value)
                    is Long -> values.put(key, value)
                    is Int -> values.put(key, value)
                    is Double -> values.put(key, value)
                    is Float -> values.put(key, value)
                    is Boolean -> values.put(key, value)
                    is ByteArray -> values.put(key, value)
                    else -> values.put(key, value.toString())
                }
            }
            return values
        }
    }
}
