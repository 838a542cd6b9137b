package app.gesture

import android.content.Intent
import android.content.IntentSender
import android.media.MediaDescription
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.ParcelableVolumeInfo
import android.support.v4.media.session.PlaybackStateCompat
import androidx.fragment.app.BackStackRecordState
import androidx.fragment.app.BackStackState
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentManagerState
import androidx.fragment.app.m1_2
import androidx.fragment.app.s1_2
import app.background.BundleHolder
import app.boxing.BoxedValue
import app.callback.CallbackConstants
import app.callback.CallbackHolder
import app.callback.ClientCallback
import app.callback.ClientCallbackProxy
import activityresult.IntentSenderRequest
import activityresult.ScanResult
import cache2.BitmapKey
import com.velnevio.mydefaultpname.feed.FeedData
import com.velnevio.mydefaultpname.posters.audio.Assets
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.Month
import com.google.android.material.datepicker.d_2
import com.google.android.material.slider.BaseSlider
import com.google.android.material.slider.h
import com.google.firebase.perf.util.Timer

/**
 * One Parcelable.Creator serves many types, and `id` selects the type. newArray and
 * createFromParcel must map each id to the same type, and ids outside 0 to 28 build Assets.
 */
class AssetsParcelCreatorFactory(@JvmField val id: Int) : Parcelable.Creator<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        return when (id) {
            0 -> arrayOfNulls<LeadEntityDecorator>(size)
            1 -> arrayOfNulls<MediaBrowserCompat.MediaItem?>(size)
            2 -> arrayOfNulls<MediaDescriptionCompat?>(size)
            3 -> arrayOfNulls<MediaMetadataCompat?>(size)
            4 -> arrayOfNulls<RatingCompat?>(size)
            5 -> arrayOfNulls<MediaSessionCompat.QueueItem?>(size)
            6 -> arrayOfNulls<MediaSessionCompat.ResultReceiverWrapper?>(size)
            7 -> arrayOfNulls<MediaSessionCompat.Token?>(size)
            8 -> arrayOfNulls<ParcelableVolumeInfo?>(size)
            9 -> arrayOfNulls<PlaybackStateCompat?>(size)
            10 -> arrayOfNulls<BackStackRecordState?>(size)
            11 -> arrayOfNulls<BackStackState?>(size)
            12 -> arrayOfNulls<FragmentManager.LaunchedFragmentInfo?>(size)
            13 -> arrayOfNulls<FragmentManagerState?>(size)
            14 -> arrayOfNulls<m1_2?>(size)
            15 -> arrayOfNulls<s1_2?>(size)
            16 -> arrayOfNulls<CallbackHolder?>(size)
            17 -> arrayOfNulls<BundleHolder?>(size)
            18 -> arrayOfNulls<FeedData?>(size)
            19 -> arrayOfNulls<CalendarConstraints?>(size)
            20 -> arrayOfNulls<d_2?>(size)
            21 -> arrayOfNulls<Month?>(size)
            22 -> arrayOfNulls<BaseSlider.SliderState?>(size)
            23 -> arrayOfNulls<h?>(size)
            24 -> arrayOfNulls<Timer?>(size)
            25 -> arrayOfNulls<ScanResult?>(size)
            26 -> arrayOfNulls<IntentSenderRequest?>(size)
            27 -> arrayOfNulls<BitmapKey?>(size)
            28 -> arrayOfNulls<BoxedValue?>(size)
            else -> arrayOfNulls<Assets?>(size)
        } as Array<Any?>
    }

    /**
     * A Parcel carries no field names, so each branch must read fields in exactly the order and
     * with the same types the matching writer used. One misread shifts every later read.
     */
    override fun createFromParcel(source: Parcel): Any? {
        when (id) {
            0 -> {
                val dest = LeadEntityDecorator()
                // The flag is stored as a byte, and only the value 1 reads as true.
                dest.flag = source.readByte() == 1.toByte()
                dest.first = source.readInt()
                dest.second = source.readInt()
                dest.third = source.readInt()
                dest.fourth = source.readInt()
                dest.fifth = source.readInt()
                dest.sixth = source.readInt()
                return dest
            }
            1 -> {
                return MediaBrowserCompat.MediaItem(source)
            }
            2 -> {
                // This stays null when the framework description reads as null.
                var result: Any? = null
                val description =
                    MediaDescription.CREATOR.createFromParcel(source) as MediaDescription?
                if (description != null) {
                    val mediaId = description.getMediaId()
                    val title = description.getTitle()
                    val subtitle = description.getSubtitle()
                    val desc = description.getDescription()
                    val icon = description.getIconBitmap()
                    val iconUri = description.getIconUri()
                    var extras = description.getExtras()
                    var mediaUri: Uri? = null
                    if (extras != null) {
                        android.support.v4.media.session.g_2.e(extras)
                        // The media URI may travel inside the extras bundle under this key.
                        mediaUri =
                            extras.getParcelable("android.support.v4.media.description.MEDIA_URI")
                    }
                    if (mediaUri != null) {
                        // When the URI came from the extras, both helper keys are removed. If they
                        // were the only two entries, the extras are treated as having been null.
                        if (extras!!.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                            && extras.size() == 2
                        ) {
                            extras = null
                        } else {
                            extras!!.remove("android.support.v4.media.description.MEDIA_URI")
                            extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                        }
                    }
                    // This falls back to the framework's own media URI when the extras did not
                    // carry one.
                    if (mediaUri == null) {
                        mediaUri = description.getMediaUri()
                    }
                    val descCompat = MediaDescriptionCompat(
                        mediaId, title, subtitle, desc, icon, iconUri, extras, mediaUri
                    )
                    // The framework object is kept alongside the compat copy.
                    descCompat.mDescriptionFwk = description
                    result = descCompat
                }
                return result
            }
            3 -> {
                return MediaMetadataCompat(source)
            }
            4 -> {
                val ratingStyle = source.readInt()
                val rating = source.readFloat()
                return RatingCompat(ratingStyle, rating)
            }
            5 -> {
                return MediaSessionCompat.QueueItem(source)
            }
            6 -> {
                val dest = MediaSessionCompat.ResultReceiverWrapper()
                dest.mResultReceiver = ResultReceiver.CREATOR.createFromParcel(source)
                return dest
            }
            7 -> {
                // A null class loader makes readParcelable use the default loader.
                val token = source.readParcelable<Parcelable?>(null)
                return MediaSessionCompat.Token(token, null)
            }
            8 -> {
                val dest = ParcelableVolumeInfo()
                dest.volumeType = source.readInt()
                dest.controlType = source.readInt()
                dest.maxVolume = source.readInt()
                dest.currentVolume = source.readInt()
                dest.audioStream = source.readInt()
                return dest
            }
            9 -> {
                return PlaybackStateCompat(source)
            }
            10 -> {
                return BackStackRecordState(source)
            }
            11 -> {
                return BackStackState(source)
            }
            12 -> {
                val ss = FragmentManager.LaunchedFragmentInfo()
                ss.mWho = source.readString()
                ss.mRequestCode = source.readInt()
                return ss
            }
            13 -> {
                val ss = FragmentManagerState()
                // These three defaults are all overwritten by the reads below.
                ss.mPrimaryNavActiveWho = null
                ss.mBackStackStateKeys = ArrayList<String?>()
                ss.mBackStackStates = ArrayList<BackStackState?>()
                // Read order is: active, added, back stack, index, primary nav who, state keys,
                // states, launched fragments.
                ss.mActive = source.createStringArrayList()
                ss.mAdded = source.createStringArrayList()
                ss.mBackStack = source.createTypedArray(BackStackRecordState.CREATOR)
                ss.mBackStackIndex = source.readInt()
                ss.mPrimaryNavActiveWho = source.readString()
                ss.mBackStackStateKeys = source.createStringArrayList()
                ss.mBackStackStates = source.createTypedArrayList(BackStackState.CREATOR)
                ss.mLaunchedFragments =
                    source.createTypedArrayList(FragmentManager.LaunchedFragmentInfo.CREATOR)
                return ss
            }
            14 -> {
                return m1_2(source)
            }
            15 -> {
                val ss = s1_2(source)
                ss.b = source.readString()
                return ss
            }
            16 -> {
                val holder = CallbackHolder()
                // A null binder leaves the holder's callback null.
                val b = source.readStrongBinder()
                val interfaceVersion = CallbackConstants.interfaceVersion
                var callback: ClientCallback? = null
                if (b != null) {
                    // When the binder lives in this process, queryLocalInterface returns the local
                    // object and it is used directly. Otherwise, calls go through a proxy around
                    // the remote binder.
                    val iinterface = b.queryLocalInterface(ClientCallback.DESCRIPTOR)
                    callback = if ((iinterface != null) && (iinterface is ClientCallback)) {
                        iinterface
                    } else {
                        val proxy = ClientCallbackProxy()
                        proxy.remote = b
                        proxy
                    }
                }
                holder.callback = callback
                return holder
            }
            17 -> {
                // The returned value is the end position of this object's data, and the loop below
                // stops there.
                val SQ_FIELD_NUMBER = SafeParcelReader.validateObjectHeader(source)
                var bundle: Bundle? = null
                while (source.dataPosition() < SQ_FIELD_NUMBER) {
                    val header = SafeParcelReader.readHeader(source)
                    // Only field 2 is kept; every other field id is skipped, so extra fields added
                    // by a writer do not break reading.
                    when (SafeParcelReader.getFieldId(header)) {
                        2 -> bundle = SafeParcelReader.createBundle(source, header)
                        else -> {
                            SafeParcelReader.skipUnknownField(source, header)
                        }
                    }
                }
                // This throws if the reads ran past the end position given by the header.
                SafeParcelReader.ensureAtEnd(source, SQ_FIELD_NUMBER)
                return BundleHolder(bundle)
            }
            18 -> {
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
                // The boolean travels as an int, and any nonzero value reads as true.
                val h = source.readInt() != 0
                val prio = source.readInt()

                // The map is a count followed by that many key/value pairs. For example, a count
                // of 2 reads string, serializable, string, serializable. A negative count makes
                // the LinkedHashMap constructor throw IllegalArgumentException.
                val ArrSize = source.readInt()
                val promo: MutableMap<String?, Any?> = LinkedHashMap<String?, Any?>(
                    ArrSize
                )
                for (i in 0..<ArrSize) {
                    val k = source.readString()
                    val `val` = source.readSerializable()
                    promo.put(k, `val`)
                }

                val USos = source.createStringArrayList()
                val fax = source.createStringArray()

                // This uses the same count-prefixed layout, with one serializable per entry; a
                // negative count makes the ArrayList constructor throw.
                val arrS = source.readInt()
                val hook = ArrayList<Any?>(arrS)
                for (i in 0..<arrS) {
                    hook.add(source.readSerializable())
                }
                // The arguments follow the read order above, which must stay in step with the
                // writer.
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
                    promo,
                    USos,
                    fax,
                    hook
                )
                return dest
            }
            19 -> {
                // Read order is start, end, openAt, validator, then the year, although the
                // constructor takes validator before openAt.
                val start = source.readParcelable<Month?>(Month::class.java.getClassLoader())
                val end = source.readParcelable<Month?>(
                    Month::class.java.getClassLoader()
                )
                val openAt = source.readParcelable<Month?>(
                    Month::class.java.getClassLoader()
                )
                val validator =
                    source.readParcelable<d_2?>(d_2::class.java.getClassLoader())
                val openAtYear = source.readInt()
                return CalendarConstraints(start, end, validator, openAt, openAtYear)
            }
            20 -> {
                return d_2(source.readLong())
            }
            21 -> {
                // Two ints are read in sequence and passed in that order.
                return Month.create(source.readInt(), source.readInt())
            }
            22 -> {
                val state = BaseSlider.SliderState(source)
                state.valueFrom = source.readFloat()
                state.valueTo = source.readFloat()
                state.values = ArrayList<Float?>()
                source.readList(
                    state.values, Float::class.java.getClassLoader()
                )
                state.stepSize = source.readFloat()
                // Only the first element of the boolean array is used. A null array throws
                // NullPointerException, and an empty one throws ArrayIndexOutOfBoundsException.
                state.hasFocus = source.createBooleanArray()!![0]
                return state
            }
            23 -> {
                return h(source)
            }
            24 -> {
                return Timer(
                    source.readLong(), source.readLong()
                )
            }
            25 -> {
                // An int flag precedes the Intent. Zero means no Intent follows, and the second
                // argument is null.
                return ScanResult(
                    source.readInt(), if (source.readInt() != 0) Intent.CREATOR.createFromParcel(
                        source
                    ) else null
                )
            }
            26 -> {
                // A null IntentSender fails the non-null cast and throws; the Intent may be null.
                return IntentSenderRequest(
                    source.readParcelable<Parcelable?>(IntentSender::class.java.getClassLoader()) as IntentSender,
                    source.readParcelable(
                        Intent::class.java.getClassLoader()
                    ),
                    source.readInt(),
                    source.readInt()
                )
            }
            27 -> {
                // The name and every key and value must be non-null or `!!` throws. The map keeps
                // entries in the order they were read.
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
            28 -> {
                val value = BoxedValue(source)
                // The boxed Int is read with readValue, so it may be null.
                value.value = source.readValue(BoxedValue::class.java.getClassLoader()) as Int?
                return value
            }
            else -> {
                // The default layout is one int followed by two strings.
                return Assets(
                    source.readInt(), source.readString(), source.readString()
                )
            }
        }
    }
}
