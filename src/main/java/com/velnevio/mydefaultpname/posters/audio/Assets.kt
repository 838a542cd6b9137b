/*
 * Describes one audio asset, an int plus file and captions strings, readable from JSON by the Gson
 * names and passable by Parcel or Java serialization. writeToParcel writes the int first, then the
 * two strings, and CREATOR must read them back in that same order.
 */
package com.velnevio.mydefaultpname.posters.audio

import app.gesture.AssetsParcelCreatorFactory

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@SuppressLint("ParcelCreator")
data class Assets(
    @SerializedName("audio")
    val audio: Int,
    @SerializedName("audioFile")
    val audioFile: String,
    @SerializedName("captions")
    val captions: String
) : Parcelable, Serializable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(audio)
    dest.writeString(audioFile)
    dest.writeString(captions)
  }

  /**
   * CREATOR is an unchecked cast of the factory's result, so a mismatched type fails only at
   * runtime.
   */
  companion object {
    /**
     * Instance Creator:
     *      A Parcel should be read in the order it is written.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<Assets> = AssetsParcelCreatorFactory(29) as Parcelable.Creator<Assets>
  }
}
