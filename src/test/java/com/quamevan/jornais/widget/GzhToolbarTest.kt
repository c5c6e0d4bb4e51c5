/*
 * Robolectric test that inflates toolbar_gzh on its own into a plain Activity and gives it section
 * data. It checks the title text and that the toolbar's back button finishes the activity.
 */
package com.quamevan.jornais.widget

import android.app.Activity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.TeamSelectedType
import com.quamevan.jornais.feature.common.ToolbarData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GzhToolbarTest {

    @Test
    fun `the included toolbar shows the section title and its back button leaves the screen`() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The cast holds only while the layout's root view is a GzhToolbar. With a null parent the
        // view comes back unattached, and it is then set as the content.
        val toolbar = LayoutInflater.from(activity).inflate(R.layout.toolbar_gzh, null) as GzhToolbar
        activity.setContentView(toolbar)

        toolbar.setData(ToolbarData(title = "Esportes", showMenu = false), false, TeamSelectedType.NEITHER, "/esportes")
        assertEquals("Esportes", toolbar.findViewById<TextView>(R.id.txtToolbarTitle).text.toString())

        toolbar.findViewById<ImageView>(R.id.btnToolbarBack).performClick()
        assertTrue(activity.isFinishing)
    }
}
