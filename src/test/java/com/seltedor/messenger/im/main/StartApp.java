/*
 * Overrides the show hook that AppStartTest calls once for each screen it reaches, so every
 * screen's visible texts are printed and only the screens named "splash" and "main" are also drawn
 * into PNG files. The texts are gathered by a depth-first walk that goes into a view group only
 * when the group itself is visible.
 */
package com.seltedor.messenger.im.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command (`mvn -q test -Dtest='StartApp#theFirstStart*'`; no suite runs it, its
 * name fits no test pattern): the first start of AppStartTest, with the backend stand-in running,
 * printing each screen's texts and drawing the splash and the main screen into
 * target/start-splash.png and target/start-main.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppStartTest {

    @Override
    protected void show(String name, View root) throws Exception {
        System.out.println("[" + name + "] " + String.join(" | ", texts(root)));
        if (name.equals("splash") || name.equals("main")) {
            // The bitmap takes the root's laid-out size, so the screen must already be measured
            // and laid out; a zero width or height makes Bitmap.createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start-" + name + ".png")) {
                // PNG compression is lossless, so 100 is only the quality argument the call
                // requires.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** The texts of the text views (buttons too) on the screen under the view, in layout order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Empty text views are skipped, and so are views whose getGlobalVisibleRect returns false,
        // i.e. views clipped entirely off screen.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        // A group that is not VISIBLE hides its whole subtree, and each group's own text comes
        // before its children's in the list.
        if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
