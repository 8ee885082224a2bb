/*
 * Wraps the whole text in a SpannableString with a LeadingMarginSpan, giving the first line and
 * later lines separate indents.
 */
package com.lanritor.xdsc.util;

import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;

/**
 * SpanUtils
 */
public class SpanUtils {

    /**
     * 应用前导空格 Span
     *
     * @param leadingMargin 首行缩进
     * @param afterLine 其余行缩进
     */
    public static SpannableString applyLeadingMargin(String text, int leadingMargin, int afterLine) {
        SpannableString spannableString = new SpannableString(text);
        LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(leadingMargin, afterLine);
        // The span covers index 0 to the text length. For example, margins (40, 0) indent each
        // paragraph's first line by 40 px and leave wrapped lines flush.
        spannableString.setSpan(span, 0, text.length(), 0);
        return spannableString;
    }
}
