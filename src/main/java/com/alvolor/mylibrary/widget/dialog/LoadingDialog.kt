/*
 * Shows a fixed loading layout in a DialogFragment that the user cannot dismiss.
 */
package com.alvolor.mylibrary.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.alvolor.mylibrary.R

/**
 * The loading dialog shown while a request runs (LoadingUtil).
 */
class LoadingDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Set each time the view is created, so back presses and outside taps never close the
        // dialog. Only code that dismisses the fragment can.
        isCancelable = false
        return inflater.inflate(R.layout.dialog_loading, container, false)
    }
}
