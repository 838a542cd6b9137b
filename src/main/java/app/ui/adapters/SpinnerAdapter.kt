/*
 * Adapts a list of strings to spinner rows, and the two-argument constructor falls back to the
 * platform's simple spinner item layout.
 */
package app.ui.adapters

import android.content.Context
import android.widget.ArrayAdapter

/**
 * The text adapter of the lead form's spinners (pronouns, countries, states): one row a string,
 * in the given row layout or the platform's plain spinner row.
 */
class SpinnerAdapter(context: Context, resource: Int, items: List<String>) :
    ArrayAdapter<String>(context, resource, items) {

    constructor(context: Context, items: List<String>) :
        this(context, android.R.layout.simple_spinner_item, items)
}
