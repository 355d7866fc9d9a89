/*
 * Stand-in for the MuPDF viewer's page adapter (com.artifex.mupdfdemo.MuPDFPageAdapter), which
 * can't be had here: one MuPDFPageView per view index of the stand-in MuPDFCore (PDFBox).
 */
package com.artifex.mupdfdemo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class MuPDFPageAdapter extends BaseAdapter {
    private final Context context;
    private final MuPDFCore core;

    /**
     * filePickerSupport is ignored in this stub; the MuPDF viewer hands it on to each page view.
     */
    public MuPDFPageAdapter(Context context, FilePicker.FilePickerSupport filePickerSupport, MuPDFCore core) {
        this.context = context;
        this.core = core;
    }

    @Override
    public int getCount() {
        return core == null ? 0 : core.countPages();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MuPDFPageView view = convertView instanceof MuPDFPageView
                ? (MuPDFPageView) convertView : new MuPDFPageView(context, core);
        view.setPage(position);
        return view;
    }
}
