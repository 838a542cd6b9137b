package com.velnevio.mydefaultpname.config.tracks

/**
 * The event's tracks as the config's track JSON lists them: a JSON array that Gson reads
 * straight into this list.
 */
class Tracks : ArrayList<TrackItem>()
