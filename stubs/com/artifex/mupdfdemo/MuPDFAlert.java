/*
 * Stand-in for the MuPDF viewer's document alert (com.artifex.mupdfdemo.MuPDFAlert), which can't
 * be had here. Alerts come from a document's JavaScript; the stand-in MuPDFCore (PDFBox) runs none,
 * so none is ever made.
 */
package com.artifex.mupdfdemo;

public class MuPDFAlert {
    public enum IconType { Error, Warning, Question, Status }

    public enum ButtonPressed { None, Ok, Cancel, No, Yes }

    public enum ButtonGroupType { Ok, OkCancel, YesNo, YesNoCancel }

    public String title;
    public String message;
    public IconType iconType;
    public ButtonGroupType buttonGroupType;
    public ButtonPressed buttonPressed;
}
