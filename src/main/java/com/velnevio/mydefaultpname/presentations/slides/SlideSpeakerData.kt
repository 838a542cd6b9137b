/*
 * Describes one speaker's slide and handout PDF file names, their versions, the slide count and a
 * slidesAudio value, mapped from JSON by Gson and stored through ORMLite column annotations. The
 * same seven fields, in the same order, drive equals, hashCode, writeToParcel and CREATOR. A field
 * added to one of these must be added to all four to keep equality and parceling consistent.
 */
package com.velnevio.mydefaultpname.presentations.slides

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import java.io.Serializable

data class SlideSpeakerData(
    @SerializedName("speakerHarvId")
    @field:DatabaseField(columnName = "speakerHarvId")
    var id: Int = 0,

    @SerializedName("handoutVersion")
    @field:DatabaseField(columnName = "handoutVersion")
    var handoutVersion: Int = 0,

    @SerializedName("slideCount")
    @field:DatabaseField(columnName = "slideCount")
    var slideCount: Int = 0,

    @SerializedName("slideVersion")
    @field:DatabaseField(columnName = "slideVersion")
    var slideVersion: Int = 0,

    @SerializedName("slidePdfFilename")
    @field:DatabaseField(columnName = "slidePdfFilename")
    var slidePdfFileName: String = "",

    @SerializedName("handoutPdfFileName")
    @field:DatabaseField(columnName = "handoutPdfFileName")
    var handoutPdfFileName: String = "",

    @SerializedName("slidesAudio")
    @field:DatabaseField(columnName = "slidesAudio")
    var slidesAudio: Int = 0
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only objects of exactly this class can match; a null other gives a null class here and
        // returns false.
        if (javaClass != other?.javaClass) return false

        other as SlideSpeakerData

        if (id != other.id) return false
        if (handoutVersion != other.handoutVersion) return false
        if (slideCount != other.slideCount) return false
        if (slideVersion != other.slideVersion) return false
        if (slidePdfFileName != other.slidePdfFileName) return false
        if (handoutPdfFileName != other.handoutPdfFileName) return false
        if (slidesAudio != other.slidesAudio) return false

        return true
    }

    /**
     * Starts at 0 and folds in each field with a multiplier of 31, using the same fields as equals
     * so equal objects hash alike; with id 1, every other int 0 and both strings empty, the result
     * is 31^6 = 887503681, and larger values wrap around in Int arithmetic.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + id
        result = 31 * result + handoutVersion
        result = 31 * result + slideCount
        result = 31 * result + slideVersion
        result = 31 * result + slidePdfFileName.hashCode()
        result = 31 * result + handoutPdfFileName.hashCode()
        result = 31 * result + slidesAudio
        return result
    }

    /**
     * The write order here is the read order CREATOR relies on; SlidePresentationData also calls
     * this to embed each speaker in its own parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(handoutVersion)
        dest.writeInt(slideCount)
        dest.writeInt(slideVersion)
        dest.writeString(slidePdfFileName)
        dest.writeString(handoutPdfFileName)
        dest.writeInt(slidesAudio)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SlideSpeakerData> = object : Parcelable.Creator<SlideSpeakerData> {
            // Reads the fields in the order writeToParcel writes them
            override fun createFromParcel(parcel: Parcel): SlideSpeakerData {
                // The readString results fall back to an empty string so the non-null String
                // fields never receive null.
                return SlideSpeakerData(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<SlideSpeakerData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
