package format;

/**
 * Decodes the backend's response bodies and formats contact display names.
 */
public final class NameFormatter {

    /**
     * The plain JSON text of a response body in the backend's encoding.
     */
    public static String decode(String body) {
        // TODO-SKELETON
        return body;
    }

    /**
     * A display name ready to show.
     */
    public static CharSequence format(String displayName) {
        // TODO-SKELETON
        return displayName;
    }
}
