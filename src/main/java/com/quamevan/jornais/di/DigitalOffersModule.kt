package com.quamevan.jornais.di

import com.quamevan.jornais.data.remote.graphl.DigitalOffersRemoteDataSource
import com.quamevan.jornais.data.remote.graphl.DigitalOffersRemoteSource
import com.quamevan.jornais.feature.digitaloffers.DigitalOffersViewModel
import com.quamevan.jornais.feature.digitaloffers.details.DigitalOfferDetailViewModel

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The digital offers: their data source and the view models of the offers cover and of an offer.
 */
val digitalOffersModule: Module = module {
    single<DigitalOffersRemoteSource> { DigitalOffersRemoteDataSource(get(), androidContext()) }

    viewModel { DigitalOffersViewModel(get(), get()) }
    viewModel { DigitalOfferDetailViewModel(get(), get()) }
}
