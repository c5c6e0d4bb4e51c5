/*
 * Holds the saved-items screen's state in LiveData fed by Rx chains kept in the base class's
 * disposables. getSavedArticles runs the list query through StateMachine and posts each resulting
 * ViewState. deleteArticleById and saveArticle share tell, which turns the end of a Completable
 * into a one-shot Success or Failed. Edition work runs on the store's own executor: deleteEditions
 * removes first and lists afterwards inside one callable, and getSavedEditions is that same call
 * with nothing to remove.
 */
package com.quamevan.jornais.feature.saveditems

import android.content.Context
import android.text.format.Formatter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.maven.zh.flipsdk.data.FlipDatabase
import com.maven.zh.flipsdk.data.OfflineStore
import com.maven.zh.flipsdk.model.OfflineModel
import com.quamevan.jornais.domain.entity.LocalArticleEntity
import com.quamevan.jornais.domain.interactor.DeleteSavedArticleUseCase
import com.quamevan.jornais.domain.interactor.GetSavedArticlesUseCase
import com.quamevan.jornais.domain.interactor.SaveArticleUseCase
import com.quamevan.jornais.domain.interactor.SavedArticlesOrderBy
import com.quamevan.jornais.feature.common.StateMachine
import com.quamevan.jornais.feature.common.ViewState
import com.quamevan.jornais.feature.common.base.RxViewModel
import com.quamevan.jornais.feature.saveditems.model.EditionUIModel
import com.quamevan.jornais.util.SingleLiveEvent
import com.quamevan.jornais.util.extensions.toImmutable

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The saved articles in the order asked for, and their removal and saving. A removal or a save is
 * told once (deleteState, saveItemState), so a screen drawn again does not repeat it. Also the
 * digital-newspaper editions the reader keeps on the device, and their removal.
 */
class SavedItemsActionsViewModel(
    private val context: Context,
    private val getSavedArticlesUseCase: GetSavedArticlesUseCase,
    private val saveArticleUseCase: SaveArticleUseCase,
    private val deleteSavedArticleUseCase: DeleteSavedArticleUseCase,
    private val offlineStore: OfflineStore,
    private val uiScheduler: Scheduler
) : RxViewModel() {

    /**
     * The whole ViewState of the article list, kept in a plain MutableLiveData so a redrawn screen
     * gets the last list again on observing.
     */
    private val savedArticles = MutableLiveData<ViewState<List<LocalArticleEntity>>>()
    /**
     * Both are exposed as they are, without toImmutable, and are set with value rather than
     * postValue, from tell after observeOn(uiScheduler).
     */
    private val delete = SingleLiveEvent<ViewState<Unit>>()
    private val saveItem = SingleLiveEvent<ViewState<Unit>>()
    private val savedEditions = MutableLiveData<List<EditionUIModel>>()

    val savedArticlesState: LiveData<ViewState<List<LocalArticleEntity>>>
        get() = savedArticles.toImmutable()

    val deleteState: LiveData<ViewState<Unit>>
        get() = delete

    val saveItemState: LiveData<ViewState<Unit>>
        get() = saveItem

    val savedEditionsState: LiveData<List<EditionUIModel>>
        get() = savedEditions.toImmutable()

    /**
     * The query is turned into an Observable so that StateMachine, which is composed onto
     * Observables, can turn its single result into the ViewStates posted to savedArticlesState.
     */
    fun getSavedArticles(orderBy: SavedArticlesOrderBy) {
        disposables += getSavedArticlesUseCase.execute(orderBy).toObservable()
            .compose(StateMachine())
            .observeOn(uiScheduler)
            .subscribe { savedArticles.postValue(it) }
    }

    fun deleteArticleById(id: String) = tell(delete, deleteSavedArticleUseCase.execute(id))

    fun saveArticle(article: LocalArticleEntity) = tell(saveItem, saveArticleUseCase.execute(article))

    /**
     * The editions kept on the device, newest first.
     */
    fun getSavedEditions() = deleteEditions(emptyList())

    /**
     * Removes the editions with these ids (their pages too), then posts the editions left.
     */
    fun deleteEditions(eds: List<String>) {
        // The deletes and the listing run in one callable, in that order, so the list is read only
        // after the removals have run; e.g. eds = [a] with editions a and b stored posts only b's
        // model.
        disposables += Single.fromCallable {
            eds.forEach { offlineStore.delete(it) }
            offlineStore.list().map { it.toUiModel() }
        }
            .subscribeOn(Schedulers.from(FlipDatabase.executor))
            .observeOn(uiScheduler)
            .subscribe({ savedEditions.postValue(it) }, Throwable::printStackTrace)
    }

    /**
     * A bytes count of 0 or less gives null; a positive one becomes a short size text from the
     * platform Formatter. The date is written in Brazilian Portuguese, with the weekday and month
     * spelled in full.
     */
    private fun OfflineModel.toUiModel() = EditionUIModel(
        ed = ed,
        bytes = bytes.takeIf { it > 0 }?.let { Formatter.formatShortFileSize(context, it) },
        isSelected = false,
        fullDate = SimpleDateFormat("EEEE, dd 'de' MMMM 'de' yyyy", Locale("pt", "BR")).format(date),
        cover = cover
    )

    /**
     * Sets Success once the action completes or Failed with its error; each call is a subscription
     * of its own.
     */
    private fun tell(state: MutableLiveData<ViewState<Unit>>, action: Completable) {
        disposables += action
            .observeOn(uiScheduler)
            .subscribe({ state.value = ViewState.Success(Unit) }, { state.value = ViewState.Failed(it) })
    }
}
