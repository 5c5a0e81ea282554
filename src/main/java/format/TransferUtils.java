/*
 * Keeps the account uuid in one small file and moves it between devices. The file lives either in
 * a user-picked document tree, when AppSettings holds that tree's URI, or under the app's private
 * files as account/uuid. readAccount and writeAccount choose the location the same way, so once a
 * folder is saved the private copy goes unused. restore fetches the uuid for a transfer code and
 * saves it through writeAccount.
 */
package format;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.free.base.helper.util.SharedPrefs;
import com.free.base.helper.util.Utils;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.prefs.AppSettings;
import app.prefs.HttpClientHolder;
import okhttp3.Request;
import okhttp3.Response;
import okio.Okio;

/**
 * Account transfer. The account this device uses is named by the uuid in its account file; the
 * backend hands that uuid to whoever gives the account's transfer code, which restores the account
 * on the other device.
 */
public final class TransferUtils {

    private static File getAccountFile() {
        // Fixed relative path; its last segment, "uuid", is also the file name looked up in a
        // picked folder.
        return new File(Utils.getApp().getFilesDir(), "account/uuid");
    }

    /**
     * The folder the user picked at the first start's "Restore account", which then holds the
     * account file; null when none was picked and the file stays in the app's own files.
     */
    private static DocumentFile getPickedFolder() {
        return AppSettings.hasExternalUri() ? DocumentFile.fromTreeUri(Utils.getApp(), Uri.parse(AppSettings.getExternalUri())) : null;
    }

    /**
     * The uuid in the account file, "" when there is none yet.
     */
    public static String readAccount() {
        DocumentFile folder = getPickedFolder();
        DocumentFile picked = folder == null ? null : folder.findFile(getAccountFile().getName());
        // When a folder is picked but holds no account file, the stream is null and the result is
        // "", even if a private copy exists.
        try (InputStream in = picked != null ? Utils.getApp().getContentResolver().openInputStream(picked.getUri())
                : folder == null && getAccountFile().exists() ? new FileInputStream(getAccountFile()) : null) {
            // Trimmed so that a trailing newline or spaces in the file do not become part of the
            // uuid.
            return in == null ? "" : Okio.buffer(Okio.source(in)).readUtf8().trim();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void writeAccount(String uuid) throws IOException {
        // Always creates the private folder first, even when the file is written to a picked
        // folder.
        prepareTransfer();
        DocumentFile folder = getPickedFolder();
        DocumentFile picked = folder == null ? null : folder.findFile(getAccountFile().getName());
        if (folder != null && picked == null) {
            picked = folder.createFile("application/octet-stream", getAccountFile().getName());
        }
        // createFile returned null, so there is nowhere to write.
        if (folder != null && picked == null) {
            throw new IOException("cannot create the account file in " + folder.getUri());
        }
        // "wt" truncates an existing file, so a shorter uuid leaves no old bytes behind.
        try (OutputStream out = picked != null ? Utils.getApp().getContentResolver().openOutputStream(picked.getUri(), "wt")
                : new FileOutputStream(getAccountFile())) {
            // Written without a trailing newline; readAccount's trim would drop one anyway.
            out.write(uuid.getBytes("UTF-8"));
        }
    }

    /**
     * The code another device enters to take over this account, as the last account start gave it.
     */
    public static String getTransferCode() {
        return SharedPrefs.getInstance().getString("key_transfer_code");
    }

    public static void saveTransferCode(String code) {
        SharedPrefs.getInstance().putString("key_transfer_code", code);
    }

    /**
     * Gets the local storage ready for a restore: the account file's folder exists.
     */
    public static void prepareTransfer() throws IOException {
        File folder = getAccountFile().getParentFile();
        // Succeeds when the folder already exists, and mkdirs also creates any missing parents.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
    }

    /**
     * Fetches the uuid of the account that owns the transfer code from the backend and writes it
     * to the account file (an existing file only when overwrite is set). Blocking: call it off the
     * main thread. The account is used once the app starts again.
     */
    public static void restore(String transferCode, boolean overwrite) throws Exception {
        String url = TelephonyUtils.buildUrl(AppSettings.getBaseUrl(), "m=transfer&code=" + Uri.encode(transferCode));
        // try-with-resources closes the response and its body on every path.
        try (Response response = HttpClientHolder.getInstance().getClient()
                .newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // The body is Base64-encoded JSON, so it is decoded before parsing; the result must
            // carry errcode 0 and a non-empty uuid.
            JSONObject result = JSON.parseObject(NameFormatter.decode(response.body().string()));
            String uuid = result.getString("uuid");
            if (result.getIntValue("errcode") != 0 || TextUtils.isEmpty(uuid)) {
                // The message may be null when the body has no errmsg.
                throw new IOException(result.getString("errmsg"));
            }
            // Without overwrite, an existing account is kept and the fetched uuid is dropped.
            if (overwrite || TextUtils.isEmpty(readAccount())) {
                writeAccount(uuid);
            }
        }
    }
}
