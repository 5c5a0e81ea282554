package checkin;

/**
 * The rules of the hourly check-in.
 */
public final class CheckInHelper {

    /**
     * Whether the current hour can still be checked in without watching an ad.
     */
    public static boolean canDoCheckInInFreeMode() {
        // TODO-SKELETON issue 10
        return false;
    }
}
