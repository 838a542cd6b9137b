/*
 * Holds one presenter's details for a poster, and every field may be null, so readers must handle
 * missing values.
 */
package com.velnevio.mydefaultpname.posters

data class PosterPresenterModel(
  val presenterType: String?,
  val presenterName: String?,
  val presenterOrg: String?,
  val presenterUrl: String?,
  val firstName: String?,
  val middleName: String?,
  val lastName: String?,
  val pronouns: String?,
  val posterPresenterOrder: Int?
)
