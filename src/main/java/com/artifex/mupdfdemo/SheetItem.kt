package com.artifex.mupdfdemo

/** A row of `pdfPopup`: one item of the menu shown over selected text. */
data class SheetItem(val id: Long, val name: String)
