package com.artifex.mupdfdemo

/** A row of `pdfPopup`: one item of the menu shown over selected text (the document screen's PopItem). */
typealias SheetItem = entities.PopItem
