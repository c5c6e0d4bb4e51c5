package com.maven.zh.flipsdk

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.maven.zh.flipsdk.view.activity.ContainerActivity
import com.quamevan.jornais.awaitOnMainLooper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The reader opened on an edition as a JornalDigital link opens it. */
fun openReader(number: String = "", ed: String = ""): ContainerActivity {
    val intent = ContainerActivity.launchIntent(RuntimeEnvironment.getApplication(), number, ed, false)
    return Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()
}

/** The reader's screen on top of its back stack. */
val ContainerActivity.screen: Fragment?
    get() = supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment

inline fun <reified T : Fragment> ContainerActivity.awaitScreen(): T {
    awaitOnMainLooper { screen is T && screen!!.view != null }
    return screen as T
}

fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** Waits for row position of the list and gives its view. */
fun RecyclerView.row(position: Int): View {
    awaitOnMainLooper { findViewHolderForAdapterPosition(position) != null }
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** The texts of the view id in each row of the list, as laid out. */
fun RecyclerView.texts(id: Int): List<String> = (0 until adapter!!.itemCount).map { row(it).text(id) }
