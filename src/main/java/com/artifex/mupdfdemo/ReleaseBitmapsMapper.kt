/*
 * Casts the view passed to this mapper to MuPDFView and releases its bitmaps.
 */
package com.artifex.mupdfdemo

import android.view.View

class ReleaseBitmapsMapper : ReaderView.ViewMapper() {
    override fun applyToView(view: View) {
        (view as MuPDFView).releaseBitmaps()
    }
}
