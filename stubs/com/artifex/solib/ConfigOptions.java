/*
 * Stand-in for the SmartOffice library's viewer options (com.artifex.solib.ConfigOptions), which
 * can't be had here. It only keeps the switches; the stand-in DocumentView offers none of the
 * editing, saving, sharing, printing or signing actions they gate.
 */
package com.artifex.solib;

/**
 * Each setter only stores its flag in a private field, and nothing in this class reads any flag
 * back, so no setting changes what the viewer does.
 */
public class ConfigOptions {
    private boolean usePersistentFileState;
    private boolean editingEnabled;
    private boolean saveAsEnabled;
    private boolean openInEnabled;
    private boolean shareEnabled;
    private boolean extClipboardInEnabled;
    private boolean extClipboardOutEnabled;
    private boolean printingEnabled;
    private boolean launchUrlEnabled;
    private boolean formFillingEnabled;
    private boolean formSigningFeatureEnabled;
    private boolean fullscreenEnabled;
    private boolean digitalSignaturesEnabled;
    private boolean pdfAnnotationEnabled;
    private boolean saveAsPdfEnabled;

    public void setUsePersistentFileState(boolean on) { usePersistentFileState = on; }
    public void setEditingEnabled(boolean on) { editingEnabled = on; }
    public void setSaveAsEnabled(boolean on) { saveAsEnabled = on; }
    public void setOpenInEnabled(boolean on) { openInEnabled = on; }
    public void setShareEnabled(boolean on) { shareEnabled = on; }
    public void setExtClipboardInEnabled(boolean on) { extClipboardInEnabled = on; }
    public void setExtClipboardOutEnabled(boolean on) { extClipboardOutEnabled = on; }
    public void setPrintingEnabled(boolean on) { printingEnabled = on; }
    public void setLaunchUrlEnabled(boolean on) { launchUrlEnabled = on; }
    public void setFormFillingEnabled(boolean on) { formFillingEnabled = on; }
    public void setFormSigningFeatureEnabled(boolean on) { formSigningFeatureEnabled = on; }
    public void setFullscreenEnabled(boolean on) { fullscreenEnabled = on; }
    public void setDigitalSignaturesEnabled(boolean on) { digitalSignaturesEnabled = on; }
    public void setPDFAnnotationEnabled(boolean on) { pdfAnnotationEnabled = on; }
    public void setSaveAsPdfEnabled(boolean on) { saveAsPdfEnabled = on; }
}
