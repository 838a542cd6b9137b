/*
 * Holds colour settings as strings: one for the status bar, and a background and foreground pair
 * for each of qualifier, product and action tags. No colour format is checked here.
 */
package com.velnevio.mydefaultpname.config.velrivik

import com.google.gson.annotations.SerializedName

data class UiProps(
  @SerializedName("statusBarColorRgb")
  val statusBarColorRgb: String,
  @SerializedName("tagsQualifierBackground")
  val tagsQualifierBackground: String,
  @SerializedName("tagsQualifierForeground")
  val tagsQualifierForeground: String,
  @SerializedName("tagsProductBackground")
  val tagsProductBackground: String,
  @SerializedName("tagsProductForeground")
  val tagsProductForeground: String,
  @SerializedName("tagsActionBackground")
  val tagsActionBackground: String,
  @SerializedName("tagsActionForeground")
  val tagsActionForeground: String,
)
