/*
 * Base for Extended FAB animations, where subclasses supply a motion spec resource id and start,
 * end and skip hooks. createAnimator turns a MotionSpec into one AnimatorSet whose property
 * animators all start together. A spec stored in hideMotionSpec overrides the lazily loaded
 * showMotionSpec. The delegate field of the shared MultiRoleDelegate holds the animator that is
 * running, and clearCurrentAnimation empties it.
 */
package app.fab.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;

import app.checkin2.MultiRoleDelegate;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.ArrayList;

import com.google.android.material.animation.MotionSpec;

public abstract class AnimationCallback {
    /**
     * Loaded from getMotionSpecId on the first createAnimator call and reused after that, unless
     * hideMotionSpec is set.
     */
    public MotionSpec showMotionSpec;
    /**
     * When non-null, createAnimator uses this spec in place of showMotionSpec.
     */
    public MotionSpec hideMotionSpec;

    public final MultiRoleDelegate animationState;
    public final Context context;
    public final ArrayList listeners = new ArrayList<>();

    /**
     * The button that every animator built in createAnimatorSet targets; its context is kept in
     * context.
     */
    public final ExtendedFloatingActionButton fab2;

    public AnimationCallback(
            ExtendedFloatingActionButton fab, MultiRoleDelegate state) {
        this.fab2 = fab;
        this.context = fab.getContext();
        this.animationState = state;
    }

    /**
     * Creates the active Animator either using the current MotionSpec or with the default
     * resources.
     */
    public AnimatorSet createAnimator() {
        MotionSpec spec;
        if (hideMotionSpec != null) {
            spec = hideMotionSpec;
        } else {
            // The resource is parsed only once, and later calls reuse the cached spec.
            if (showMotionSpec == null) {
                showMotionSpec =
                        MotionSpec.createFromResource(context, getMotionSpecId());
            }
            spec = showMotionSpec;
        }
        return createAnimatorSet(spec);
    }

    /**
     * Animator resource id used to build showMotionSpec when no spec has been set yet.
     */
    public abstract int getMotionSpecId();


    public abstract boolean isAnimationSkipped();

    public abstract void onAnimationEnd();

    public abstract void onAnimationStart();

    public abstract void setCurrentAnimator(Animator animator);

    /**
     * Creates the corresponding Animator based on the given variable Extended FAB properties and the
     * target property values provided by the specified MotionSpec.
     */
    public final AnimatorSet createAnimatorSet(MotionSpec spec) {
        ArrayList<Animator> animators = new ArrayList<>();
        // A property gets an animator only if the spec defines values for it, so a spec with only
        // opacity yields a set holding one animator.
        if (spec.hasPropertyValues("opacity")) {
            animators.add(spec.getAnimator("opacity", this.fab2, View.ALPHA));
        }
        if (spec.hasPropertyValues("scale")) {
            // One scale value drives both axes, which gives two animators.
            animators.add(spec.getAnimator("scale", this.fab2, View.SCALE_Y));
            animators.add(spec.getAnimator("scale", this.fab2, View.SCALE_X));
        }
        if (spec.hasPropertyValues("width")) {
            animators.add(
                    spec.getAnimator("width", this.fab2, ExtendedFloatingActionButton.W));
        }
        if (spec.hasPropertyValues("height")) {
            animators.add(
                    spec.getAnimator("height", this.fab2, ExtendedFloatingActionButton.a0_3));
        }
        if (spec.hasPropertyValues("paddingStart")) {
            animators.add(
                    spec.getAnimator("paddingStart", this.fab2, ExtendedFloatingActionButton.b0));
        }
        if (spec.hasPropertyValues("paddingEnd")) {
            animators.add(
                    spec.getAnimator("paddingEnd", this.fab2, ExtendedFloatingActionButton.c0));
        }
        if (spec.hasPropertyValues("labelOpacity")) {
            // Label opacity goes through FabAnimationProperty in mode 0, which reads and writes
            // the alpha of the label text color.
            animators.add(
                    spec.getAnimator("labelOpacity", this.fab2,
                            new FabAnimationProperty(this)));
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        return set;
    }

    /** Clears the currently animating Animator. */
    public void clearCurrentAnimation() {
        // Only the reference is dropped; the animator is not cancelled here.
        this.animationState.delegate = null;
    }

}
