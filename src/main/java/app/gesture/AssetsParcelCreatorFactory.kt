/*
 * Rebuilds app and library objects from a Parcel, and the integer id chosen per instance decides
 * which type it serves. newArray and createFromParcel switch on the same id. newArray returns an
 * all-null array of that id's type or throws, and createFromParcel either reads that type's fields
 * in a fixed order or throws. Only ids 18, 25, 26, 27 and every id outside 0–28 produce objects;
 * ids 1–9, 12 and 19 give arrays but throw when reading. Parcel reads are positional, so each
 * branch must consume values in exactly the order they were written.
 */
package app.gesture

import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.ParcelableVolumeInfo
import android.support.v4.media.session.PlaybackStateCompat
import androidx.fragment.app.FragmentManager
import activityresult.IntentSenderRequest
import activityresult.ScanResult
import cache2.BitmapKey
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.feed.FeedData
import com.velnevio.mydefaultpname.posters.audio.Assets
import com.google.android.material.datepicker.CalendarConstraints

/**
 * id is fixed at construction and is the only state, so one instance always serves one type in
 * both methods. Any id outside 0 to 28, including a negative one, falls to Assets.
 */
class AssetsParcelCreatorFactory(@JvmField val id: Int) : Parcelable.Creator<Any?> {

    /**
     * The cast to Array<Any?> is unchecked but holds because JVM reference arrays are covariant.
     * For example, id 18 with size 3 gives a FeedData? array of three nulls, and id 29 gives an
     * Assets? array. Ids 0, 10, 11, 13–17, 20–24 and 28 throw instead, and a negative size makes
     * arrayOfNulls throw NegativeArraySizeException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        return when (id) {
            0 -> throw UnsupportedOperationException("six-int saved state: library internals")
            1 -> arrayOfNulls<MediaBrowserCompat.MediaItem?>(size)
            2 -> arrayOfNulls<MediaDescriptionCompat?>(size)
            3 -> arrayOfNulls<MediaMetadataCompat?>(size)
            4 -> arrayOfNulls<RatingCompat?>(size)
            5 -> arrayOfNulls<MediaSessionCompat.QueueItem?>(size)
            6 -> arrayOfNulls<MediaSessionCompat.ResultReceiverWrapper?>(size)
            7 -> arrayOfNulls<MediaSessionCompat.Token?>(size)
            8 -> arrayOfNulls<ParcelableVolumeInfo?>(size)
            9 -> arrayOfNulls<PlaybackStateCompat?>(size)
            10 -> throw UnsupportedOperationException("BackStackRecordState: library internals")
            11 -> throw UnsupportedOperationException("BackStackState: library internals")
            12 -> arrayOfNulls<FragmentManager.LaunchedFragmentInfo?>(size)
            13 -> throw UnsupportedOperationException("FragmentManagerState: library internals")
            14 -> throw UnsupportedOperationException("fragment state: library internals")
            15 -> throw UnsupportedOperationException("fragment saved state: library internals")
            16 -> throw UnsupportedOperationException("support ResultReceiver binder holder: library internals")
            17 -> throw UnsupportedOperationException("Play services SafeParcel bundle holder: library internals")
            18 -> arrayOfNulls<FeedData?>(size)
            19 -> arrayOfNulls<CalendarConstraints?>(size)
            20 -> throw UnsupportedOperationException("date validator: library internals")
            21 -> throw UnsupportedOperationException("Month: library internals")
            22 -> throw UnsupportedOperationException("BaseSlider.SliderState: library internals")
            23 -> throw UnsupportedOperationException("slider state: library internals")
            24 -> throw UnsupportedOperationException("Timer: library internals")
            25 -> arrayOfNulls<ScanResult?>(size)
            26 -> arrayOfNulls<IntentSenderRequest?>(size)
            27 -> arrayOfNulls<BitmapKey?>(size)
            28 -> throw UnsupportedOperationException("boxed Int saved state: library internals")
            else -> arrayOfNulls<Assets?>(size)
        } as Array<Any?>
    }

    /**
     * Every branch either returns a new object or throws, so control never leaves the when without
     * a result. Ids 0–17, 19–24 and 28 throw UnsupportedOperationException before reading anything
     * from source.
     */
    override fun createFromParcel(source: Parcel): Any? {
        when (id) {
            0 -> throw UnsupportedOperationException("six-int saved state: library internals")
            1 -> throw UnsupportedOperationException("MediaBrowserCompat.MediaItem: library internals")
            2 -> throw UnsupportedOperationException("MediaDescriptionCompat: library internals")
            3 -> throw UnsupportedOperationException("MediaMetadataCompat: library internals")
            4 -> throw UnsupportedOperationException("RatingCompat: library internals")
            5 -> throw UnsupportedOperationException("MediaSessionCompat.QueueItem: library internals")
            6 -> throw UnsupportedOperationException("MediaSessionCompat.ResultReceiverWrapper: library internals")
            7 -> throw UnsupportedOperationException("MediaSessionCompat.Token: library internals")
            8 -> throw UnsupportedOperationException("ParcelableVolumeInfo: library internals")
            9 -> throw UnsupportedOperationException("PlaybackStateCompat: library internals")
            10 -> throw UnsupportedOperationException("BackStackRecordState: library internals")
            11 -> throw UnsupportedOperationException("BackStackState: library internals")
            12 -> throw UnsupportedOperationException("FragmentManager.LaunchedFragmentInfo: library internals")
            13 -> throw UnsupportedOperationException("FragmentManagerState: library internals")
            14 -> throw UnsupportedOperationException("fragment state: library internals")
            15 -> throw UnsupportedOperationException("fragment saved state: library internals")
            16 -> throw UnsupportedOperationException("support ResultReceiver binder holder: library internals")
            17 -> throw UnsupportedOperationException("Play services SafeParcel bundle holder: library internals")
            18 -> {
                // FeedData layout, in order: eight strings, one long, eighteen strings, an int
                // flag, an int priority, a counted map, a string list, a string array, then a
                // counted list of serializables. Any of the strings may come back null.
                val acc = source.readString()
                val audTokn = source.readString()
                val cusID = source.readString()
                val eventID = source.readString()
                val formID = source.readString()
                val freeTxt = source.readString()
                val geoTrgt = source.readString()
                val guid = source.readString()
                val lastM = source.readLong()
                val leadS = source.readString()
                val longT = source.readString()
                val pdf = source.readString()
                val qID = source.readString()
                val qTxt = source.readString()
                val qSec = source.readString()
                val qType = source.readString()
                val rspns = source.readString()
                val shareInf = source.readString()
                val sID = source.readString()
                val sectID = source.readString()
                val snippet = source.readString()
                val type = source.readString()
                val typeSec = source.readString()
                val url = source.readString()
                val vt = source.readString()
                val wrkflw = source.readString()
                val status = source.readString()
                // Any nonzero int reads as true, so 1 and -1 both give true; only 0 gives false.
                val h = source.readInt() != 0
                val prio = source.readInt()

                // The map arrives as a count followed by that many key/value pairs. LinkedHashMap
                // keeps the written order, and a repeated key overwrites the earlier value, so the
                // map can end up smaller than ArrSize. A count of 0 gives an empty map, and a
                // negative count makes the LinkedHashMap constructor throw
                // IllegalArgumentException.
                val ArrSize = source.readInt()
                val promo: MutableMap<String?, Any?> = LinkedHashMap<String?, Any?>(
                    ArrSize
                )
                for (i in 0..<ArrSize) {
                    val k = source.readString()
                    // Values go through readSerializable, so each written value must have been a
                    // Serializable or null.
                    val `val` = source.readSerializable()
                    promo.put(k, `val`)
                }

                // Both of these carry their own length prefix inside the parcel, unlike the map
                // and the hook list, which are read after a separate readInt count.
                val USos = source.createStringArrayList()
                val fax = source.createStringArray()

                // Uses the same count-then-items scheme as the map: 0 gives an empty list, and a
                // negative count throws from the ArrayList constructor.
                val arrS = source.readInt()
                val hook = ArrayList<Any?>(arrS)
                for (i in 0..<arrS) {
                    hook.add(source.readSerializable())
                }
                // Generic casts are erased at runtime, so the promo and hook casts in this call do
                // not check element types. A value of another type only fails later, where it is
                // used as AppUser.
                val dest = FeedData(
                    acc,
                    audTokn,
                    cusID,
                    eventID,
                    formID,
                    freeTxt,
                    geoTrgt,
                    guid,
                    lastM,
                    leadS,
                    longT,
                    pdf,
                    qID,
                    qTxt,
                    qSec,
                    qType,
                    rspns,
                    shareInf,
                    sID,
                    sectID,
                    snippet,
                    type,
                    typeSec,
                    url,
                    vt,
                    wrkflw,
                    status,
                    h,
                    prio,
                    promo as Map<String, AppUser>,
                    USos,
                    fax,
                    hook as List<AppUser>
                )
                return dest
            }
            19 -> throw UnsupportedOperationException("CalendarConstraints: library internals")
            20 -> throw UnsupportedOperationException("date validator: library internals")
            21 -> throw UnsupportedOperationException("Month: library internals")
            22 -> throw UnsupportedOperationException("BaseSlider.SliderState: library internals")
            23 -> throw UnsupportedOperationException("slider state: library internals")
            24 -> throw UnsupportedOperationException("Timer: library internals")
            // ScanResult layout is an int followed by an int flag. A nonzero flag means an Intent
            // follows and is read with Intent.CREATOR; 0 yields a null Intent and consumes nothing
            // more.
            25 -> {
                return ScanResult(
                    source.readInt(), if (source.readInt() != 0) Intent.CREATOR.createFromParcel(
                        source
                    ) else null
                )
            }
            // IntentSenderRequest layout is an IntentSender, a nullable Intent, then two ints,
            // with each parcelable read using its own class's loader. The first value is cast to
            // non-null IntentSender, so a null written there throws.
            26 -> {
                return IntentSenderRequest(
                    source.readParcelable<Parcelable?>(IntentSender::class.java.getClassLoader()) as IntentSender,
                    source.readParcelable(
                        Intent::class.java.getClassLoader()
                    ),
                    source.readInt(),
                    source.readInt()
                )
            }
            // BitmapKey layout is a name, a pair count, then key/value string pairs. The !! on the
            // name and on each key and value throws NullPointerException for any null written
            // there, and a repeated key keeps its last value.
            27 -> {
                val name = source.readString()!!
                val size = source.readInt()
                val existingValue: MutableMap<String, String> =
                    LinkedHashMap<String, String>(size)
                for (i in 0..<size) {
                    val k = source.readString()!!
                    val v = source.readString()!!
                    existingValue.put(k, v)
                }
                return BitmapKey(name, existingValue)
            }
            28 -> throw UnsupportedOperationException("boxed Int saved state: library internals")
            else -> {
                return Assets(
                    source.readInt(), source.readString(), source.readString()
                )
            }
        }
    }
}
