package com.ixviZa.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * The bookmark list of a PDF (opened with extra "path"). Bare for now: the MuPDF reader's part of
 * the work writes it (its list, opening a page through aa.PageRestore, removing a bookmark).
 */
class BookMarkActivity : AppCompatActivity()
