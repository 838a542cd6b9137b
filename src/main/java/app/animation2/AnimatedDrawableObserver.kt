package app.animation2

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.dispatch.ValueUtils

/**
 * Keeps an Animatable drawable running only while isStarted is true; two observers are equal when
 * they wrap the same ImageView.
 */
class AnimatedDrawableObserver(val imageView: ImageView) : DefaultLifecycleObserver {
    var isStarted = false

    /**
     * Used to update the animation based on the current lifecycle state.
     */
    fun updateAnimation() {
        // A drawable that is not Animatable, or null, leaves nothing to start or stop.
        val animatable = imageView.drawable as? Animatable ?: return

        if (isStarted)
            animatable.start()
        else
            animatable.stop()
    }

    /**
     * Sets a drawable to your image view.
     *
     * @param animatedDrawable The drawable to be set.
     */
    fun setAnimatedDrawable(animatedDrawable: Drawable?) {
        // Stop the current animatable if there is one.
        (imageView.drawable as? Animatable)?.stop()

        // Change the drawable.
        imageView.setImageDrawable(animatedDrawable)

        // Update the animation.
        updateAnimation()
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Not used
    }

    /**
     * Sets the flag before updating so updateAnimation starts the current drawable.
     */
    override fun onStart(owner: LifecycleOwner) {
        isStarted = true
        updateAnimation()
    }

    /**
     * Clears the flag first so updateAnimation stops the animation.
     */
    override fun onStop(owner: LifecycleOwner) {
        isStarted = false
        updateAnimation()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        ValueUtils.ignoreOwner(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        // Not used
    }

    override fun onPause(owner: LifecycleOwner) {
        // Not used
    }

    /**
     * Equality and hash follow imageView alone.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        return obj is AnimatedDrawableObserver && imageView == obj.imageView
    }

    override fun hashCode(): Int {
        return imageView.hashCode()
    }
}
