package com.alvolor.mylibrary.utils

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.alvolor.mylibrary.widget.dialog.LoadingDialog

object LoadingUtil {
    /**
     * A single dialog instance is shared by every caller and reused across show calls.
     */
    private var loadingDialog: DialogFragment? = null

    fun show(manager: FragmentManager) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog()
        }

        loadingDialog?.apply {
            // Skips the add if the dialog is attached, being removed, or added by a commit that has
            // not run yet (ft.add sets its tag at once), so repeated show calls don't add it twice.
            if (!isAdded && !isVisible && !isRemoving && tag == null) {
                val ft = manager.beginTransaction()
                ft.add(this, "loading")
                // Commits even after state is saved, so the add can be lost on restore.
                ft.commitAllowingStateLoss()
                ft.show(this)
            }
        }
    }

    fun hide() {
        loadingDialog?.dismiss()
    }

}
