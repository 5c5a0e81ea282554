/*
 * Checks, under Robolectric, that the invite screen shows a saved invite code and the share grid's
 * fixed entries. The code is saved before the activity is built, so the screen can read it during
 * setup. The main looper is then drained so that layout and adapter work the activity posted has
 * run before any view is read.
 */
package com.free.base.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.prefs.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    @Test
    public void showsTheInviteCodeAndTheShareGrid() {
        AppSettings.saveInviteCode("K7Q2");
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView code = activity.findViewById(R.id.tv_invite_code);
        assertEquals("Your invite code: K7Q2", code.getText().toString());
        TextView title = activity.findViewById(R.id.tv_invite_title);
        // Only the number in the title is checked, so the wording around it can change without
        // failing this test.
        assertTrue(title.getText().toString().contains("10,000"));

        // Nothing that takes a shared text is installed: SMS, copy and more remain, each under its text.
        RecyclerView grid = activity.findViewById(R.id.invite_app_recycler_view);
        // Labels are read from the grid's attached child views, so only rows the grid has bound
        // are seen, in their on-screen order.
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            labels.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_local_app_name)).getText().toString());
        }
        assertEquals("[SMS, Copy link, More]", labels.toString());
    }
}
