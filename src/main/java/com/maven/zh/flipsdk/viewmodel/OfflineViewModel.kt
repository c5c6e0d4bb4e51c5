package com.maven.zh.flipsdk.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.maven.zh.flipsdk.data.FlipApi
import com.maven.zh.flipsdk.data.FlipDatabase
import com.maven.zh.flipsdk.data.OfflineStore
import com.maven.zh.flipsdk.model.EditionModel
import com.maven.zh.flipsdk.model.OfflineModel
import java.util.Collections

/**
 * Editions kept on the device, and their download.
 */
class OfflineViewModel(application: Application) : AndroidViewModel(application) {

    private val store = OfflineStore(application)
    private val api = FlipApi.from(application)

    /** The offline copy of ed, or null when there is none. */
    fun getOffline(ed: String): LiveData<OfflineModel?> {
        val data = MutableLiveData<OfflineModel?>()
        FlipDatabase.executor.execute { data.postValue(store.get(ed)) }
        return data
    }

    /**
     * Keeps the edition on the device: its record at once (emitted when saved), then the images of
     * the pages that have no file yet, one after the other. The edition's number counts as
     * downloading until the last page is in.
     */
    fun download(edition: EditionModel): LiveData<OfflineModel?> {
        val data = MutableLiveData<OfflineModel?>()
        downloading.add(edition.number)
        FlipDatabase.executor.execute {
            store.save(edition)
            val saved = store.get(edition.ed)
            data.postValue(saved)
            FlipDatabase.network.execute {
                try {
                    edition.listPage.orEmpty().filter { saved?.pageFiles?.containsKey(it.pageId) != true }.forEach { page ->
                        val file = OfflineStore.pageFile(getApplication(), edition.ed, page.pageId)
                        val image = page.image ?: return@forEach
                        api.download(image, file)
                        FlipDatabase.executor.submit { store.savePage(edition.ed, page.pageId, file) }.get()
                    }
                } catch (e: Exception) {
                    // The pages not downloaded are fetched again the next time the edition opens.
                } finally {
                    downloading.remove(edition.number)
                }
            }
        }
        return data
    }

    companion object {
        private val downloading: MutableSet<Int> = Collections.synchronizedSet(mutableSetOf())

        fun isDownloading(number: Int): Boolean = number in downloading
    }
}
