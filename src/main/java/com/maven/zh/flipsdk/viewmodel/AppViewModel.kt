package com.maven.zh.flipsdk.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.maven.zh.flipsdk.model.ArticleModel

/**
 * State the reader's screens share while it runs. It is created afresh where needed, so the state
 * lives in the companion: the articles text mode lists (the edition's, once loaded).
 */
class AppViewModel(application: Application) : AndroidViewModel(application) {

    val articleText: LiveData<List<ArticleModel>?> get() = articles

    fun setArticleText(list: List<ArticleModel>) {
        articles.value = list
    }

    /** Forgets the listed articles, so the next text list loads its edition's. */
    fun cleatArticleText() {
        articles.value = null
    }

    companion object {
        private val articles = MutableLiveData<List<ArticleModel>?>()
    }
}
