package com.quamevan.authnossa

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quamevan.authnossa.model.UserNossa

/**
 * Whether a reader is signed in, for the screens that wait for credentials.
 */
object NossaBehavior {

    private val hasCredential = MutableLiveData<Boolean>()

    fun dataUserObserver(): LiveData<Boolean> = hasCredential

    internal fun onUserChanged(user: UserNossa?) = hasCredential.postValue(user != null)
}
