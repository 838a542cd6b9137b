package com.velnevio.mydefaultpname.config.categories

/**
 * The event's categories as the config's category JSON lists them: a JSON array that Gson reads
 * straight into this list.
 */
class Categories : ArrayList<CategoryItem>()
