/*
 * Shows an error layout whose button acts like the system back key.
 */
package com.maven.zh.flipsdk.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.maven.zh.flipsdk.R

class ErrorFragment: Fragment() {

    /**
     * The lookup needs the view, so it must not be read before onCreateView returns.
     */
    private val btnError get() = requireView().findViewById<Button>(R.id.btnError)

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_error, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The view exists in onStart, so btnError can be read here. The listener is set again on
        // every start, replacing the earlier one.
        btnError.setOnClickListener(this::navigateBack)
    }

    private fun navigateBack(v: View) {
        requireActivity().onBackPressed()
    }
}
