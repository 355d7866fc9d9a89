/*
 * Stand-in for the MuPDF viewer's file picker (com.artifex.mupdfdemo.FilePicker), which can't be
 * had here. The real one picks a file for a form field; the stand-in pages have no form fields,
 * so no picker is ever asked for.
 */
package com.artifex.mupdfdemo;

public abstract class FilePicker {
    public interface FilePickerSupport {
        void performPickFor(FilePicker picker);
    }
}
