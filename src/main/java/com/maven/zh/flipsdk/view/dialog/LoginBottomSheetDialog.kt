/*
 * Shows a bottom-sheet dialog that hosts a fragment handed over through attachFragment, which must
 * be called before the dialog creates its dialog and view. onCreateView inflates the sheet layout
 * and puts that fragment into its container with the child fragment manager; with no fragment it
 * cancels the login through LoginUtil and dismisses. Only when a fragment is attached does the
 * show listener make the sheet background transparent and set a peek height of 1800 pixels.
 * Cancelling the sheet then calls the optional cancelClick callback.
 */
package com.maven.zh.flipsdk.view.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.maven.zh.flipsdk.util.LoginUtil

class LoginBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Called from onCancel after the superclass handling, so it fires when the sheet is cancelled,
     * not on a plain dismiss().
     */
    var cancelClick: (() -> Unit)? = null

    /**
     * Kept only in memory and never saved to the Bundle, so a recreated instance sees null and
     * takes the cancel-and-dismiss path.
     */
    private var fragment: Fragment? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (fragment != null) {
            dialog.setOnShowListener { dialogInterface ->
                with(dialog) {
                    // Get the View that represents the BottomSheet (FrameLayout)
                    val bottomSheet = findViewById<FrameLayout>(R.id.design_bottom_sheet)

                    // change background to transparent
                    bottomSheet!!.setBackgroundResource(android.R.color.transparent)

                    // Get the BottomSheetBehavior associated to the BottomSheet
                    val behavior = BottomSheetBehavior.from(bottomSheet)

                    //set the peek height
                    behavior.peekHeight = 1800
                }
            }
        }
        return dialog
    }

    fun attachFragment(fragment: Fragment) {
        this.fragment = fragment
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(com.maven.zh.flipsdk.R.layout.dialog_login_bottom_sheet, container)

        if (this.fragment != null) {
            // attach fragment
            childFragmentManager.beginTransaction().apply {
                // replace swaps out whatever the container holds; commit() is asynchronous, so the
                // child view appears once the transaction runs.
                replace(com.maven.zh.flipsdk.R.id.dialog_login_fragment_container, this@LoginBottomSheetDialog.fragment!!)
                commit()
            }
        } else {
            // Without content to show, the pending login is cancelled before closing so the caller
            // is not left waiting.
            LoginUtil.cancelLogin()
            dismiss()
        }

        return view
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelClick?.invoke()
    }
}
