package audio

import android.graphics.drawable.Drawable
import io.getstream.chat.android.ui.font.TextStyle
import layout.PaddingValues
import layout.SizeValues

/**
 * How the audio recording player of a chat message looks: sizes and paddings in pixels, the
 * drawables of its parts with their optional tints (null keeps the drawable's own colours), the
 * texts of the duration and the speed button, and the waveform's bar sizes and colours.
 */
data class AudioRecordPlayerStyle(
    val height: Int,
    val padding: PaddingValues,
    val backgroundDrawable: Drawable,
    val playbackProgressContainerSize: SizeValues,
    val playbackButtonSize: SizeValues,
    val playbackButtonPadding: PaddingValues,
    val playbackButtonElevation: Int,
    val playbackButtonBackground: Drawable?,
    val playbackButtonBackgroundTint: Int?,
    val progressBarDrawable: Drawable?,
    val progressBarDrawableTint: Int?,
    val progressBarSize: SizeValues,
    val playIconDrawable: Drawable?,
    val playIconDrawableTint: Int?,
    val pauseIconDrawable: Drawable?,
    val pauseIconDrawableTint: Int?,
    val durationTextViewSize: SizeValues,
    val durationTextMarginStart: Int,
    val durationTextStyle: TextStyle,
    val waveBarHeight: Int,
    val waveBarMarginStart: Int,
    val waveBarColorPlayed: Int,
    val waveBarColorFuture: Int,
    val scrubberDrawable: Drawable?,
    val scrubberDrawableTint: Int?,
    val scrubberWidthDefault: Int,
    val scrubberWidthPressed: Int,
    val isFileIconContainerVisible: Boolean,
    val fileIconContainerWidth: Int,
    val fileIconDrawable: Drawable?,
    val speedButtonTextStyle: TextStyle,
    val speedButtonBackground: Drawable?,
    val speedButtonBackgroundTint: Int?,
    val speedButtonSize: SizeValues,
    val speedButtonElevation: Int,
)
