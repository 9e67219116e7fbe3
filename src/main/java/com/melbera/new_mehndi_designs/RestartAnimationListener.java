package com.melbera.new_mehndi_designs;

import android.animation.Animator;
import android.animation.AnimatorSet;

class RestartAnimationListener implements Animator.AnimatorListener{
    final ChainedAnimationListener chained;
    private final AnimatorSet set;

    RestartAnimationListener(ChainedAnimationListener chained,AnimatorSet set) {
        this.chained=chained;
        this.set=set;
    }

    public void onAnimationCancel(Animator animation) {
    }

    /**
     * Restarting set runs its listeners again, so with a ChainedAnimationListener on set the two
     * animations loop without end.
     */
    public void onAnimationEnd(Animator animation) {
        set.start();
    }

    public void onAnimationRepeat(Animator animation) {
    }

    public void onAnimationStart(Animator animation) {
    }

}
