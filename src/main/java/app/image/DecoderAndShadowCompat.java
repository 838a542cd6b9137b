/*
 * Static wrappers around platform setters. They set an ImageDecoder's allocator to
 * ALLOCATOR_SOFTWARE (1) and its memory policy to MEMORY_POLICY_LOW_RAM (0), and set a
 * BottomAppBar's spot and ambient shadow colors to 0, which is fully transparent.
 */
package app.image;

import android.graphics.ImageDecoder;

import com.google.android.material.bottomappbar.BottomAppBar;

public abstract class DecoderAndShadowCompat
{
    public static void useSoftwareAllocator(ImageDecoder imagedecoder)
    {
        imagedecoder.setAllocator(1);
    }

    public static void setLowMemoryPolicy(ImageDecoder imageDecoder) {
        imageDecoder.setMemorySizePolicy(0);
    }

    public static void resetSpotShadowColor(BottomAppBar bottomAppBar) {
        bottomAppBar.setOutlineSpotShadowColor(0);
    }

    public static void resetAmbientShadowColor(BottomAppBar bottomAppBar) {
        bottomAppBar.setOutlineAmbientShadowColor(0);
    }
}
