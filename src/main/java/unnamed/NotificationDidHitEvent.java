package unnamed;

/**
 * An in-app notification badge was hit; the id carries its owner's prefix, such as "CH:".
 */
public class NotificationDidHitEvent {
    /**
     * Prefix and model joined, e.g. "CH:" + "news" gives "CH:news".
     */
    public final String notificationId;

    public NotificationDidHitEvent(String notificationId) {
        this.notificationId = notificationId;
    }
}
