/*
 * Stores a poster's audio assets under presHarvId, the ORMLite id of table audiodata and the Gson
 * key. The assets list is kept as one serialized column. Its Parcel form is the id, then the asset
 * count, then each asset's fields written inline with no separator, so a reader must take the
 * count first and then read that many assets.
 */
package com.velnevio.mydefaultpname.posters.audio

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.j256.ormlite.table.DatabaseTable

import factory.ModelFactory

import java.io.Serializable
import java.util.ArrayList

@SuppressLint("ParcelCreator")
@DatabaseTable(tableName = "audiodata")
data class Posters(
    @SerializedName("presHarvId")
    @DatabaseField(columnName = "presHarvId", id = true)
    val presHarvId: Int,
    @SerializedName("assets")
    @DatabaseField(columnName = "assets", dataType = DataType.SERIALIZABLE)
    @ForeignCollectionField()
    val assets: ArrayList<Assets> = arrayListOf<Assets>()
) : Parcelable, Serializable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(presHarvId)
    // The count must precede the items, because the reader has no other way to know where the list
    // ends; an empty list writes only 0.
    dest.writeInt(assets.size)
    assets.forEach {
      it.writeToParcel(dest, flags)
    }
  }

  /**
   * ModelFactory(0) must read the id, count and asset fields in exactly the order writeToParcel
   * writes them.
   */
  companion object {
    /**
     * Instance Creator:
     *      A Parcel should be read in the order it is written.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<Posters> = ModelFactory(0)
  }
}
