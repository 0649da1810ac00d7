/*
 * Stand-in for com.google.android.gms.ads.AdView (play-services-ads, not served here in any
 * version). An ad service is not rebuilt: this is a plain view that, once loadAd is called, shows a
 * placeholder banner (a coloured bar reading "Ad"). No ad network is called. It can be declared in
 * layouts; ad attributes such as adSize and adUnitId are not read.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class AdView extends View {
    // Size of a standard banner, in dp.
    private static final int BANNER_WIDTH = 320;
    private static final int BANNER_HEIGHT = 50;

    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean loaded;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.rgb(0xFF, 0xC1, 0x07));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                getResources().getDisplayMetrics()));
    }

    /**
     * Ignores the request and fetches nothing; the SDK's loadAd requests an ad over the network.
     */
    public void loadAd(AdRequest adRequest) {
        loaded = true;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Like a banner, the view takes no room until an ad is loaded.
        float density = getResources().getDisplayMetrics().density;
        int width = loaded ? Math.round(BANNER_WIDTH * density) : 0;
        int height = loaded ? Math.round(BANNER_HEIGHT * density) : 0;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!loaded) return;
        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText("Ad", getWidth() / 2f, baseline, textPaint);
    }
}
