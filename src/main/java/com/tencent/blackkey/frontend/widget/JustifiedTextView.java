/*
 * Text view that draws its own text, spreading each full line across the available width by adding
 * equal gaps between characters. onMeasure sets the height to a fixed line height times the
 * layout's line count. onDraw steps the baseline by that same line height, so the drawn lines fill
 * the measured height. The last line is drawn without justification and cut with an ellipsis if
 * too wide.
 */
package com.tencent.blackkey.frontend.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class JustifiedTextView extends AppCompatTextView {

    private int availableWidth;
    private int baseline;
    /**
     * When true and the text fits on one line, that line is justified instead of being treated as
     * a last line.
     */
    private boolean justifySingleLine = false;


    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isJustifySingleLine() {
        return justifySingleLine;
    }

    public void setJustifySingleLine(boolean justifySingleLine) {
        this.justifySingleLine = justifySingleLine;
    }

    @Override
    public void onLayout (boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    private static Iterable<String> codePoints(final String text) {
        return new CodePointIterable(text);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // The size from the width spec, later passed as the measured width.
        int heightSize = MeasureSpec.getSize(widthMeasureSpec);


        // Only when the height may wrap; an EXACTLY height keeps the super result.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
            Layout layout = getLayout();
            float linespacingExtra = layout.getSpacingAdd();



            float linespacingMultiplier1 = layout.getSpacingMultiplier();

            int textAreaHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
            // Example: ascent −30 and descent 10 give 40; with multiplier 1.2 and extra 4 the line
            // height is 52, so three lines measure 156 px.
            int lineHeight = (int) (linespacingExtra + linespacingMultiplier1 * textAreaHeight);

            int height = (lineHeight * layout.getLineCount());

            setMeasuredDimension(heightSize, height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint textPaint = getPaint();
        // TextView's own drawing is not called, so color and drawable state are copied onto the
        // paint here.
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();

        // Uses the larger of left/start and end/right padding on each side.
        availableWidth = getMeasuredWidth() -
                (Math.max(getPaddingLeft(), getPaddingStart()) + Math.max(getPaddingEnd(), getPaddingRight()));


        String contentString = getText().toString();

        baseline = 0;
        // The first baseline sits one text size below the top; each row then moves down by
        // lineHeight.
        baseline += getTextSize();

        final Layout layout = getLayout();
        if (layout == null) {
            return;
        }
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        float linespacingExtra = layout.getSpacingAdd();
        float linespacingMultiplier1 = layout.getSpacingMultiplier();

        int textAreaHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        int lineHeight = (int) (linespacingExtra + linespacingMultiplier1 * textAreaHeight);

        for (int row = 0; row < layout.getLineCount(); row++) {
            int lineStart = layout.getLineStart(row);
            int lineEnd = layout.getLineEnd(row);

            float desiredWidth = StaticLayout.getDesiredWidth(contentString, lineStart, lineEnd, getPaint());

            String line = contentString.substring(lineStart, lineEnd);
            // The last row is truncated to fit rather than justified, unless the text is a single
            // line and justifySingleLine is set.
            if (!(isJustifySingleLine() && layout.getLineCount() == 1) && row >= layout.getLineCount() - 1) {
                String truncatedLine = truncateToWidth(line, "…", textPaint, availableWidth);

                // Set the horizontal start position for the drawing to be center-aligned or padding if given.
                float x = getTextAlignment() == TEXT_ALIGNMENT_CENTER ?
                        (int) ((availableWidth - textPaint.measureText(truncatedLine)) / 2) :
                        Math.max(getPaddingLeft(), getPaddingStart());

                canvas.drawText(truncatedLine, x, baseline, textPaint);
            } else if (canJustify(line)) {
                drawJustifiedLine(canvas, row, line, desiredWidth);
            } else {
                // Lines that canJustify rejects are drawn at x = 0 without added spacing.
                canvas.drawText(line, 0, baseline, textPaint);
            }

            baseline += lineHeight;
        }
    }

    /**
     * Draws each code point separately, spreading the width left over after desiredWidth evenly
     * across the gaps between them. baseline must already point at this row.
     */
    private void drawJustifiedLine(Canvas canvas, int row, String line, float desiredWidth) {
        float xStart = Math.max(getPaddingLeft(), getPaddingStart());
        boolean hasIndent = hasIndent(line);
        String lineText = line;
        // A two-space indent is drawn as is and kept out of the gap spreading.
        if (hasIndent) {
            String indent = "  ";
            canvas.drawText(indent, xStart, baseline, getPaint());
            xStart += StaticLayout.getDesiredWidth(indent, getPaint());
            lineText = line.substring(2);
        }

        // The gap count is the code point count minus one, matching the drawing steps. Example:
        // width 300, desired 270 and 11 chars give 3px per gap.
        int wc = (lineText).codePointCount(0, lineText.length()) - 1;
        float blankWidth = (availableWidth - desiredWidth) / wc;
        for (String chars : codePoints(lineText.substring(0))) {
            float cw = StaticLayout.getDesiredWidth(chars, getPaint());
            canvas.drawText(chars, xStart, baseline, getPaint());
            xStart += cw + blankWidth;
        }
    }


    private static boolean hasIndent(String line) {
        // Requires more than three chars, so at least two remain once the indent is removed.
        return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
    }


    /**
     * A line ending in a newline closes a paragraph and is left unjustified; lines with tabs are
     * left unjustified too.
     */
    private static boolean canJustify(String line) {
        return line != null && line.length() != 0 && line.charAt(line.length() - 1) != '\n' && !line.contains("\t");
    }

    /**
     * Returns the text unchanged if it fits. Otherwise it drops chars from the end until the
     * prefix plus ellipsis fits, or returns an empty string if none does.
     */
    private static String truncateToWidth(String text, String ellipsisStr, Paint textPaint, float width) {
        int length = text.length();
        float ellipsisWidth = textPaint.measureText(ellipsisStr);
        if (textPaint.measureText(text, 0, length) <= width) {
            return text;
        }
        // Example: width 100, ellipsis 10 and 12 px per char: 8 chars need 106 and 7 need 94, so 7
        // chars plus the ellipsis are returned.
        while (--length > 0 && textPaint.measureText(text, 0, length) + ellipsisWidth > width) {}
        return length > 0 ? text.substring(0, length) + ellipsisStr : "";
    }
}
