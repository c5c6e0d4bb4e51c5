/*
 * Stores saved articles in one table keyed by article id. Each call wraps its SQL in an Rx source
 * subscribed on a single shared thread, so nothing runs until it is subscribed. Work then runs one
 * call at a time, in the order of subscription. Rows map back to LocalArticleEntity through
 * COLUMNS and toArticle, which must stay in the same column order.
 */
package com.quamevan.jornais.data.local

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.quamevan.jornais.domain.entity.LocalArticleEntity
import com.quamevan.jornais.domain.interactor.SavedArticlesOrderBy

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Executors

/**
 * The saved articles, in a SQLite database on the device. Every call runs on one thread of its
 * own, so they take effect in the order they were made.
 */
class SavedArticlesLocalDataSource(context: Context) {

    /**
     * The database file is opened, and the table created, on the first writableDatabase or
     * readableDatabase call, which happens on the scheduler's thread.
     */
    private val helper = object : SQLiteOpenHelper(context, DATABASE, null, VERSION) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE $TABLE (id TEXT PRIMARY KEY, url TEXT NOT NULL, title TEXT NOT NULL, " +
                    "support_line TEXT, image TEXT, published_at INTEGER NOT NULL, saved_at INTEGER NOT NULL, text TEXT)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    /**
     * Saves the article, or replaces the one saved with its id.
     */
    fun save(article: LocalArticleEntity): Completable = Completable.fromAction {
        // CONFLICT_REPLACE deletes the row with the same id and inserts the new one, so every
        // column is replaced rather than merged. A null supportLine, for example, clears the old
        // value.
        helper.writableDatabase.insertWithOnConflict(TABLE, null, ContentValues().apply {
            put("id", article.id)
            put("url", article.url)
            put("title", article.title)
            put("support_line", article.supportLine)
            put("image", article.image)
            put("published_at", article.publishedAt)
            put("saved_at", article.savedAt)
            put("text", article.text)
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }.subscribeOn(scheduler)

    /**
     * Sets the text of the article saved with this id; without one it changes nothing.
     */
    fun updateText(id: String, text: String): Completable = Completable.fromAction {
        // update returns the number of rows changed; an unknown id gives 0 and no error.
        helper.writableDatabase.update(TABLE, ContentValues().apply { put("text", text) }, "id = ?", arrayOf(id))
    }.subscribeOn(scheduler)

    fun delete(id: String): Completable = Completable.fromAction {
        helper.writableDatabase.delete(TABLE, "id = ?", arrayOf(id))
    }.subscribeOn(scheduler)

    fun list(orderBy: SavedArticlesOrderBy): Single<List<LocalArticleEntity>> = Single.fromCallable {
        val order = when (orderBy) {
            SavedArticlesOrderBy.ARTICLE_DATE -> "published_at DESC"
            SavedArticlesOrderBy.LATEST_SAVE -> "saved_at DESC"
        }
        // With ARTICLE_DATE, an article published at 200 comes before one at 100. The sequence
        // ends at the first failed moveToNext, and use closes the cursor even if mapping throws.
        helper.readableDatabase.query(TABLE, COLUMNS, null, null, null, null, order).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.toArticle() else null }.toList()
        }
    }.subscribeOn(scheduler)

    /**
     * Returning null from the callable makes the Maybe complete empty when no row has this id.
     */
    fun get(id: String): Maybe<LocalArticleEntity> = Maybe.fromCallable<LocalArticleEntity> {
        helper.readableDatabase.query(TABLE, COLUMNS, "id = ?", arrayOf(id), null, null, null).use { cursor ->
            if (cursor.moveToFirst()) cursor.toArticle() else null
        }
    }.subscribeOn(scheduler)

    /**
     * Indices follow COLUMNS (id at 0, text at 7); getString returns null for a null column.
     */
    private fun Cursor.toArticle() = LocalArticleEntity(
        id = getString(0),
        url = getString(1),
        title = getString(2),
        supportLine = getString(3),
        image = getString(4),
        publishedAt = getLong(5),
        savedAt = getLong(6),
        text = getString(7)
    )

    private companion object {
        const val DATABASE = "saved_articles.db"
        const val VERSION = 1
        const val TABLE = "saved_article"
        val COLUMNS = arrayOf("id", "url", "title", "support_line", "image", "published_at", "saved_at", "text")

        // A companion value, so all instances share this one thread and queue. It is a daemon
        // thread, so it does not keep the process alive.
        val scheduler = Schedulers.from(Executors.newSingleThreadExecutor { Thread(it, "saved-articles").apply { isDaemon = true } })
    }
}
