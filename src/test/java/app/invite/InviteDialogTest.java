package app.invite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.base.R;
import com.free.base.invite.InviteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.prefs.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class InviteDialogTest {

    private static View tile(InviteDialog dialog, String text) {
        RecyclerView grid = dialog.findViewById(R.id.recyclerView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.tv_local_app_name);
            if (text.contentEquals(name.getText())) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no tile " + text);
    }

    @Test
    public void copyPutsTheLinkWithCodeAndChannelOnTheClipboard() {
        AppSettings.saveInviteCode("K7Q2");
        Activity host = Robolectric.buildActivity(InviteActivity.class).setup().get();
        InviteDialog dialog = InviteDialog.showInviteDialog(host);
        shadowOf(Looper.getMainLooper()).idle();

        tile(dialog, "Copy link").performClick();
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Call me for free with this app: https://play.google.com/store/apps/details?id="
                        + host.getPackageName() + "&referrer=K7Q2_3",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void anInstalledMailAppGetsOneTileThatLaunchesIt() {
        ComponentName gmail = new ComponentName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
        ComponentName gmailAlt = new ComponentName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmailExternal");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        for (ComponentName c : new ComponentName[]{gmail, gmailAlt}) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(c);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(c, filter);
        }
        AppSettings.saveInviteCode("K7Q2");
        Activity host = Robolectric.buildActivity(InviteActivity.class).setup().get();
        InviteDialog dialog = InviteDialog.showInviteDialog(host);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = dialog.findViewById(R.id.recyclerView);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            texts.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_local_app_name)).getText().toString());
        }
        assertEquals("[Email, SMS, Copy link, More]", texts.toString());

        tile(dialog, "Email").performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(gmail, started.getComponent());
        assertEquals(Intent.ACTION_SEND, started.getAction());
        assertEquals(true, started.getStringExtra(Intent.EXTRA_TEXT).endsWith("&referrer=K7Q2_1"));
    }
}
