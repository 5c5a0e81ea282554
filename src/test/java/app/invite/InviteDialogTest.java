/*
 * Checks the invite dialog's share grid. The test registers a mail app with two share activities
 * in the shadow package manager, saves an invite code and opens the dialog over InviteActivity. It
 * then reads the tile labels and taps tiles to inspect the started intents. Each shared text ends
 * with a referrer built from the invite code, an underscore and the tile's channel number.
 */
package app.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.base.R;
import com.free.base.invite.InviteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

import app.prefs.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class InviteDialogTest {

    @Test
    public void eachTileSharesItsOwnWayWithItsChannel() throws Exception {
        // A mail app with two share activities: one Email tile, which launches the first.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        ComponentName gmail = new ComponentName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
        ComponentName gmailAlt = new ComponentName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmailExternal");
        // Both activities get the same SEND text/plain filter, so a query for text shares matches
        // both of them.
        for (ComponentName c : new ComponentName[]{gmail, gmailAlt}) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(c);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(c, filter);
        }
        AppSettings.saveInviteCode("K7Q2");
        InviteDialog dialog = InviteDialog.showInviteDialog(Robolectric.buildActivity(InviteActivity.class).setup().get());
        // Idling lets the grid lay out its children before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = dialog.findViewById(R.id.recyclerView);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            texts.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_local_app_name)).getText().toString());
        }
        // The labels follow grid order, which fixes the tile positions 0 to 3 used by the clicks
        // below.
        assertEquals("[Email, SMS, Copy link, More]", texts.toString());

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        grid.getChildAt(0).performClick();
        Intent mail = app.getNextStartedActivity();
        assertEquals(gmail, mail.getComponent());
        // The channel number is the tile position plus one: Email is 1, SMS is 2 and More is 4.
        // Copy link, at position 2, is not tapped.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("&referrer=K7Q2_1"));

        grid.getChildAt(1).performClick();
        Intent sms = app.getNextStartedActivity();
        // The action prefix is stripped, so the check reads as the short action name plus the
        // smsto: URI, which carries no number.
        assertEquals("SENDTO smsto:", sms.getAction().replace("android.intent.action.", "") + " " + sms.getData());
        assertTrue(sms.getStringExtra("sms_body").endsWith("&referrer=K7Q2_2"));

        grid.getChildAt(3).performClick();
        Intent chooser = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // More wraps the share intent in a chooser, so the text sits on the inner EXTRA_INTENT.
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("&referrer=K7Q2_4"));
    }
}
