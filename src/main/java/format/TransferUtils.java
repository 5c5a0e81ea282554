package format;

/**
 * Account transfer: this device's transfer code and restoring another account's files.
 */
public final class TransferUtils {

    /**
     * The code another device enters to take over this account.
     */
    public static String getTransferCode() {
        // TODO-SKELETON issue 4
        return "";
    }

    /**
     * Gets the local storage ready for a restore. May throw.
     */
    public static void prepareTransfer() throws Exception {
        // TODO-SKELETON issue 4
    }

    /**
     * Restores the account identified by the value. May throw.
     */
    public static void restore(String number, boolean overwrite) throws Exception {
        // TODO-SKELETON issue 4
    }
}
