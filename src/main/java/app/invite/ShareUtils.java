/*
 * Builds invite messages around a Play Store link whose referrer carries the invite code, and
 * sends them through the clipboard, a share intent, the system chooser or the default SMS app,
 * showing a short toast when a launch cannot happen.
 */
package app.invite;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;
import android.widget.Toast;

import com.free.base.R;
import com.free.base.helper.util.AppInfo2;
import com.free.base.helper.util.Utils;

public class ShareUtils {

    //复制到粘贴板
    public static void copyToClipboard(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A null clipboard service means the copy is skipped silently.
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText("Label", content);
            clipboard.setPrimaryClip(clip);
        }
    }

    //创建邀请链接
    public static String buildInviteText(String inviteCode) {
        String  shareUrl = "https://play.google.com/store/apps/details?id=" + AppInfo2.getPackageName() + "&referrer=" + inviteCode;
        return Utils.getApp().getString(R.string.invite_friend_message, shareUrl);
    }
    //创建邀请链接
    public static String buildChannelInviteText(String inviteCode,String channel) {
        // Code and channel are joined with an underscore and not URL-encoded: code AB12 and
        // channel wa give referrer=AB12_wa, and the link fills the invite_friend_message format
        // resource.
        String  shareUrl = "https://play.google.com/store/apps/details?id=" + AppInfo2.getPackageName() + "&referrer=" + inviteCode + "_" + channel;
        return Utils.getApp().getString(R.string.invite_friend_message, shareUrl);
    }

    public static Intent createShareIntent(Uri uri, String text) {
        Intent replyIntent = new Intent(Intent.ACTION_SEND);
        replyIntent.setType("text/plain");
        if (uri != null) {
            replyIntent.setType("image/*");
            replyIntent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        replyIntent.putExtra(Intent.EXTRA_TEXT, text);
        replyIntent.putExtra(Intent.EXTRA_SUBJECT, "share");
        return replyIntent;
    }

    //调用原生分享组件
    public static void shareViaChooser(Context context, Intent shareIntent, String chooserTitle, String shareLink) {
        try {
            // Modifies the passed intent in place, replacing its action, text and type before
            // wrapping it in the chooser.
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareLink);
            shareIntent.setType("text/plain");
            Intent chooserIntent = Intent.createChooser(shareIntent, chooserTitle);
            // The inner intent is checked for a handler; if none exists the chooser is not started
            // and a toast is shown instead.
            if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(chooserIntent);
            } else {
                Toast.makeText(context, "Operation failed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Operation failed.", Toast.LENGTH_SHORT).show();
        }
    }

    public static void sendSms(Context context, String scheme, String message) {
        // Any scheme other than "sms" makes this call do nothing.
        if ("sms".equals(scheme)) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            try {
                // Pinning the default SMS package skips the app picker; when none is set the
                // smsto: intent stays open to any handler.
                String mDefaultSmsApp = Telephony.Sms.getDefaultSmsPackage(context);
                if (mDefaultSmsApp != null) {
                    intent.setPackage(mDefaultSmsApp);
                }
                intent.putExtra("sms_body", message);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(context, context.getResources().getString(R.string.invite_no_sms_client), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
