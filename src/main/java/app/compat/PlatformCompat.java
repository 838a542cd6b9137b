/*
 * Collects static one-line wrappers over platform and JDK calls: animator duration,
 * device-protected storage, audio routing listeners, MediaCodec crypto patterns, accessibility
 * actions, default-network callbacks, formatting locale, default-method reflection and
 * CompletableFuture completion. Two executor helpers add real logic. shutdownAndAwait stops an
 * ExecutorServiceWrapper and blocks until it terminates. shutdownIfRunning only requests shutdown
 * of a TerminableExecutor whose delegate is still running.
 */
package app.compat;

import android.animation.AnimatorSet;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioRouting;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.view.accessibility.AccessibilityNodeInfo;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;
import retrofit2.Response;

import executors.TerminableExecutor;


public abstract class PlatformCompat {
    public static long getTotalDuration(AnimatorSet animatorSet) {
        return animatorSet.getTotalDuration();
    }

    public static Context createDeviceProtectedStorageContext(Context context) {
        return context.createDeviceProtectedStorageContext();
    }

    public static AudioDeviceInfo getRoutedDevice(AudioRouting routing) {
        return routing.getRoutedDevice();
    }

    public static MediaCodec.CryptoInfo.Pattern createEmptyPattern() {
        // Zero encrypted and zero skipped blocks, meaning no pattern until setPatternBlocks
        // changes it.
        return new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    public static AccessibilityNodeInfo.AccessibilityAction getSetProgressAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS;
    }

    public static Class getCompletableFutureClass() {
        return CompletableFuture.class;
    }

    public static Locale.Category getFormatCategory() {
        return Locale.Category.FORMAT;
    }

    public static Locale getDefaultFormatLocale() {
        // This is the locale for number and date formatting, which can differ from the plain
        // Locale.getDefault().
        return Locale.getDefault(Locale.Category.FORMAT);
    }

    public static void removeOnRoutingChangedListener(AudioTrack track, AudioRouting.OnRoutingChangedListener listener) {
        track.removeOnRoutingChangedListener(listener);
    }

    public static void addOnRoutingChangedListener(AudioTrack track, AudioRouting.OnRoutingChangedListener listener, Handler handler) {
        track.addOnRoutingChangedListener(listener, handler);
    }

    /**
     * For example, 1 and 9 encrypt one block and leave the next nine clear, repeating.
     */
    public static void setPatternBlocks(MediaCodec.CryptoInfo.Pattern pattern, int encryptBlocks, int skipBlocks) {
        pattern.set(encryptBlocks, skipBlocks);
    }

    public static void setCryptoInfoPattern(MediaCodec.CryptoInfo info, MediaCodec.CryptoInfo.Pattern pattern) {
        info.setPattern(pattern);
    }

    public static void registerDefaultNetworkCallback(ConnectivityManager manager, ConnectivityManager.NetworkCallback callback) {
        manager.registerDefaultNetworkCallback(callback);
    }

    public static void completeFuture(CompletableFuture future, Object value) {
        future.complete(value);
    }

    public static void completeFutureExceptionally(CompletableFuture future, Throwable e) {
        future.completeExceptionally(e);
    }

    /**
     * Same as completeFutureExceptionally, but typed for a Retrofit HTTP error.
     */
    public static void completeWithHttpException(CompletableFuture future, HttpException e) {
        future.completeExceptionally(e);
    }

    public static void completeWithResponse(CompletableFuture future, Response response) {
        future.complete(response);
    }

    public static boolean isDefaultMethod(Method method) {
        return method.isDefault();
    }

    public static void shutdownAndAwait(ExecutorServiceWrapper executorServiceWrapper) {
        // An executor that has already terminated is left alone; nothing is shut down or awaited.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M || (Object) executorServiceWrapper != ForkJoinPool.commonPool()) {
            boolean isTerminated = executorServiceWrapper.isTerminated();
            if (!isTerminated) {
                executorServiceWrapper.shutdown();
                boolean interrupted = false;
                // Waits in one-day slices, so an interrupt is the only way to end a wait early.
                while (!isTerminated) {
                    try {
                        isTerminated = executorServiceWrapper.awaitTermination(1, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        // Only the first interrupt cancels running tasks with shutdownNow(); later
                        // interrupts are swallowed, and waiting continues until termination.
                        if (!interrupted) {
                            executorServiceWrapper.shutdownNow();
                            interrupted = true;
                        }
                    }
                }
                if (interrupted) {
                    // Restores the interrupt that was swallowed in the loop, so callers still see
                    // it.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public static void shutdownIfRunning(TerminableExecutor terminableExecutor) {
        // Unlike shutdownAndAwait, this checks the delegate's state and does not wait for running
        // tasks to finish.
        if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.M || (Object) terminableExecutor != ForkJoinPool.commonPool())
                && !terminableExecutor.delegate.isTerminated()) {
            terminableExecutor.shutdown();
            // Returns normally once the executor has been shut down.
            return;
        }
    }

    public static boolean isImportantForAccessibility(AccessibilityNodeInfo info) {
        return info.isImportantForAccessibility();
    }
}
