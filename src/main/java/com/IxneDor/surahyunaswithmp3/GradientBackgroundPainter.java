/*
 * Cycles a view's background through an array of drawable resources. Each step fades from one
 * drawable to the next with a TransitionDrawable over a random 4000–5000 ms. A Handler callback
 * then starts the next step from the drawable just shown, wrapping at the end of the array. start
 * begins at indices 0 and 1, and stop clears every pending step.
 */
package com.IxneDor.surahyunaswithmp3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.Random;

public class GradientBackgroundPainter {

    /**
     * Inclusive bounds in milliseconds for each transition's duration.
     */
    private static final int MIN = 4000;
    private static final int MAX = 5000;

    private final Random random;
    private final View target;
    private final Context context;
    private final Handler handler;
    private final int[] drawables;

    public GradientBackgroundPainter(View target, int[] drawables) {
        this.target = target;
        this.drawables = drawables;

        random = new Random();
        handler = new Handler();
        // Drawables are loaded through the application context, not the view's own context.
        context = this.target.getContext().getApplicationContext();
    }

    public void start() {
        animate(0, 1, randInt(MIN, MAX));
    }

    public void stop() {
        // The null token removes every pending step; a transition already running is left to
        // finish.
        handler.removeCallbacksAndMessages(null);
    }

    private void animate(final int firstDrawable, int secondDrawable, final int duration) {
        // Wraps the last index back to 0; with a one-element array this gives 0 → 0.
        if (secondDrawable >= drawables.length) {
            secondDrawable = 0;
        }

        Drawable d1 = ContextCompat.getDrawable(context, drawables[firstDrawable]);
        Drawable d2 = ContextCompat.getDrawable(context, drawables[secondDrawable]);
        final TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{d1, d2});
        target.setBackgroundDrawable(transitionDrawable);
        // With cross-fade off, the first drawable stays opaque while the second fades in over it.
        transitionDrawable.setCrossFadeEnabled(false);
        transitionDrawable.startTransition(duration);

        final int localSecondDrawabel = secondDrawable;

        // The next step is posted exactly when this transition ends, so the steps chain without
        // overlap.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animate(localSecondDrawabel, localSecondDrawabel + 1, randInt(MIN, MAX));
            }
        }, duration);
    }

    private int randInt(int min, int max) {
        // nextInt(1001) + 4000 yields 4000 to 5000 inclusive.
        return random.nextInt((max - min) + 1) + min;
    }
}
