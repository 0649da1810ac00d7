/*
 * Image view that measures itself as a square whose side is the smaller of its measured width and
 * height.
 */
package nl.dorritro.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView which is always square.
 */
public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs the normal measurement first, so that the measured width and height are known
        // before the square side is chosen.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = this.getMeasuredWidth();
        // Takes the smaller side. Example: a measurement of 300 by 200 becomes 200 by 200, and 150
        // by 400 becomes 150 by 150.
        if (width > this.getMeasuredHeight()) {
            width = this.getMeasuredHeight();
        }
        setMeasuredDimension(width, width);
    }
}
