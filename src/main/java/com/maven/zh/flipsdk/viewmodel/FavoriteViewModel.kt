package com.maven.zh.flipsdk.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.maven.zh.flipsdk.data.FavoriteStore
import com.maven.zh.flipsdk.data.FlipDatabase
import com.maven.zh.flipsdk.model.FavoriteModel

/**
 * The favourite editions. Writes and reads run in order on the store's thread, so a lookup made
 * after a toggle sees it.
 */
class FavoriteViewModel(application: Application) : AndroidViewModel(application) {

    private val store = FavoriteStore(application)

    /** The favourite of ed, or null when ed is not a favourite. */
    fun getFavorite(ed: String): LiveData<FavoriteModel?> {
        val data = MutableLiveData<FavoriteModel?>()
        FlipDatabase.executor.execute { data.postValue(store.get(ed)) }
        return data
    }

    fun insertFavorite(favorite: FavoriteModel) {
        FlipDatabase.executor.execute { store.insert(favorite) }
    }

    fun deleteFavorite(ed: String) {
        FlipDatabase.executor.execute { store.delete(ed) }
    }
}
