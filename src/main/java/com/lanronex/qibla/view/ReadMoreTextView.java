/*
 * Keeps the caller's text in fullText and displays a version built by displayText. Collapsed, that
 * is the text cut at trimEnd followed by an ellipsis and a clickable label; expanded, it is the
 * full text followed by the other label. Every setter and each label click end in refresh, which
 * writes the derived text through super.setText, so fullText is never replaced by the displayed
 * version. Line mode depends on the measured width, so onSizeChanged rebuilds the text once the
 * width is known or changes.
 */
package com.lanronex.qibla.view;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.lanronex.qibla.R;

/**
 * TextView that shows a long text trimmed, followed by a "read more" link; the link expands the
 * text and a "read less" link collapses it again. It trims to trimLength characters, or to
 * trimLines lines once setTrimLines is called. Setting a new text collapses it.
 */
public class ReadMoreTextView extends AppCompatTextView {
    private static final String ELLIPSIS = "... ";

    private CharSequence fullText;
    private BufferType bufferType;
    private boolean ready;
    private boolean expanded;
    private boolean trimByLines;
    private int trimLength = 240;
    private int trimLines;
    private String collapsedText;
    private String expandedText;
    private int collapsedTextColor;
    private int expandedTextColor;

    public ReadMoreTextView(Context context) {
        this(context, null);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        collapsedText = context.getString(R.string.read_more);
        expandedText = context.getString(R.string.read_less);
        collapsedTextColor = ContextCompat.getColor(context, R.color.accent_color);
        expandedTextColor = collapsedTextColor;
        setMovementMethod(LinkMovementMethod.getInstance());
        // The superclass constructor can call setText before this class's fields are set up. Until
        // ready is true those calls pass straight through, and the refresh here rebuilds the
        // display from the text they stored.
        ready = true;
        refresh();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        fullText = text;
        bufferType = type;
        if (!ready) {
            super.setText(text, type);
            return;
        }
        expanded = false;
        refresh();
    }

    public void setCollapsedText(String collapsedText) {
        this.collapsedText = collapsedText;
        refresh();
    }

    public void setExpandedText(String expandedText) {
        this.expandedText = expandedText;
        refresh();
    }

    public void setCollapsedTextColor(int color) {
        collapsedTextColor = color;
        refresh();
    }

    public void setExpandedTextColor(int color) {
        expandedTextColor = color;
        refresh();
    }

    public void setTrimLines(int trimLines) {
        this.trimLines = trimLines;
        trimByLines = true;
        refresh();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Line trimming needs the width, which is only known after the first layout.
        if (trimByLines && w != oldw) {
            // post delays refresh until after the current layout pass, when getWidth returns the
            // new width.
            post(this::refresh);
        }
    }

    private void refresh() {
        // bufferType is null if no text has come through setText, so NORMAL is used instead.
        super.setText(displayText(), bufferType == null ? BufferType.NORMAL : bufferType);
    }

    private CharSequence displayText() {
        if (fullText == null || fullText.length() == 0) {
            return fullText;
        }
        int end = trimEnd();
        if (end < 0) {
            return fullText;
        }
        if (expanded) {
            return appendToggle(fullText, " ", expandedText, expandedTextColor);
        }
        return appendToggle(fullText.subSequence(0, end), ELLIPSIS, collapsedText, collapsedTextColor);
    }

    /**
     * Index at which the collapsed text is cut, or -1 when the whole text fits.
     */
    private int trimEnd() {
        if (!trimByLines) {
            // With the default trimLength of 240, a 300-character text is cut at 240, while a text
            // of exactly 240 characters is not cut.
            return fullText.length() > trimLength ? trimLength : -1;
        }
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Before the first layout the width is 0, so the text shows uncut until onSizeChanged
        // refreshes it.
        if (trimLines <= 0 || width <= 0) {
            return -1;
        }
        StaticLayout layout = new StaticLayout(fullText, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        if (layout.getLineCount() <= trimLines) {
            return -1;
        }
        int end = layout.getLineEnd(trimLines - 1) - (ELLIPSIS.length() + collapsedText.length() + 1);
        return Math.max(0, end);
    }

    private CharSequence appendToggle(CharSequence text, String separator, String label, final int color) {
        // The span covers only the label, from builder.length() - label.length() to the end, so
        // taps on the text itself do nothing. The LinkMovementMethod set in the constructor
        // delivers the taps to the span.
        SpannableStringBuilder builder = new SpannableStringBuilder(text).append(separator).append(label);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                expanded = !expanded;
                refresh();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, builder.length() - label.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
