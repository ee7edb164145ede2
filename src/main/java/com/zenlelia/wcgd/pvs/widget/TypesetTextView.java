package com.zenlelia.wcgd.pvs.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class TypesetTextView
        extends AppCompatTextView
{

    public TypesetTextView(Context context) {
        super(context);
    }

    public TypesetTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypesetTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the text and then re-wraps it character by character to fit the view width.
     */
    public void setAdaptiveText(String text) {
        // Set first because adaptiveText reads the text back from the view. Before layout,
        // getWidth is 0 and the width goes to zero or below, so every character gets its own line.
        setText(text);
        setText(adaptiveText(this));
    }

    /**
     * @param textView the view whose text is wrapped to its content width
     */
    private String adaptiveText(TextView textView) {
        String content = textView.getText().toString();
        Paint textPaint = textView.getPaint();

        int complexWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        StringBuilder sb = new StringBuilder();
        // split into lines, empty ones included
        String[] lineArray = content.replaceAll("\r", "").split("\n", -1);
        for (String item : lineArray) {
            // If the current line fits in the width of the TextView, use the original data directly
            if (textPaint.measureText(item) <= complexWidth) {
                sb.append(item);
            } else {
                // The width of the current write
                float startPosition = 0;
                // Loop over the line of characters, computing the width of each character and appending it to the StringBuilder
                for (int i = 0; i != item.length(); ++i) {
                    char ch = item.charAt(i);
                    // Get the width of the currently cycled character. If the line would exceed the width of the TextView, it will be broken
                    float chWidth = textPaint.measureText(String.valueOf(ch));
                    startPosition += chWidth;
                    // A character is always kept on an empty line, so a too narrow width cannot loop forever
                    if (startPosition <= complexWidth || startPosition == chWidth)
                    {
                        sb.append(ch);
                    } else {
                        sb.append("\n");
                        startPosition = 0;
                        // Steps back so the same character is measured again as the first on the
                        // new line.
                        --i;
                    }
                }
            }
            // each original line ends with its own line break
            sb.append("\n");
        }
        // without the break after the last line
        return sb.substring(0, sb.length() - 1);
    }
}
