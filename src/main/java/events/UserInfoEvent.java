package events;

/**
 * EventBus event: the account's user info (SIP number) changed.
 */
public class UserInfoEvent {
}
