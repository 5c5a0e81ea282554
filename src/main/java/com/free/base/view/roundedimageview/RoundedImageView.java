/*
 * Gives itself an oval outline matching its current bounds and turns on clipping to that outline,
 * so its content draws inside the oval; a square view gives a circle.
 */
package com.free.base.view.roundedimageview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView for round avatars: the image is clipped to the oval of the view.
 */
public class RoundedImageView extends AppCompatImageView {

    public RoundedImageView(Context context) {
        super(context);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The size is read from the view when the outline is built, so the outline follows
                // the view's size after layout.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        // Without clipping, the outline would shape only shadows, not the drawn image.
        setClipToOutline(true);
    }
}
