package com.bumptech.glide

/** True when the text holds at least one character (as d_2.y). */
fun CharSequence?.hasText(): Boolean = d_2.y(this)

/** True when a stored flag is set: "1" or "true" (as d_2.x). */
fun String?.isTrueString(): Boolean = d_2.x(this)
