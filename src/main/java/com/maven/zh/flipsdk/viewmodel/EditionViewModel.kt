package com.maven.zh.flipsdk.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.maven.zh.flipsdk.data.FlipApi
import com.maven.zh.flipsdk.data.FlipDatabase
import com.maven.zh.flipsdk.data.OfflineStore
import com.maven.zh.flipsdk.model.EditionModel
import com.maven.zh.flipsdk.view.fragment.LibraryBag

/**
 * Editions, book names and the search, from the flip API (and the offline copy of an edition).
 */
class EditionViewModel(application: Application) : AndroidViewModel(application) {

    private val api = FlipApi.from(application)
    private val offline = OfflineStore(application)

    /** The book names for the search filter; null when the API could not give them. */
    val bookNameList: LiveData<List<String>?> by lazy {
        MutableLiveData<List<String>?>().also { data ->
            FlipDatabase.network.execute { data.postValue(runCatching { api.books() }.getOrNull()) }
        }
    }

    /**
     * The edition ed: its offline copy unless refresh, else (or without one) the API's. Emits only
     * when the edition was found.
     */
    fun getEdition(ed: String, refresh: Boolean): LiveData<EditionModel> {
        val data = MutableLiveData<EditionModel>()
        FlipDatabase.executor.execute {
            val stored = if (refresh) null else offline.get(ed)
            if (stored != null) data.postValue(stored)
            else FlipDatabase.network.execute { runCatching { api.edition(ed) }.onSuccess { data.postValue(it) } }
        }
        return data
    }

    /**
     * The edition a link names: by its id ed (the offline copy first), else by its number, else the
     * newest. Emits null when the API does not know it or cannot be reached.
     */
    fun openEdition(number: String, ed: String): LiveData<EditionModel?> {
        val data = MutableLiveData<EditionModel?>()
        FlipDatabase.executor.execute {
            val stored = if (ed.isNotEmpty()) offline.get(ed) else null
            if (stored != null) data.postValue(stored)
            else FlipDatabase.network.execute {
                data.postValue(runCatching {
                    when {
                        ed.isNotEmpty() -> api.edition(ed)
                        number.isNotEmpty() -> api.editionByNumber(number)
                        else -> api.latest()
                    }
                }.getOrNull())
            }
        }
        return data
    }

    /** The editions that match the filter's choices; null when the search failed. */
    fun search(bag: LibraryBag): LiveData<List<EditionModel>?> {
        val data = MutableLiveData<List<EditionModel>?>()
        FlipDatabase.network.execute {
            data.postValue(runCatching { api.search(bag.keyword, bag.indexNames, bag.from, bag.until) }.getOrNull())
        }
        return data
    }
}
