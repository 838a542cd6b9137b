package ui

import android.view.View
import app.ui.style.ViewUtils

/**
 * Collapses the view to no width and no height.
 */
fun View.setZeroSize() = ViewUtils.setZeroSize(this)
