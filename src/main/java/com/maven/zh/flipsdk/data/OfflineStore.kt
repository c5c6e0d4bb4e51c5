package com.maven.zh.flipsdk.data

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.google.gson.Gson
import com.maven.zh.flipsdk.model.ArticleModel
import com.maven.zh.flipsdk.model.EditionModel
import com.maven.zh.flipsdk.model.OfflineModel
import com.maven.zh.flipsdk.model.PageModel
import java.io.File
import java.util.Date

/**
 * The editions kept on the device. An edition is saved when it is opened; the files of its pages
 * are added one by one as they download. The saved-items screen lists them (list) and removes them
 * (delete). Calls touch the database: run them off the main thread (FlipDatabase.executor).
 */
class OfflineStore(private val context: Context) {

    private class StoredEdition(
        val ed: String, val number: Int, val title: String, val date: Long, val cover: String?,
        val link: String?, val listPage: List<PageModel>?, val listArticle: List<ArticleModel>?
    )

    private val db get() = FlipDatabase.get(context)

    fun save(edition: EditionModel) {
        val stored = StoredEdition(edition.ed, edition.number, edition.title, edition.date.time, edition.cover,
            edition.link, edition.listPage, edition.listArticle)
        db.writableDatabase.insertWithOnConflict("offline", null, ContentValues().apply {
            put("ed", edition.ed)
            put("number", edition.number)
            put("edition", gson.toJson(stored))
            put("saved_at", System.currentTimeMillis())
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun savePage(ed: String, pageId: Int, file: File) {
        db.writableDatabase.insertWithOnConflict("offline_page", null, ContentValues().apply {
            put("ed", ed)
            put("page_id", pageId)
            put("file", file.absolutePath)
            put("bytes", file.length())
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun get(ed: String): OfflineModel? =
        db.readableDatabase.rawQuery("SELECT edition FROM offline WHERE ed = ?", arrayOf(ed)).use { cursor ->
            if (cursor.moveToFirst()) toModel(cursor.getString(0)) else null
        }

    /** The saved editions, newest edition first. */
    fun list(): List<OfflineModel> =
        db.readableDatabase.rawQuery("SELECT edition FROM offline", null).use { cursor ->
            generateSequence { if (cursor.moveToNext()) toModel(cursor.getString(0)) else null }.toList()
        }.sortedByDescending { it.date }

    /** Forgets the edition and deletes the files of its pages. */
    fun delete(ed: String) {
        val database = db.writableDatabase
        database.delete("offline_page", "ed = ?", arrayOf(ed))
        database.delete("offline", "ed = ?", arrayOf(ed))
        editionDir(context, ed).deleteRecursively()
    }

    private fun toModel(json: String): OfflineModel {
        val stored = gson.fromJson(json, StoredEdition::class.java)
        val files = mutableMapOf<Int, String>()
        var bytes = 0L
        db.readableDatabase.rawQuery("SELECT page_id, file, bytes FROM offline_page WHERE ed = ?", arrayOf(stored.ed)).use { cursor ->
            while (cursor.moveToNext()) {
                files[cursor.getInt(0)] = cursor.getString(1)
                bytes += cursor.getLong(2)
            }
        }
        return OfflineModel(stored.ed, stored.number, stored.title, Date(stored.date), stored.cover, stored.link,
            stored.listPage, stored.listArticle, files, bytes)
    }

    companion object {
        private val gson = Gson()

        private fun editionDir(context: Context, ed: String) = File(context.filesDir, "flipsdk/$ed")

        /** Where a page of an edition is kept once downloaded. */
        fun pageFile(context: Context, ed: String, pageId: Int) = File(editionDir(context, ed), "$pageId.png")
    }
}
