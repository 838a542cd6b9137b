/*
 * Turns the caption service descriptors inside an elementary stream's descriptor bytes into Media3
 * caption formats, and also acts as an RxJava BiFunction that wraps header and side-index lists,
 * together with the constructor's service list, in a LeadSideIndexMerger keyed by "Name". Parsing
 * walks the bytes as tag, length and body records. Records with other tags are skipped. Each
 * caption entry becomes one Format that carries its language, service number and, for CEA-708
 * only, one byte of initialization data.
 */
package app.velrivik

import androidx.media3.common.Format
import androidx.media3.extractor.ts.TsPayloadReader.EsInfo as DescriptorData
import io.reactivex.rxjava3.functions.BiFunction
import java.nio.charset.StandardCharsets
import java.util.Collections
import sideindex.LeadSideIndexMerger
import androidx.media3.common.util.ParsableByteArray as BitReader

class CaptionTrackCombiner(
    val serviceList: List<Any?>?,
) : BiFunction<List<Any?>, List<Any?>, Any> {
    // Reads caption service descriptors (tag 134) into formats; without one the stored list is returned.
    fun parseCaptionServices(descriptorData: DescriptorData): List<Any?>? {
        val reader = BitReader(descriptorData.descriptorBytes as ByteArray)
        var resultList: List<Any?>? = serviceList
        while (reader.bytesLeft() > 0) {
            val type = reader.readUnsignedByte()
            // The length byte is read first, so the position added to it is already past that
            // byte. The sum is the end of the body: a tag at 0 with length 6 at 1 gives 1 + 2...
            // more exactly, length 6 plus position 2 gives nextOffset 8.
            val nextOffset = reader.readUnsignedByte() + reader.position
            if (type != 134) {
                reader.setPosition(nextOffset)
                continue
            }
            val formats = ArrayList<Any?>()
            // Every tag-134 record replaces the result with a fresh list, so when several appear,
            // only the formats from the last one are returned.
            resultList = formats
            // Only the low five bits hold the entry count, so there are 0 to 31 entries. Each
            // entry takes six bytes: a three-byte label, a flags byte and two more bytes.
            val count = reader.readUnsignedByte() and 31
            for (i in 0 until count) {
                val label = reader.readString(3, StandardCharsets.UTF_8)
                val flags = reader.readUnsignedByte()
                // When the top bit is set, the entry is CEA-708 and its low six bits give the
                // service number (0–63). Otherwise it is CEA-608, and the channel is fixed at 1.
                val is708 = (flags and 128) != 0
                val serviceNumber: Int
                val mimeType: String
                if (is708) {
                    serviceNumber = flags and 63
                    mimeType = "application/cea-708"
                } else {
                    serviceNumber = 1
                    mimeType = "application/cea-608"
                }
                // Bit 0x40 of this byte decides whether the 708 initialization byte is 1 or 0. The
                // byte after it is skipped.
                val easyReader = reader.readUnsignedByte().toByte()
                reader.skipBytes(1)
                val initData: MutableList<ByteArray>? = if (is708) {
                    Collections.singletonList(
                        if ((easyReader.toInt() and 64) != 0) {
                            byteArrayOf(1)
                        } else {
                            byteArrayOf(0)
                        }
                    )
                } else {
                    null
                }
                formats.add(
                    Format.Builder()
                        .setSampleMimeType(mimeType)
                        .setLanguage(label)
                        .setAccessibilityChannel(serviceNumber)
                        .setInitializationData(initData)
                        .build()
                )
            }
            // Seeking to the recorded end, rather than trusting the entry loop, skips any bytes
            // left in the body that the entries did not consume.
            reader.setPosition(nextOffset)
        }
        return resultList
    }

    /**
     * Fails with a NullPointerException if the service list given at construction is null.
     */
    override fun apply(headerList: List<Any?>, sideIndexList: List<Any?>): Any {
        return LeadSideIndexMerger(serviceList!!, headerList, sideIndexList, "Name")
    }
}
