/*
 * Stand-in for the SmartOffice library's MuPDF document (com.artifex.solib.MuPDFDoc), which can't
 * be had here. It is the stand-in fitz Document, so it hands on to PDFBox.
 */
package com.artifex.solib;

import com.artifex.mupdf.fitz.Document;

import java.io.File;
import java.io.IOException;

public class MuPDFDoc extends Document {
    private MuPDFDoc(File file) throws IOException {
        super(file);
    }

    /** Opens the PDF at path; null when there is no path or the file is no readable PDF. */
    public static MuPDFDoc openFile(String path) {
        if (path == null) return null;
        try {
            return new MuPDFDoc(new File(path));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
