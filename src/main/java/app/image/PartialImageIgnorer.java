/*
 * Returns false for every partial image, which tells ImageDecoder to abort and throw the
 * DecodeException.
 */
package app.image;

import android.graphics.ImageDecoder;

public final class PartialImageIgnorer implements ImageDecoder.OnPartialImageListener
{

    public final boolean onPartialImage(ImageDecoder.DecodeException decodeexception)
    {
        return false;
    }
}
