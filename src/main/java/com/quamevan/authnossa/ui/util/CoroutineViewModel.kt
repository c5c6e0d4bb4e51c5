package com.quamevan.authnossa.ui.util

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * A view model that is a coroutine scope on the main thread; the jobs it keeps are cancelled when
 * it is cleared.
 */
abstract class CoroutineViewModel : ViewModel(), CoroutineScope {

    private val scopeJob = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + scopeJob

    protected val jobs = mutableListOf<Job>()

    protected fun add(jobs: MutableList<Job>, job: Job) {
        jobs.add(job)
    }

    override fun onCleared() {
        super.onCleared()
        jobs.forEach { it.cancel() }
        scopeJob.cancel()
    }
}
