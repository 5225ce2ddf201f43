package com.mirolor.polymerization.helper

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ScaleXSpan

/**
 * Pads a label such as "联系人:" so that labels of different lengths take the same width and line
 * up: the missing width is spread evenly between the characters before the trailing colon.
 */
object AlignedTextUtils {

    /**
     * @param text  the label, usually ending with a colon
     * @param width the width to fill, counted in characters
     * @return the label itself when it already has at least [width] characters
     */
    @JvmStatic
    fun justifyString(text: String, width: Int): CharSequence {
        val label = text.trimEnd(':', '：')
        val extra = width - text.length
        if (extra <= 0 || label.isEmpty()) {
            return text
        }
        // Each gap is one ideographic space (one character wide) scaled to its share of the
        // missing width. A one-character label gets all of it after the character.
        val gaps = Math.max(label.length - 1, 1)
        val builder = SpannableStringBuilder()
        for (i in label.indices) {
            builder.append(label[i])
            if (i < label.length - 1 || label.length == 1) {
                val start = builder.length
                builder.append('\u3000')
                builder.setSpan(ScaleXSpan(extra.toFloat() / gaps), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        builder.append(text.substring(label.length))
        return builder
    }
}
