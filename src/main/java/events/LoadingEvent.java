package events;

/**
 * EventBus event: asks the main screen to show its loading dialog.
 */
public class LoadingEvent {
}
