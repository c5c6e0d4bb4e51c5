/*
 * Fetches the columnists of the given sections and turns them into header and columnist rows for
 * the A–Z screen. Each load is posted as a ViewState. Sorting uses a Brazilian Portuguese
 * Collator, so accents and case do not pull names out of alphabetical order.
 */
package com.quamevan.jornais.feature.articles.columnist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.quamevan.jornais.data.remote.graphl.GauchaRemoteSource
import com.quamevan.jornais.domain.entity.Author
import com.quamevan.jornais.feature.articles.columnist.model.ColumnistAZUiModel
import com.quamevan.jornais.feature.articles.columnist.model.ColumnistHeaderUiModel
import com.quamevan.jornais.feature.articles.columnist.model.ColumnistUiModel
import com.quamevan.jornais.feature.common.StateMachine
import com.quamevan.jornais.feature.common.ViewState
import com.quamevan.jornais.feature.common.base.RxViewModel
import com.quamevan.jornais.util.extensions.toImmutable

import io.reactivex.Scheduler
import io.reactivex.rxkotlin.plusAssign

import java.text.Collator
import java.text.Normalizer
import java.util.Locale

/**
 * The columnists A–Z: in alphabetical order, each initial above its columnists.
 */
class ColumnistsViewModel(
    private val gauchaRemoteSource: GauchaRemoteSource,
    private val uiScheduler: Scheduler
) : RxViewModel() {

    private val columnistsState = MutableLiveData<ViewState<List<ColumnistAZUiModel>>>()

    val columnists: LiveData<ViewState<List<ColumnistAZUiModel>>>
        get() = columnistsState.toImmutable()

    fun fetchColumnists(sections: String) {
        disposables += gauchaRemoteSource.fetchColumnists(sections)
            .map { byLetter(it) }
            .compose(StateMachine())
            .observeOn(uiScheduler)
            .subscribe { columnistsState.postValue(it) }
    }

    /**
     * groupBy keeps the order in which keys first appear, so the groups follow the sorted names.
     * Example: "Ângela" decomposes to "A" plus an accent mark, so it falls under the same "A"
     * header as "Ana".
     */
    private fun byLetter(authors: List<Author>): List<ColumnistAZUiModel> {
        val collator = Collator.getInstance(Locale("pt", "BR"))
        // Blank names are dropped so that take(1) and first() always have a character to work on.
        return authors.filter { it.name.isNotBlank() }
            .sortedWith { a, b -> collator.compare(a.name, b.name) }
            .groupBy { Normalizer.normalize(it.name.take(1), Normalizer.Form.NFD).first().uppercaseChar().toString() }
            .flatMap { (letter, group) ->
                listOf(ColumnistHeaderUiModel(letter)) + group.map {
                    // Empty link, photo and description become null, which the UI model treats as
                    // missing.
                    ColumnistUiModel(it.name, it.page_link.ifEmpty { null }, it.photo.ifEmpty { null }, it.description.ifEmpty { null })
                }
            }
    }
}
