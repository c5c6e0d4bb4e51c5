package com.quamevan.jornais.feature.menu

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.quamevan.jornais.R
import com.quamevan.jornais.domain.services.Analytics
import com.quamevan.jornais.feature.main.ScreenNavigator
import com.quamevan.jornais.feature.menu.model.MenuItemUIModel

import kotlinx.android.synthetic.main.fragment_menu.*

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The side menu, the launcher's navigation drawer: the reader's row, the subscription offer and
 * the app's sections. Its links go through the navigator, and the drawer closes behind them.
 */
class MenuFragment : Fragment(), MenuListener {

    private val menuViewModel by viewModel<MenuViewModel>()
    private val screenNavigator: ScreenNavigator by inject()
    private val analytics: Analytics by inject()

    /**
     * The adapter holds this same list, so it is refilled in place and then notified.
     */
    private val items = mutableListOf<MenuItemUIModel>()
    private val adapter = MenuAdapter(items, this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_menu, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerMenu.layoutManager = LinearLayoutManager(requireContext())
        recyclerMenu.adapter = adapter
        menuViewModel.menu.observe(viewLifecycleOwner, Observer { render(it) })
        if (menuViewModel.menu.value == null) menuViewModel.fetchMenu()
    }

    override fun onResume() {
        super.onResume()
        // Back from the login or the subscription, the reader's rows may have changed.
        if (menuViewModel.menu.value != null) menuViewModel.refreshReader()
    }

    private fun render(rows: List<MenuItemUIModel>) {
        items.clear()
        items.addAll(rows)
        adapter.notifyDataSetChanged()
    }

    private fun open(url: String) {
        closeDrawer()
        screenNavigator.open(requireContext(), url)
    }

    private fun closeDrawer() {
        (view?.parent as? DrawerLayout)?.closeDrawers()
    }

    override fun onClickLink(url: String) {
        analytics.onOpenMenuItem(url)
        open(url)
    }

    override fun openLogin() = open(getString(R.string.login_url))

    override fun openSubscribe() = open(getString(R.string.subscribe_url))

    override fun openSubscribeWithGoogle() = open(getString(R.string.subscribe_url))

    override fun openProfile() = open(getString(R.string.profile_url))

    /**
     * Tells the reader that the subscription's payment is overdue; settling it opens the
     * subscription.
     */
    override fun openAlertOverdue() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.menu_overdue_title)
            .setMessage(R.string.menu_overdue_message)
            .setPositiveButton(R.string.menu_overdue_settle) { _, _ -> openSubscribe() }
            .setNegativeButton(R.string.menu_overdue_close, null)
            .show()
    }

    /**
     * The app appId when it is installed; otherwise its page (dataUrl), or its store page.
     */
    override fun openApp(appId: String, dataUrl: String?) {
        closeDrawer()
        val intent = requireContext().packageManager.getLaunchIntentForPackage(appId)
            ?: Intent(Intent.ACTION_VIEW, Uri.parse(dataUrl ?: getString(R.string.store_app_url, appId)))
        startActivity(intent)
    }
}
