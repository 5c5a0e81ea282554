/*
 * Stand-in for the LikeButton library's LikeButton (no registry serves it): a plain toggle view drawn as
 * a star, filled amber when liked and an outline in grey when not. A tap flips the liked state and tells
 * the OnLikeListener; setLiked changes the state without telling it.
 */
package com.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class LikeButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private boolean liked;
    private OnLikeListener onLikeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setStrokeJoin(Paint.Join.ROUND);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                liked = !liked;
                // The star redraws at once. The library's button also plays its burst animation
                // when a tap likes it.
                invalidate();
                if (onLikeListener != null) {
                    if (liked) {
                        onLikeListener.liked(LikeButton.this);
                    } else {
                        onLikeListener.unLiked(LikeButton.this);
                    }
                }
            }
        });
    }

    public void setOnLikeListener(OnLikeListener listener) {
        onLikeListener = listener;
    }

    public void setLiked(boolean status) {
        liked = status;
        invalidate();
    }

    public boolean isLiked() {
        return liked;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float outer = Math.min(cx, cy) - paint.getStrokeWidth();
        float inner = outer * 0.4f;
        star.reset();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
        paint.setStyle(liked ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
        paint.setColor(liked ? 0xFFFFB300 : 0xFF9E9E9E);
        canvas.drawPath(star, paint);
    }
}
