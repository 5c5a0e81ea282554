/*
 * Reads a bundled asset into a string through the app context, returning empty text on any I/O
 * failure instead of throwing.
 */
package format;

import com.free.base.helper.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the app's bundled asset files.
 */
public final class AssetUtils {

    /**
     * The whole asset as UTF-8 text, or "" when it cannot be read.
     */
    public static String readAsset(String name) {
        try (InputStream in = Utils.getApp().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decodes only after the whole file is read, so a multi-byte character split across
            // two buffer reads stays intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
