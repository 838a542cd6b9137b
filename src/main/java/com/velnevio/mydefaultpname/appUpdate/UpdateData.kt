package com.velnevio.mydefaultpname.appUpdate

/**
 * The app store check's answer for this platform; nothing in the app reads its fields yet.
 */
class UpdateData
