package com.melbera.new_mehndi_designs;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

/**
 * When the first set ends, this slides three views toward x = 0 in turn and then lets set start
 * again.
 */
class ChainedAnimationListener implements Animator.AnimatorListener{
    final MainActivity activity;
    private final AnimatorSet set;
    ChainedAnimationListener(MainActivity activity,AnimatorSet set) {
        this.activity=activity;
        this.set=set;
    }

    public void onAnimationCancel(Animator animation) {

    }

    public void onAnimationEnd(Animator animation) {
        // Each target is the current x scaled down: at x = 500 the first, second and third views
        // end at 5, 15 and 30.
        ValueAnimator val1 = ObjectAnimator.ofFloat(activity.firstAnimatedView, "x", activity.firstAnimatedView.getX(),activity.firstAnimatedView.getX()*0.01f);
        val1.setDuration(1000);
        val1.setRepeatCount(0);
        // REVERSE has no effect with a repeat count of 0, so each animator runs once.
        val1.setRepeatMode(ValueAnimator.REVERSE);
        val1.setInterpolator(new DecelerateInterpolator());
        ValueAnimator val2 = ObjectAnimator.ofFloat(activity.secondAnimatedView, "x", activity.secondAnimatedView.getX(),activity.secondAnimatedView.getX()*0.03f);
        val2.setDuration(1000);
        val2.setRepeatCount(0);
        val2.setRepeatMode(ValueAnimator.REVERSE);
        val2.setInterpolator(new DecelerateInterpolator());
        ValueAnimator val3 = ObjectAnimator.ofFloat(activity.thirdAnimatedView, "x", activity.thirdAnimatedView.getX(),activity.thirdAnimatedView.getX()*0.06f);
        val3.setDuration(1000);
        val3.setRepeatCount(0);
        val3.setRepeatMode(ValueAnimator.REVERSE);
        val3.setInterpolator(new DecelerateInterpolator());
        AnimatorSet s = new AnimatorSet();
        // The order is third, second, first view, each 1000 ms, so the sequence takes 3 s.
        s.playSequentially(val3,val2,val1);
        s.start();
        // Adding the listener after start still works, because it only acts when the whole
        // sequence ends.
        s.addListener(new RestartAnimationListener(this,set));

    }
    public void onAnimationRepeat(Animator animation) {
    }
    public void onAnimationStart(Animator animation) {
    }

}
