package events;

/**
 * EventBus event: the service status changed.
 */
public class StatusEvent {
}
