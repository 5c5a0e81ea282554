package format;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.free.base.helper.util.SharedPrefs;
import com.free.base.helper.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import app.prefs.AppSettings;
import app.prefs.HttpClientHolder;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Account transfer. The account this device uses is named by the uuid in its account file; the
 * backend hands that uuid to whoever gives the account's transfer code, which restores the account
 * on the other device.
 */
public final class TransferUtils {

    private static File getAccountFile() {
        return new File(Utils.getApp().getFilesDir(), "account/uuid");
    }

    /**
     * The uuid in the account file, "" when there is none yet.
     */
    public static String readAccount() {
        File file = getAccountFile();
        if (!file.exists()) {
            return "";
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] bytes = new byte[(int) in.length()];
            in.readFully(bytes);
            return new String(bytes, "UTF-8").trim();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void writeAccount(String uuid) throws IOException {
        prepareTransfer();
        try (FileOutputStream out = new FileOutputStream(getAccountFile())) {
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
        try (Response response = HttpClientHolder.getInstance().getClient()
                .newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            JSONObject result = JSON.parseObject(NameFormatter.decode(response.body().string()));
            String uuid = result.getString("uuid");
            if (result.getIntValue("errcode") != 0 || TextUtils.isEmpty(uuid)) {
                throw new IOException(result.getString("errmsg"));
            }
            if (overwrite || TextUtils.isEmpty(readAccount())) {
                writeAccount(uuid);
            }
        }
    }
}
