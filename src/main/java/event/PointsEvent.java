/*
 * Immutable value carried on the event bus: points and source are fixed at construction, and
 * subscribers read them through the getters.
 */
package event;

/**
 * Posted on the EventBus when the user's points change: the points added and where they came
 * from.
 */
public class PointsEvent {
    private final int points;
    private final String source;

    public PointsEvent(int points, String source) {
        this.points = points;
        this.source = source;
    }

    public int getPoints() {
        return points;
    }

    public String getSource() {
        return source;
    }
}
