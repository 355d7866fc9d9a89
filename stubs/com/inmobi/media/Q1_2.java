/*
 * Stand-in for an internal class of the InMobi ads SDK (its video ad player's audio-focus
 * handling), which can't be had here. No InMobi ad plays, so there is no player to pause or resume.
 */
package com.inmobi.media;

public class Q1_2 {
    public static void a(Q1_2 player, int focusChange) {
    }
}
