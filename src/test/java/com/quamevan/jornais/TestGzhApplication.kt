package com.quamevan.jornais

import org.koin.core.context.stopKoin
import org.robolectric.TestLifecycleApplication
import java.lang.reflect.Method

/**
 * The app under Robolectric (robolectric.properties names it): each test gets a new Application,
 * which starts Koin again, so Koin is stopped after every test.
 */
class TestGzhApplication : GzhApplication(), TestLifecycleApplication {

    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) = stopKoin()
}
