/*
 * Renders the app's toolbar as a LinearLayout holding a section logo, a title (the normal title
 * view or a separate Grenal team title view), a back button and a notification icon. setData is
 * the main entry point. It skips data equal to the last applied one, maps the logo name to an
 * enum, applies the columnist style, then sets the logo and the title. Next it lets a SportsTheme
 * override background, tint and title, and only then records the data. columnistMode is set before
 * any title is written, so applyColumnistStyle must run before setTitle for the white columnist
 * text to survive. Children added after the content layout and title view exist are routed into
 * layoutToolbarContent.
 */
package com.quamevan.jornais.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.SpannableString
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.quamevan.jornais.R
import com.quamevan.jornais.data.util.slugify
import com.quamevan.jornais.domain.entity.TeamSelectedType
import com.quamevan.jornais.feature.common.ToolbarData
import com.quamevan.jornais.feature.theme.SportsTheme
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.feature.theme.helper.DefaultThemeHelper
import com.quamevan.jornais.feature.theme.helper.EditorialThemeHelper
import com.quamevan.jornais.util.extensions.changeColor
import com.quamevan.jornais.util.extensions.findByTag
import com.quamevan.jornais.util.extensions.getActivity
import com.quamevan.jornais.util.extensions.setTintColor
import com.quamevan.jornais.util.extensions.setVisibleWithFade
import java.util.Locale
import kotlin.jvm.JvmOverloads

class GzhToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * When non-null, a back click invokes this instead of the host activity's onBackPressed.
     */
    private var backListener: (() -> Unit)? = null

    private val melonColor by lazy { ContextCompat.getColor(context, R.color.melon) }
    /**
     * Background and dark color used when setData receives data whose isDark is true.
     */
    private val columnistColor by lazy { ContextCompat.getColor(context, R.color.black2) }
    /**
     * Last data fully applied. It is assigned only at the end of setData, so an equal ToolbarData
     * (by its equals) short-circuits the whole update.
     */
    private var currentData: ToolbarData? = null
    /**
     * While true, updateTitleViews ignores any newColor, so titles keep the white set by
     * applyColumnistStyle.
     */
    private var columnistMode = false
    private var notificationEnabled: Boolean = false

    /**
     * resolveLogo never yields NONE or JORNAL_DIGITAL_DARK, so these reach setLogo only through
     * direct calls. NONE falls to the null branch there and hides the logo.
     */
    enum class LogoToolbar {
        NONE,
        GZH,
        DONNA,
        DESTEMPERADOS,
        JORNAL_DIGITAL,
        JORNAL_DIGITAL_DARK,
        PIONEIRO,
        OFERTAS,
        PASSO_FUNDO,
        BRAND_STUDIO
    }

    fun setData(
        data: ToolbarData,
        animate: Boolean = true,
        teamSelected: TeamSelectedType,
        sections: String,
        editorialThemeHelper: EditorialThemeHelper = DefaultThemeHelper,
    ) {
        if (this.currentData == data) return

        val logoType = resolveLogo(data.logoType)

        // Counts path segments after one leading slash. "/esportes/gremio" becomes
        // ["esportes","gremio"], size 2, so it is true. "/esportes" or "" gives size 1, so it is
        // false. The flag only changes the PIONEIRO drawable.
        val multipleSections = sections.removePrefix("/").split("/").size > 1
        applyColumnistStyle(logoType, data.isDark, animate)
        applyLogoFromName(data.logoType, isSubOrDetail = multipleSections)

        // For the brand studio logo the title is not touched, so whatever title text was shown
        // before stays.
        if (logoType != LogoToolbar.BRAND_STUDIO) {
            data.title?.let {
                val isDark = ThemeManager(context).isDarkMode
                // In dark mode a present secondaryColor wins over color. Otherwise color is used,
                // and it may be null, which leaves the title color unchanged.
                val titleColor = if (isDark && data.secondaryColor != null) data.secondaryColor else data.color
                setTitle(it, titleColor, animate, teamSelected)
            }
        }

        // Runs after the title so a SportsTheme can overwrite the background, tint and title color
        // just applied.
        setupDarkModeForGrenalTeams(data, editorialThemeHelper, teamSelected)
        currentData = data
    }

    /**
     * Matching is exact on the lowercased name. Any other or empty name, including
     * "jornal-digital" or "passo fundo", falls back to GZH.
     */
    private fun resolveLogo(logo: String): LogoToolbar = when {
        logo.lowercase(Locale.getDefault()) == "donna" -> LogoToolbar.DONNA
        logo.lowercase(Locale.getDefault()) == "destemperados" -> LogoToolbar.DESTEMPERADOS
        logo.lowercase(Locale.getDefault()) == "jornal digital" -> LogoToolbar.JORNAL_DIGITAL
        logo.lowercase(Locale.getDefault()) == "pioneiro" -> LogoToolbar.PIONEIRO
        logo.lowercase(Locale.getDefault()) == "ofertas" -> LogoToolbar.OFERTAS
        logo.lowercase(Locale.getDefault()) == "passo-fundo" -> LogoToolbar.PASSO_FUNDO
        logo.lowercase(Locale.getDefault()) == "conteudo-de-marca" -> LogoToolbar.BRAND_STUDIO
        else -> LogoToolbar.GZH
    }

    /**
     * A false isColumnist only clears the flag. Background, title and icon colors from an earlier
     * columnist call are not restored here.
     */
    private fun applyColumnistStyle(logo: LogoToolbar, isColumnist: Boolean, animate: Boolean) {
        if (isColumnist) {
            findViewById<TextView>(R.id.txtToolbarTitle).setTextColor(Color.WHITE)
            animateBackgroundColor(columnistColor, columnistColor, animate)
            tintIcons(Color.WHITE, Color.WHITE, animate, shouldTintLogo(logo))
        }
        columnistMode = isColumnist
    }

    /**
     * The Jornal Digital and Ofertas logos keep their own colors. Every other logo is tinted
     * together with the icons.
     */
    private fun shouldTintLogo(logo: LogoToolbar): Boolean {
        return !(logo == LogoToolbar.JORNAL_DIGITAL || logo == LogoToolbar.OFERTAS)
    }

    private fun applyLogoFromName(logo: String, animate: Boolean = true, isSubOrDetail: Boolean) {
        setLogo(resolveLogo(logo), animate, isSubOrDetail)
    }

    fun setupDarkModeForGrenalTeams(
        data: ToolbarData,
        editorialThemeHelper: EditorialThemeHelper = DefaultThemeHelper,
        teamSelected: TeamSelectedType
    ) {
        // Only a SportsTheme triggers changes. Any other theme leaves the toolbar as setData
        // already styled it.
        val theme = editorialThemeHelper.getTheme(context)

        when (theme) {
            is SportsTheme -> applySportsTheme(data, theme, teamSelected)
            else -> Unit
        }
    }

    /**
     * Each branch sets the logo's content description along with the drawable. JORNAL_DIGITAL and
     * JORNAL_DIGITAL_DARK load the same image.
     */
    fun setLogo(logo: LogoToolbar, animate: Boolean = true, isSubOrDetail: Boolean = false) {
        val drawable = when (logo) {
            LogoToolbar.GZH -> {
                findViewById<ImageView>(R.id.imgToolbarLogo).contentDescription = context.getString(R.string.gzh)
                ContextCompat.getDrawable(context, R.drawable.img_logo_small)
            }

            LogoToolbar.DONNA -> {
                findViewById<ImageView>(R.id.imgToolbarLogo).contentDescription = context.getString(R.string.donna)
                ContextCompat.getDrawable(context, R.drawable.img_logo_donna)
            }

            LogoToolbar.DESTEMPERADOS -> {
                findViewById<ImageView>(R.id.imgToolbarLogo).contentDescription = context.getString(R.string.destemperados)
                ContextCompat.getDrawable(context, R.drawable.img_logo_destemperados)
            }

            LogoToolbar.JORNAL_DIGITAL -> {
                findViewById<ImageView>(R.id.imgToolbarLogo).contentDescription = context.getString(R.string.jornal_digital)
                ContextCompat.getDrawable(context, R.drawable.ic_zh_edicao_digital)
            }

            LogoToolbar.JORNAL_DIGITAL_DARK -> {
                findViewById<ImageView>(R.id.imgToolbarLogo).contentDescription = context.getString(R.string.jornal_digital)
                ContextCompat.getDrawable(context, R.drawable.ic_zh_edicao_digital)
            }

            LogoToolbar.PIONEIRO -> {
                findViewById<ImageView>(R.id.imgToolbarLogo).contentDescription = context.getString(R.string.pioneiro)
                // Pioneiro switches to the mini logo on pages whose section path has more than one
                // segment.
                if (isSubOrDetail) {
                    ContextCompat.getDrawable(context, R.drawable.img_logo_mini_pio)
                } else {
                    ContextCompat.getDrawable(context, R.drawable.img_logo_pioneiro)
                }
            }

            LogoToolbar.OFERTAS -> {
                findViewById<ImageView>(R.id.imgToolbarLogo).contentDescription = context.getString(R.string.ofertas)
                ContextCompat.getDrawable(context, R.drawable.img_logo_ofertas)
            }

            LogoToolbar.PASSO_FUNDO -> {
                findViewById<ImageView>(R.id.imgToolbarLogo).contentDescription = context.getString(R.string.passo_fundo)
                ContextCompat.getDrawable(context, R.drawable.img_logo_passo_fundo)
            }

            LogoToolbar.BRAND_STUDIO -> {
                findViewById<ImageView>(R.id.imgToolbarLogo).contentDescription = context.getString(R.string.brand_studio)
                ContextCompat.getDrawable(context, R.drawable.img_logo_brand_studio)
            }

            else -> null
        }

        // A null drawable, from NONE or a failed resource lookup, hides the logo view entirely
        // instead of leaving the old image.
        drawable?.let {
            if (animate)
                findViewById<ImageView>(R.id.imgToolbarLogo).setVisibleWithFade(true)
            else findViewById<ImageView>(R.id.imgToolbarLogo).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.imgToolbarLogo).setImageDrawable(it)
        } ?: run { findViewById<ImageView>(R.id.imgToolbarLogo).visibility = View.GONE }
    }

    fun setTitle(
        title: String,
        newColor: Int? = null,
        animate: Boolean = true,
        teamSelected: TeamSelectedType = TeamSelectedType.NEITHER
    ) {
        // The title is slugified before comparison with the team titles, so an uppercase title
        // with spaces can still match.
        val isTeamTitle = matchesTeamTitle(teamSelected, title.slugify())
        // The programming title gets the melon color first. A later non-null newColor outside
        // columnist mode overrides it in updateTitleViews.
        if (title == "PROGRAMA\u00c7\u00c3O") findViewById<TextView>(R.id.txtToolbarTitle).setTextColor(ContextCompat.getColor(context, R.color.melon))
        updateTitleViews(isTeamTitle, title, newColor, animate)
    }

    /**
     * Only true when the selected team and the title agree. NEITHER never matches.
     */
    private fun matchesTeamTitle(teamSelected: TeamSelectedType, title: String) =
        (teamSelected == TeamSelectedType.TRICOLOR && TeamSelectedType.TRICOLOR.title == title)
                || (teamSelected == TeamSelectedType.COLORADO && TeamSelectedType.COLORADO.title == title)

    /**
     * Team titles use the separate Grenal view. The regular title is hidden by alpha 0 rather than
     * visibility, so it still takes layout space.
     */
    private fun updateTitleViews(isTeamTitle: Boolean, title: String, newColor: Int?, animate: Boolean) {
        if (isTeamTitle) {
            findViewById<TextView>(R.id.txtToolbarTitle).alpha = 0f
            findViewById<TextView>(R.id.txtToolbarTitleGrenal).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtToolbarTitleGrenal).text = title
            // In columnist mode the supplied color is dropped to keep the white columnist text.
            newColor?.let { if (!columnistMode) findViewById<TextView>(R.id.txtToolbarTitleGrenal).setTextColor(it) }
            if (animate) {
                findViewById<TextView>(R.id.txtToolbarTitleGrenal).setVisibleWithFade(true)
            } else findViewById<TextView>(R.id.txtToolbarTitleGrenal).alpha = 1f
        } else {
            // The non-team path hides the Grenal view, so switching back from a team page clears
            // it.
            findViewById<TextView>(R.id.txtToolbarTitleGrenal).visibility = View.GONE
            findViewById<TextView>(R.id.txtToolbarTitle).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtToolbarTitle).text = title
            newColor?.let { if (!columnistMode) findViewById<TextView>(R.id.txtToolbarTitle).setTextColor(it) }
            if (animate) {
                findViewById<TextView>(R.id.txtToolbarTitle).setVisibleWithFade(true)
            } else findViewById<TextView>(R.id.txtToolbarTitle).alpha = 1f
        }
    }

    /**
     * Sets only text and opacity on the regular title. Color, visibility and the Grenal view are
     * left as they were.
     */
    fun setTitle(title: SpannableString) {
        findViewById<TextView>(R.id.txtToolbarTitle).apply {
            text = title
            alpha = 1f
        }
    }

    private fun setupChildStyle(
        @DrawableRes backIcon: Int
    ) {
        findViewById<ImageView>(R.id.btnToolbarBack).contentDescription = context.getString(R.string.back)
        findViewById<ImageView>(R.id.btnToolbarBack).setImageDrawable(AppCompatResources.getDrawable(context, backIcon))
        // Falls back to the activity resolved from context when no listener is set. If neither
        // exists, the click does nothing.
        findViewById<ImageView>(R.id.btnToolbarBack).setOnClickListener { view ->
            backListener?.invoke() ?: context.getActivity()?.onBackPressed()
        }
    }

    /**
     * Called once the XML children exist, which is the earliest point the back button can be found
     * by id.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        setupChildStyle(R.drawable.ic_toolbar_back)
    }

    fun updateToolbarButton() {
    }

    /**
     * The icon drawable is always replaced, but it becomes visible only when notificationEnabled
     * is true.
     */
    fun showNotificationIcon(@DrawableRes notificationRes: Int) {
        findViewById<ImageView>(R.id.iconToolbarNotification).visibility = if (notificationEnabled) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.iconToolbarNotification).setImageDrawable(AppCompatResources.getDrawable(context, notificationRes))
    }

    fun setOnBackListener(listener: (() -> Unit)?) {
        this.backListener = listener
    }

    private fun tintIcons(oldIconColor: Int, newIconColor: Int, animate: Boolean, shouldTintLogo: Boolean) {
        // Collects ImageViews tagged "toolbar_color" once, so every color step of changeColor
        // reuses the same list.
        val viewsToBeAnimated = findViewById<LinearLayout>(R.id.layoutToolbarContent).findByTag("toolbar_color").filterIsInstance<ImageView>()
        // The callback receives each color produced from oldColor to newColor. The back button and
        // the tagged icons are tinted on every step, and the logo only when allowed.
        changeColor(
            oldColor = oldIconColor,
            newColor = newIconColor,
            animate = animate
        ) { newColor ->
            val color = ColorStateList.valueOf(newColor)
            if (shouldTintLogo) {
                findViewById<ImageView>(R.id.imgToolbarLogo).setTintColor(newColor)
            }
            ImageViewCompat.setImageTintList(findViewById<ImageView>(R.id.btnToolbarBack), color)
            viewsToBeAnimated.forEach { view ->
                ImageViewCompat.setImageTintList(view, color)
            }
        }
    }

    private fun animateBackgroundColor(oldBackgroundColor: Int, newBackgroundColor: Int, animate: Boolean) {
        // Both callers pass the same start and end color, so the background jumps straight to that
        // color.
        changeColor(
            oldColor = oldBackgroundColor,
            newColor = newBackgroundColor,
            animate = animate
        ) { newColor ->
            this.setBackgroundColor(newColor)
        }
    }

    fun hideNotificationIcon() {
        findViewById<ImageView>(R.id.iconToolbarNotification).visibility = View.GONE
    }

    fun removeIconTint() {
        // Clears the tint on the current logo drawable only. A logo set later carries no tint
        // unless tintIcons runs again.
        findViewById<ImageView>(R.id.imgToolbarLogo).drawable.setTintList(null)
    }

    /**
     * During inflation, before the content layout and title exist, children go to this layout
     * itself. Afterwards, every added view is placed inside layoutToolbarContent, using the given
     * index there.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (findViewById<LinearLayout>(R.id.layoutToolbarContent) != null && findViewById<TextView>(R.id.txtToolbarTitle) != null) {
            findViewById<LinearLayout>(R.id.layoutToolbarContent).addView(child, index, params)
        } else {
            super.addView(child, index, params)
        }
    }

    private fun applySportsTheme(
        data: ToolbarData,
        theme: SportsTheme,
        teamSelected: TeamSelectedType
    ) {
        // The theme background is applied without animation. Icons are then tinted white, and the
        // logo follows the same exclusions as in columnist mode.
        animateBackgroundColor(theme.toolbarBackgroundColor, theme.toolbarBackgroundColor, false)
        tintIcons(Color.WHITE, Color.WHITE, true, shouldTintLogo(resolveLogo(data.logoType)))
        // A null title becomes an empty string, so the visible title is cleared. The Grenal view
        // is still chosen when the slug matches the selected team.
        setTitle(data.title.orEmpty(), Color.WHITE, true, teamSelected)
    }
}
