package com.quamevan.jornais.feature.saveditems

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.quamevan.jornais.domain.entity.LocalArticleEntity
import com.quamevan.jornais.domain.interactor.DeleteSavedArticleUseCase
import com.quamevan.jornais.domain.interactor.GetSavedArticlesUseCase
import com.quamevan.jornais.domain.interactor.SaveArticleUseCase
import com.quamevan.jornais.domain.interactor.SavedArticlesOrderBy
import com.quamevan.jornais.feature.common.StateMachine
import com.quamevan.jornais.feature.common.ViewState
import com.quamevan.jornais.feature.common.base.RxViewModel
import com.quamevan.jornais.util.SingleLiveEvent
import com.quamevan.jornais.util.extensions.toImmutable

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.plusAssign

/**
 * The saved articles in the order asked for, and their removal and saving. A removal or a save is
 * told once (deleteState, saveItemState), so a screen drawn again does not repeat it.
 */
class SavedItemsActionsViewModel(
    private val getSavedArticlesUseCase: GetSavedArticlesUseCase,
    private val saveArticleUseCase: SaveArticleUseCase,
    private val deleteSavedArticleUseCase: DeleteSavedArticleUseCase,
    private val uiScheduler: Scheduler
) : RxViewModel() {

    private val savedArticles = MutableLiveData<ViewState<List<LocalArticleEntity>>>()
    private val delete = SingleLiveEvent<ViewState<Unit>>()
    private val saveItem = SingleLiveEvent<ViewState<Unit>>()

    val savedArticlesState: LiveData<ViewState<List<LocalArticleEntity>>>
        get() = savedArticles.toImmutable()

    val deleteState: LiveData<ViewState<Unit>>
        get() = delete

    val saveItemState: LiveData<ViewState<Unit>>
        get() = saveItem

    fun getSavedArticles(orderBy: SavedArticlesOrderBy) {
        disposables += getSavedArticlesUseCase.execute(orderBy).toObservable()
            .compose(StateMachine())
            .observeOn(uiScheduler)
            .subscribe { savedArticles.postValue(it) }
    }

    fun deleteArticleById(id: String) = tell(delete, deleteSavedArticleUseCase.execute(id))

    fun saveArticle(article: LocalArticleEntity) = tell(saveItem, saveArticleUseCase.execute(article))

    private fun tell(state: MutableLiveData<ViewState<Unit>>, action: Completable) {
        disposables += action
            .observeOn(uiScheduler)
            .subscribe({ state.value = ViewState.Success(Unit) }, { state.value = ViewState.Failed(it) })
    }
}
