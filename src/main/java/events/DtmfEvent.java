/*
 * Immutable carrier of a digit string, set once and read by subscribers.
 */
package events;

/**
 * EventBus event: DTMF digits to send on the current call.
 */
public class DtmfEvent {
    private final String digits;

    public DtmfEvent(String digits) {
        this.digits = digits;
    }

    public String getDigits() {
        return digits;
    }
}
