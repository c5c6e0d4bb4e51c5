/*
 * Gives ViewModelProvider a FavoriteViewModel built on the application, whatever modelClass asks;
 * the cast to T holds only when that class is requested.
 */
package com.maven.zh.flipsdk.viewmodel.factory

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.maven.zh.flipsdk.viewmodel.FavoriteViewModel

class FavoriteViewModelFactory(private val application: Application) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = FavoriteViewModel(application) as T
}
