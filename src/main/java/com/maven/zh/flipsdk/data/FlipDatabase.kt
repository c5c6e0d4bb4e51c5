package com.maven.zh.flipsdk.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The reader's local store: favourite editions, and the editions kept offline with the files of
 * their pages. Every statement takes its values as parameters.
 */
class FlipDatabase private constructor(context: Context) : SQLiteOpenHelper(context, NAME, null, VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE favorite (ed TEXT PRIMARY KEY)")
        db.execSQL("CREATE TABLE offline (ed TEXT PRIMARY KEY, number INTEGER NOT NULL, edition TEXT NOT NULL, saved_at INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE offline_page (ed TEXT NOT NULL, page_id INTEGER NOT NULL, file TEXT NOT NULL, bytes INTEGER NOT NULL, PRIMARY KEY (ed, page_id))")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        private const val NAME = "flipsdk.db"
        private const val VERSION = 1

        /** Store work runs here, one task at a time, so a write is seen by the reads queued after it. */
        val executor: ExecutorService = Executors.newSingleThreadExecutor { Thread(it, "flipsdk-store").apply { isDaemon = true } }

        /** Downloads run here, beside the store's thread. */
        val network: ExecutorService = Executors.newCachedThreadPool { Thread(it, "flipsdk-network").apply { isDaemon = true } }

        private var instance: FlipDatabase? = null
        private var owner: Context? = null

        /** One helper per application; a new application (as each test has) gets its own. */
        @Synchronized
        fun get(context: Context): FlipDatabase {
            val application = context.applicationContext
            if (owner !== application) {
                instance = FlipDatabase(application)
                owner = application
            }
            return instance!!
        }
    }
}
