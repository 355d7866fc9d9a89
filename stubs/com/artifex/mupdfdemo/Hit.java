/*
 * Stand-in for the MuPDF viewer's tap result (com.artifex.mupdfdemo.Hit), which can't be had here.
 * The stand-in pages have no links, widgets or annotations to hit.
 */
package com.artifex.mupdfdemo;

public enum Hit { Nothing }
