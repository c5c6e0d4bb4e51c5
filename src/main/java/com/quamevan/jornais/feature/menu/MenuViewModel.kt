package com.quamevan.jornais.feature.menu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.quamevan.jornais.data.remote.graphl.MenuRemoteSource
import com.quamevan.jornais.domain.entity.MenuGroup
import com.quamevan.jornais.domain.interactor.CheckIsSubscriberGZHUseCase
import com.quamevan.jornais.domain.interactor.GetLoggedUserUseCase
import com.quamevan.jornais.feature.common.base.RxViewModel
import com.quamevan.jornais.feature.menu.model.MenuItemUIModel
import com.quamevan.jornais.feature.menu.model.SectionMenuUiModel
import com.quamevan.jornais.feature.menu.model.SubscriberUiModel
import com.quamevan.jornais.feature.menu.model.UserLoggedUiModel
import com.quamevan.jornais.feature.menu.model.UserOverdueUiModel
import com.quamevan.jornais.feature.menu.model.UserUnLoggedUiModel
import com.quamevan.jornais.util.extensions.toImmutable

import io.reactivex.Scheduler
import io.reactivex.rxkotlin.plusAssign

/**
 * The side menu: the reader's rows, then the sections of the app's menu. Every change is posted
 * as the whole list of rows.
 */
class MenuViewModel(
    private val menuRemoteSource: MenuRemoteSource,
    private val getLoggedUserUseCase: GetLoggedUserUseCase,
    private val checkIsSubscriberGZHUseCase: CheckIsSubscriberGZHUseCase,
    private val uiScheduler: Scheduler
) : RxViewModel() {

    private val menuState = MutableLiveData<List<MenuItemUIModel>>()

    val menu: LiveData<List<MenuItemUIModel>>
        get() = menuState.toImmutable()

    private var sections = listOf<MenuItemUIModel>()

    /**
     * A menu that cannot be fetched leaves the reader's rows alone in the menu.
     */
    fun fetchMenu() {
        disposables += menuRemoteSource.fetchMenu(PRODUCT)
            .map { groups -> groups.flatMap { map(it) } }
            .observeOn(uiScheduler)
            .subscribe({
                sections = it
                post()
            }, { post() })
    }

    /**
     * Reads the reader's state again (after a sign in, say) and redraws the menu.
     */
    fun refreshReader() = post()

    private fun post() = menuState.postValue(readerRows() + sections)

    /**
     * Who reads: a reader not logged in is offered the sign in, one whose payment is overdue the
     * overdue notice, any other is greeted by name. Everyone but a subscriber is then offered the
     * subscription.
     */
    private fun readerRows(): List<MenuItemUIModel> {
        val user = getLoggedUserUseCase.execute()
        val reader = when {
            user == null -> UserUnLoggedUiModel
            user.isNonOverdue == false -> UserOverdueUiModel
            else -> UserLoggedUiModel(user.image, user.name.orEmpty())
        }
        return if (checkIsSubscriberGZHUseCase.execute()) listOf(reader)
        else listOf(reader, SubscriberUiModel(userIsLogged = user != null))
    }

    /**
     * A group is a row of its own when it has a link, followed by its entries.
     */
    private fun map(group: MenuGroup): List<MenuItemUIModel> {
        val header = group.url?.let { SectionMenuUiModel(group.title, null, SectionMenuUiModel.Links(it, null, null)) }
        return listOfNotNull(header) + group.children.map {
            SectionMenuUiModel(it.title, it.image, SectionMenuUiModel.Links(it.url, it.androidAppId, it.androidAppDataUrl))
        }
    }

    private companion object {
        // The product whose menu the app shows.
        const val PRODUCT = "gzh"
    }
}
