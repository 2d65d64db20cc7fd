/*
 * Slides a view horizontally from one full display width off screen back to its laid-out position,
 * easing to a stop.
 */
package com.syletia.laquesis.surveys.utits;

import android.content.res.Resources;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class SlideAnimator {

    /**
     * Reads system resources, so the width is that of the whole display in pixels, not of the
     * view's window.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static void slideInView(View view, boolean directionToLeft) {
        final int screenWidth = getScreenWidth();

        // With directionToLeft true and a 1080-pixel width, the view starts at +1080 and moves
        // left to 0 over 700 ms; with false it starts at -1080.
        float x = directionToLeft ? screenWidth : -screenWidth;

        view.setTranslationX(x);
        view.animate()
                .translationX(0)
                .setInterpolator(new DecelerateInterpolator(3f))
                .setDuration(700)
                .start();
    }
}
