/*
 * Drives the FAB toward the width, height and padding reported by targetLayout, and fades its
 * label in or out. createAnimator first rewrites the start and end values in the motion spec from
 * the button's current measures and then builds the set. setCurrentAnimator cancels any animator
 * still held in the shared state and stores the new one. onAnimationStart applies the target
 * layout size, onAnimationEnd sets the final size and padding, and isAnimationSkipped reports when
 * nothing should run.
 */
package app.fab.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.checkin2.MultiRoleDelegate;

import com.velnevio.avacme.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import com.google.android.material.animation.MotionSpec;

/** Handles animating between the shrunken and extended states. */
public final class ExtendedFabExpandCollapseAnimator extends AnimationCallback {
    /**
     * Same object as the inherited fab2.
     */
    public final ExtendedFloatingActionButton fab;

    /**
     * Supplies the end width, height and padding that createAnimator animates toward.
     */
    public final PresenterSyncWriter targetLayout;

    /**
     * Chooses the expand or collapse spec resource and the direction of the label fade.
     */
    public final boolean expanding;

    /**
     * @param fab the Extended FAB that we will modify during the animation.
     * @param state holds the currently running animator.
     * @param targetLayout the layout params to animate to
     * @param extending whether the FAB is being extended or shrunk.
     */
    public ExtendedFabExpandCollapseAnimator(
            ExtendedFloatingActionButton fab,
            MultiRoleDelegate state,
            PresenterSyncWriter targetLayout,
            boolean extending) {
        super(fab, state);
        this.fab = fab;
        this.targetLayout = targetLayout;
        this.expanding = extending;
    }

    @Override
    public AnimatorSet createAnimator() {
        MotionSpec spec;
        if (this.hideMotionSpec != null) {
            spec = this.hideMotionSpec;
        } else {
            if (this.showMotionSpec == null) {
                this.showMotionSpec =
                        MotionSpec.createFromResource(this.context, this.getMotionSpecId());
            }
            spec = this.showMotionSpec;
        }
        MotionSpec animatorSpec = spec;
        // Only the first PropertyValuesHolder of each property is retargeted, from the button's
        // current measure to the target's. For example, a button 56 px wide growing to 200 px
        // animates its width from 56 to 200.
        if (spec.hasPropertyValues("width")) {
            PropertyValuesHolder[] widthValues = spec.getPropertyValues("width");
            widthValues[0].setFloatValues(this.fab.getWidth(), this.targetLayout.getWidth());
            // The spec is the cached showMotionSpec or hideMotionSpec, so these writes change that
            // shared object and each call overwrites the values from the previous call.
            spec.setPropertyValues("width", widthValues);
        }
        if (spec.hasPropertyValues("height")) {
            PropertyValuesHolder[] heightValues = spec.getPropertyValues("height");
            heightValues[0].setFloatValues(this.fab.getHeight(), this.targetLayout.getHeight());
            spec.setPropertyValues("height", heightValues);
        }
        if (spec.hasPropertyValues("paddingStart")) {
            PropertyValuesHolder[] paddingStartValues = spec.getPropertyValues("paddingStart");
            paddingStartValues[0].setFloatValues(this.fab.getPaddingStart(),
                    this.targetLayout.getPaddingStart());
            spec.setPropertyValues("paddingStart", paddingStartValues);
        }
        if (spec.hasPropertyValues("paddingEnd")) {
            PropertyValuesHolder[] paddingEndValues = spec.getPropertyValues("paddingEnd");
            paddingEndValues[0].setFloatValues(this.fab.getPaddingEnd(),
                    this.targetLayout.getPaddingEnd());
            spec.setPropertyValues("paddingEnd", paddingEndValues);
        }
        if (spec.hasPropertyValues("labelOpacity")) {
            PropertyValuesHolder[] opacityValues = spec.getPropertyValues("labelOpacity");
            // Expanding fades the label from 0 to 1, and collapsing fades it from 1 to 0.
            float startOpacity = this.expanding ? 0.0f : 1.0f;
            float endOpacity = this.expanding ? 1.0f : 0.0f;
            opacityValues[0].setFloatValues(startOpacity, endOpacity);
            spec.setPropertyValues("labelOpacity", opacityValues);
        }
        return this.createAnimatorSet(animatorSpec);
    }

    @Override
    public int getMotionSpecId() {
        // Picks the expand or collapse change-size motion spec resource.
        return this.expanding ? R.animator.mtrl_extended_fab_change_size_expand_motion_spec : R.animator.mtrl_extended_fab_change_size_collapse_motion_spec;
    }

    @Override
    public void onAnimationStart() {
        // The stored animator reference is dropped first and is not cancelled.
        this.clearCurrentAnimation();
        this.fab.S = false;
        this.fab.setHorizontallyScrolling(false);
        ViewGroup.LayoutParams layoutParams = this.fab.getLayoutParams();
        if (layoutParams != null) {
            // The layout params take the target size as soon as the animation starts; if the
            // params are null this step is skipped.
            layoutParams.width = this.targetLayout.l().width;
            layoutParams.height = this.targetLayout.l().height;
        }
    }

    @Override
    public void setCurrentAnimator(Animator animator) {
        // Cancels an earlier animator still held in the shared state, so it does not keep running
        // beside the new one.
        if (this.animationState.delegate != null) {
            ((Animator) this.animationState.delegate).cancel();
        }
        this.animationState.delegate = animator;
        this.fab.R = this.expanding;
        this.fab.S = true;
        this.fab.setHorizontallyScrolling(true);
    }

    @Override
    public void onAnimationEnd() {
        this.fab.R = this.expanding;
        ViewGroup.LayoutParams layoutParams = this.fab.getLayoutParams();
        if (layoutParams != null) {

            // Only when collapsing are the current width and height saved into the button's U and
            // V fields before being replaced.
            if (!this.expanding) {
                this.fab.U = layoutParams.width;
                this.fab.V = layoutParams.height;
                layoutParams.width = this.targetLayout.l().width;
            } else {
                layoutParams.width = this.targetLayout.l().width;
            }

            layoutParams.height = this.targetLayout.l().height;
            // Start and end padding come from the target, while top and bottom keep the button's
            // own values.
            int paddingStart = this.targetLayout.getPaddingStart();
            int paddingTop = this.fab.getPaddingTop();
            int paddingEnd = this.targetLayout.getPaddingEnd();
            int paddingBottom = this.fab.getPaddingBottom();
            this.fab.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
            // requestLayout makes the new params and padding take effect on the next layout pass.
            this.fab.requestLayout();
        }
    }

    @Override
    public boolean isAnimationSkipped() {
        // No animation runs when field R already equals expanding, when field j is null, or when
        // the text is null or empty.
        return this.fab.R == this.expanding || this.fab.j == null || TextUtils.isEmpty(this.fab.getText());
    }

}
