package com.maven.zh.flipsdk.data

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.maven.zh.flipsdk.R
import com.maven.zh.flipsdk.model.ArticleModel
import com.maven.zh.flipsdk.model.EditionModel
import com.maven.zh.flipsdk.model.PageModel
import com.maven.zh.flipsdk.util.DateUtil
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Date

/** The system property that points the reader at another flip API (tests, the start example). */
const val FLIP_API_URL_PROPERTY = "flip.api.url"

/**
 * The flip API: editions with their pages and articles, the book names and the search. Its address
 * is the setting R.string.flip_api_url, or the flip.api.url system property when set.
 */
class FlipApi(private val baseUrl: String) {

    class HttpException(val code: Int, url: String) : IOException("HTTP $code from $url")

    private class EditionJson(
        val ed: String, val number: Int, val title: String, val date: String, val cover: String?,
        val link: String?, val listPage: List<PageModel>?, val listArticle: List<ArticleModel>?
    )

    fun latest(): EditionModel = parseEdition(get("api/editions/latest"))

    fun editionByNumber(number: String): EditionModel = parseEdition(get("api/editions?numero=${encode(number)}"))

    fun edition(ed: String): EditionModel = parseEdition(get("api/editions/${encode(ed)}"))

    fun books(): List<String> = gson.fromJson(get("api/books"), object : TypeToken<List<String>>() {}.type)

    /**
     * Editions whose articles hold keyword (blank: any), with a page in one of books (empty: any) and
     * a date between from and until (each may be open), newest first.
     */
    fun search(keyword: String, books: List<String>, from: Date?, until: Date?): List<EditionModel> {
        val query = listOfNotNull(
            "q=" + encode(keyword.trim()),
            "books=" + encode(books.joinToString("|")),
            from?.let { "from=" + DateUtil.formatApi(it) },
            until?.let { "until=" + DateUtil.formatApi(it) }
        ).joinToString("&")
        val list: List<EditionJson> = gson.fromJson(get("api/search?$query"), object : TypeToken<List<EditionJson>>() {}.type)
        return list.map(::toModel)
    }

    /** Saves what url names into file and returns its size in bytes. */
    fun download(url: String, file: File): Long {
        file.parentFile?.mkdirs()
        open(url).inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file.length()
    }

    private fun parseEdition(json: String): EditionModel = toModel(gson.fromJson(json, EditionJson::class.java))

    private fun toModel(json: EditionJson) = EditionModel(
        json.ed, json.number, json.title, DateUtil.parseApi(json.date), json.cover, json.link,
        json.listPage, json.listArticle
    )

    private fun get(path: String): String = open(baseUrl.trimEnd('/') + "/" + path).inputStream.bufferedReader().use { it.readText() }

    private fun open(url: String): HttpURLConnection {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = TIMEOUT_MILLIS
        connection.readTimeout = TIMEOUT_MILLIS
        if (connection.responseCode != HttpURLConnection.HTTP_OK) {
            connection.disconnect()
            throw HttpException(connection.responseCode, url)
        }
        return connection
    }

    private fun encode(text: String) = URLEncoder.encode(text, "UTF-8")

    companion object {
        private const val TIMEOUT_MILLIS = 15_000
        private val gson = Gson()

        private fun baseUrl(context: Context) =
            System.getProperty(FLIP_API_URL_PROPERTY) ?: context.getString(R.string.flip_api_url)

        fun from(context: Context) = FlipApi(baseUrl(context))

        /** The live radio stream the reader's radio button plays, beside the API. */
        fun radioUrl(context: Context) = baseUrl(context).trimEnd('/') + "/radio/live.wav"
    }
}
