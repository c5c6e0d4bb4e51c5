package com.quamevan.jornais.util.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Hands out a mutable LiveData as read-only, so observers cannot post to it.
 */
fun <T> MutableLiveData<T>.toImmutable(): LiveData<T> = this
