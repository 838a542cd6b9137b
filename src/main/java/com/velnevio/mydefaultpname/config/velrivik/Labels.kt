/*
 * Holds display text read from JSON by Gson. The keys "Qualifier", "Product" and "Action" are
 * capitalised while their properties are not. Renaming a property therefore must keep its
 * SerializedName.
 */
package com.velnevio.mydefaultpname.config.velrivik

import com.google.gson.annotations.SerializedName

data class Labels (
        @SerializedName("scanHead")
        val scanHead: String,
        @SerializedName("informationHtml")
        val informationHtml: String,
        @SerializedName("checkinNoInternetHelp")
        val checkinNoInternetHelp: String,
        @SerializedName("Qualifier")
        val qualifier: String,
        @SerializedName("Product")
        val product: String,
        @SerializedName("Action")
        val action: String,
        @SerializedName("getLicenseTitle")
        val getLicenseTitle: String,
        @SerializedName("getLicenseInstructions")
        val getLicenseInstructions: String,
        @SerializedName("getLicenseButtonTitle")
        val getLicenseButtonTitle: String,
)
