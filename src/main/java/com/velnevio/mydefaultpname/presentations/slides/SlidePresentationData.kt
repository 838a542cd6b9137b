/*
 * Holds one presentation's id and its list of speakers. It is stored in the slidedata table,
 * mapped from JSON by Gson, and passed between Android components as a Parcelable. Parceling
 * writes the id, then a speaker count, then each speaker through SlideSpeakerData's own
 * writeToParcel. CREATOR reads them back in that same order, so both sides must change together.
 */
package com.velnevio.mydefaultpname.presentations.slides

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable
import java.util.ArrayList

@DatabaseTable(tableName = "slidedata")
data class SlidePresentationData(
    @SerializedName("presHarvId")
    @field:DatabaseField(id = true, columnName = "presHarvId")
    var harvesterID: Int = 0,

    @SerializedName("speakers")
    @field:ForeignCollectionField
    @field:DatabaseField(dataType = DataType.SERIALIZABLE, columnName = "speakers")
    var speakers: ArrayList<SlideSpeakerData> = ArrayList()
) : Parcelable, Serializable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(harvesterID)

        // The count prefix tells createFromParcel how many speaker blocks follow; for two speakers
        // the parcel holds the id, the int 2, then two seven-field speaker records.
        dest.writeInt(speakers.size)
        for (s in speakers) {
            s.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SlidePresentationData> = object : Parcelable.Creator<SlidePresentationData> {
            override fun createFromParcel(parcel: Parcel): SlidePresentationData {
                val presentationData = SlidePresentationData()
                presentationData.harvesterID = parcel.readInt()

                // Starts a fresh list before appending, so each speaker read from the parcel is
                // added exactly once.
                presentationData.speakers = ArrayList()
                val speakerCount = parcel.readInt()
                for (i in 0 until speakerCount) {
                    val s: SlideSpeakerData =
                        SlideSpeakerData.CREATOR.createFromParcel(parcel)
                    presentationData.speakers.add(s)
                }

                return presentationData
            }

            override fun newArray(size: Int): Array<SlidePresentationData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
