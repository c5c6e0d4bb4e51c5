package com.maven.zh.flipsdk.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import com.maven.zh.flipsdk.R

/**
 * The digital newspaper reader: hosts the reader's screens (the graph xml/nav_flip) in
 * nav_host_fragment, starting at the edition the intent names.
 */
class ContainerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flip_container)
        // A recreated activity gets its NavHostFragment, graph and back stack back from the saved state.
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.xml.nav_flip, intent.extras)
            supportFragmentManager.beginTransaction()
                .replace(R.id.nav_host_fragment, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
        }
    }

    /**
     * The action bar of page mode (dark: black bar, white text) or of text mode (light), with
     * subtitle under the title (the edition's date).
     */
    fun setToolbarStyle(dark: Boolean, subtitle: String) {
        val bar = supportActionBar ?: return
        val background = ContextCompat.getColor(this, if (dark) R.color.flip_bar_dark else R.color.flip_bar_light)
        val text = ContextCompat.getColor(this, if (dark) android.R.color.white else android.R.color.black)
        bar.setBackgroundDrawable(ColorDrawable(background))
        bar.title = colored(bar.title ?: title, text)
        bar.subtitle = colored(subtitle, text)
    }

    private fun colored(text: CharSequence, color: Int) = SpannableString(text.toString()).apply {
        setSpan(ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    companion object {
        const val EXTRA_ED = "ed"
        const val EXTRA_NUMBER = "number"
        const val EXTRA_IS_OPEN_PDF = "isOpenPdf"

        /** The reader on the edition with id ed, else the one with number, else the newest (both empty). */
        fun launchIntent(context: Context, number: String, ed: String, isOpenPdf: Boolean): Intent =
            Intent(context, ContainerActivity::class.java)
                .putExtra(EXTRA_NUMBER, number)
                .putExtra(EXTRA_ED, ed)
                .putExtra(EXTRA_IS_OPEN_PDF, isOpenPdf)
    }
}
