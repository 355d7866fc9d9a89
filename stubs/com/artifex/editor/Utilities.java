/*
 * Stand-in for the SmartOffice editor's utilities (com.artifex.editor.Utilities), which can't be
 * had here.
 */
package com.artifex.editor;

public final class Utilities {
    private Utilities() {
    }

    /**
     * The handlers for data leaving the app (save as, share, print, open in). The stand-in
     * DocumentView offers none of those actions, so there are none.
     */
    public static Object getDataLeakHandlers() {
        return null;
    }
}
