/*
 * Sizes grid cells for a tag list. An item that is a Tag spans a width derived from the length of
 * its text, and any other item spans 100. The two tagKind values differ only in a few factors.
 */
package app.leads2

import androidx.recyclerview.widget.GridLayoutManager
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Tag
import kotlin.math.roundToInt
import rentatra.LeadTagAdapter

class TagSpanLookup(val tagsHolder: LeadTagAdapter, val tagKind: Int) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(i: Int): Int {
        return when (tagKind) {
            0 -> {
                tagsHolder.run {
                    // Non-Tag items take 100, which is wider than any Tag span because the Tag
                    // result never exceeds 90.
                    if (items[i] !is Tag) return@run 100
                    val length = (items[i] as Tag).tagText.orEmpty().length
                    // The checks run top down, so order matters. More than 30 characters is capped
                    // at 90, and empty or one-character text gets 16. A 3-character tag gets
                    // round(16.5)=17 because roundToInt rounds half up. A 10-character tag gets
                    // round(32.0)=32, and a 28-character tag gets round(72.8)=73.
                    when {
                        length > 30 -> 90
                        length < 2 -> 16
                        length > 25 -> (length * 2.6).roundToInt()
                        length < 5 -> (length * 5.5).roundToInt()
                        length < 8 -> (length * 3.6).roundToInt()
                        length < 13 -> (length * 3.2).roundToInt()
                        else -> (length * 2.8).roundToInt()
                    }
                }
            }
            else -> {
                tagsHolder.run {
                    if (items[i] !is Tag) return@run 100
                    val length = (items[i] as Tag).tagText.orEmpty().length
                    when {
                        length > 30 -> 90
                        length < 2 -> 16
                        length > 25 -> (length * 2.6).roundToInt()
                        length < 5 -> (length * 5.5).roundToInt()
                        // This factor (3.8 against 3.6) and the final 2.9 are the only differences
                        // from kind 0. A 6-character tag gets round(22.8)=23 here and
                        // round(21.6)=22 there.
                        length < 8 -> (length * 3.8).roundToInt()
                        length < 13 -> (length * 3.2).roundToInt()
                        else -> (length * 2.9).roundToInt()
                    }
                }
            }
        }

    }

}
