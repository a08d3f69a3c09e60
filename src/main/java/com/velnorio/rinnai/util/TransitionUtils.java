package com.velnorio.rinnai.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Slide and scale effects for panels that are swapped in place. An "In" call makes the view
 * visible and an "Out" call hides it (GONE) at once; the animation still plays because a parent
 * keeps drawing a child while it has an animation.
 */
public class TransitionUtils {

    public static void LeftIn(Context context, View view) {
        slide(context, view, -1f, 0f, 0f, 0f, Animation.RELATIVE_TO_PARENT, View.VISIBLE);
    }

    public static void RightIn(Context context, View view) {
        slide(context, view, 1f, 0f, 0f, 0f, Animation.RELATIVE_TO_PARENT, View.VISIBLE);
    }

    public static void Leftout(Context context, View view) {
        slide(context, view, 0f, -1f, 0f, 0f, Animation.RELATIVE_TO_PARENT, View.GONE);
    }

    public static void RightOut(Context context, View view) {
        slide(context, view, 0f, 1f, 0f, 0f, Animation.RELATIVE_TO_PARENT, View.GONE);
    }

    /** Slides the view up from below its own bottom edge. */
    public static void BottomIn(Context context, View view) {
        slide(context, view, 0f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, View.VISIBLE);
    }

    public static void BottomOut(Context context, View view) {
        slide(context, view, 0f, 0f, 0f, 1f, Animation.RELATIVE_TO_SELF, View.GONE);
    }

    public static void ScaleIn(View view) {
        scale(view, 0f, 1f, View.VISIBLE);
    }

    public static void ScaleOut(View view) {
        scale(view, 1f, 0f, View.GONE);
    }

    /**
     * Moves the view horizontally from `from` to `to` pixels; the view keeps the final offset.
     */
    public static void TranslateX(View view, float from, float to) {
        ObjectAnimator.ofFloat(view, "translationX", from, to).start();
    }

    private static void slide(Context context, View view, float fromX, float toX, float fromY, float toY,
                              int type, int visibility) {
        TranslateAnimation animation = new TranslateAnimation(type, fromX, type, toX, type, fromY, type, toY);
        animation.setDuration(context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
        view.setVisibility(visibility);
        view.startAnimation(animation);
    }

    private static void scale(View view, float from, float to, int visibility) {
        ScaleAnimation animation = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(view.getResources().getInteger(android.R.integer.config_shortAnimTime));
        view.setVisibility(visibility);
        view.startAnimation(animation);
    }
}
