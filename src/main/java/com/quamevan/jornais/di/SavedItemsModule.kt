package com.quamevan.jornais.di

import com.maven.zh.flipsdk.data.OfflineStore
import com.quamevan.jornais.data.local.SavedArticlesLocalDataSource
import com.quamevan.jornais.domain.interactor.DeleteSavedArticleUseCase
import com.quamevan.jornais.domain.interactor.GetSavedArticlesUseCase
import com.quamevan.jornais.domain.interactor.SaveArticleUseCase
import com.quamevan.jornais.feature.saveditems.SavedArticleBookmark
import com.quamevan.jornais.feature.saveditems.SavedItemsActionsViewModel

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The saved articles: their store on the device, its use cases and the cards' bookmark, the
 * digital-newspaper reader's store of offline editions and the saved-items view model.
 */
val savedItemsModule: Module = module {
    single { SavedArticlesLocalDataSource(androidContext()) }
    single { GetSavedArticlesUseCase(get()) }
    single { SaveArticleUseCase(get(), get(), get()) }
    single { DeleteSavedArticleUseCase(get()) }
    single { SavedArticleBookmark(get(), get()) }
    single { OfflineStore(androidContext()) }

    viewModel { SavedItemsActionsViewModel(androidContext(), get(), get(), get(), get(), get()) }
}
