/*
 * Routes Animator lifecycle callbacks to one of many unrelated targets, chosen by an integer kind
 * fixed at construction, so one listener class serves several animation owners. Each callback
 * switches on kind, casts target to the type that kind expects, then updates its state or forwards
 * the event. Any kind a callback doesn't handle falls back to the adapter's empty default. A
 * target of the wrong type for its kind fails with ClassCastException only when that callback
 * fires.
 */
package app.animation

import actions.AnimatorAction
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import androidx.transition.Transition
import callbacks.ListenerRegistry
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.transformation.ExpandableTransformationBehavior
import com.nostra13.universalimageloader.core.e_2
import com.twitter.sdk.android.tweetui.internal.VideoControlView
import motion.TranslatedView
import playback.AnimationCallback
import playback.PlaybackState
import state.RotatingState
import state.StateListener

/** Animator listener whose callbacks act on [target] in the way selected by [kind]. */
class SwitchingAnimatorListener(val target: Any?, val kind: Int) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            // Kind 1 does nothing on start; its work happens in onAnimationEnd.
            1 -> {
            }
            4 -> {
                val listenerRegistry = target as ListenerRegistry
                // The listener list is copied before iterating, so a listener that adds or removes
                // listeners inside its callback does not disturb the loop.
                for (listener in ArrayList(listenerRegistry.listeners)) {
                    (listener as StateListener).onStateStart(listenerRegistry)
                }
            }
            5 -> (target as AnimationCallback).onStart(animation)
            6 -> {
                val playbackState = target as PlaybackState
                // Kind 6 resets the controller with update(0, false), then records state 2 and
                // keeps the running animator so onAnimationEnd can clear it.
                playbackState.controller.update(0, false)
                playbackState.state = 2
                playbackState.animator = animation
            }
            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (kind) {
            9 -> {
                super.onAnimationRepeat(animation)
                (target as RotatingState).apply {
                    // Advances to the next frame and wraps at the end: with 3 frames, index 2
                    // becomes (2 + 1) % 3 = 0. The dirty flag marks the change for whoever reads
                    // this state.
                    index = (index + 1) % config.frames.size
                    dirty = true
                }
            }
            else -> super.onAnimationRepeat(animation)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            // Only kind 5 reacts to cancel. Animator calls onAnimationEnd after a cancel, so kind
            // 5 targets receive onCancel followed by onEnd.
            5 -> (target as AnimationCallback).onCancel()
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            1 -> (target as AnimatorAction).invoke(animation)
            2 -> (target as ExpandableTransformationBehavior).c = null
            3 -> {
                (target as Transition).m()
                // Removing this listener after the first end means a reused animator will not call
                // m() again.
                animation.removeListener(this)
            }
            4 -> {
                val listenerRegistry = target as ListenerRegistry
                for (listener in ArrayList(listenerRegistry.listeners)) {
                    (listener as StateListener).onStateEnd(listenerRegistry)
                }
            }
            5 -> (target as AnimationCallback).onEnd()
            6 -> {
                val playbackState = target as PlaybackState
                // Kind 6 returns the state to 0 and drops the animator reference stored at start.
                playbackState.state = 0
                playbackState.animator = null
            }
            7 -> (target as e_2).apply {
                // Clears c only while it still refers to the animation that ended, so a newer
                // animator assigned in the meantime is kept.
                if (c as ValueAnimator? == animation) {
                    c = null
                }
            }
            8 -> (target as TranslatedView).apply {
                // Both the view's own translation and the applied translation are reset to zero.
                view.translationY = 0.0f
                applyTranslation(0.0f)
            }
            10 -> (target as VideoControlView).apply {
                // INVISIBLE keeps the view's layout space. Alpha is restored to 1 so the next time
                // the view is shown it is fully opaque.
                visibility = View.INVISIBLE
                alpha = 1.0f
            }
            11 -> (target as HideBottomViewOnScrollBehavior<*>).o = null
            12 -> (target as SideSheetBehavior<*>).apply {
                // After the hidden state is set, layout is requested on the object from x.get()
                // when that object is non-null.
                x(SideSheetBehavior.STATE_HIDDEN)
                x?.let {
                    if (it.get() != null) {
                        it.get()?.requestLayout()
                    }
                }
            }
            13 -> (target as BottomSheetBehavior<*>).apply {
                // Same pattern as kind 12: set the hidden state, then request layout on the object
                // from m0.get() if there is one.
                L(BottomSheetBehavior.STATE_HIDDEN)
                m0?.let {
                    if (it.get() != null) {
                        it.get()?.requestLayout()
                    }
                }
            }
            else -> super.onAnimationEnd(animation)
        }
    }
}
