/*
 * A Boolean callback whose body ignores its argument and does nothing.
 */
package com.artifex.mupdfdemo

object BookMarksCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }
}
