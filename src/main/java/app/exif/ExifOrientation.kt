package app.exif

/**
 * The orientation read from a JPEG's EXIF block: the rotation in degrees (0, 90, 180 or 270) and
 * whether the image is mirrored. The default is no rotation and no flip.
 */
class ExifOrientation @JvmOverloads constructor(
    @JvmField val rotation: Int = 0,
    @JvmField val flip: Boolean = false
)
