/*
 * Reads, adds and removes favourite editions in the favorite table of the shared FlipDatabase
 * helper, keyed by the edition's ed.
 */
package com.maven.zh.flipsdk.data

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.maven.zh.flipsdk.model.FavoriteModel

/**
 * The favourite editions. Calls touch the database: run them off the main thread.
 */
class FavoriteStore(private val context: Context) {

    private val db get() = FlipDatabase.get(context)

    /**
     * Null when no row matches; use closes the cursor either way.
     */
    fun get(ed: String): FavoriteModel? =
        db.readableDatabase.rawQuery("SELECT ed FROM favorite WHERE ed = ?", arrayOf(ed)).use { cursor ->
            if (cursor.moveToFirst()) FavoriteModel(cursor.getString(0)) else null
        }

    fun insert(favorite: FavoriteModel) {
        // CONFLICT_IGNORE lets a second insert of the same ed pass without a primary-key error,
        // keeping the existing row.
        db.writableDatabase.insertWithOnConflict("favorite", null, ContentValues().apply { put("ed", favorite.ed) },
            SQLiteDatabase.CONFLICT_IGNORE)
    }

    fun delete(ed: String) {
        db.writableDatabase.delete("favorite", "ed = ?", arrayOf(ed))
    }
}
