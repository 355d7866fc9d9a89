package com.ixviZa.clean.presentation.activity

import androidx.appcompat.app.AppCompatActivity

/** The PDF reader (the reader's own issue writes it); the file lists open files here. */
class PdfActivity : AppCompatActivity()
