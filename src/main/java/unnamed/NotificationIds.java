package unnamed;

/**
 * Notification ids: each feature numbers its notifications from its own tag, and this gives the id
 * that the NotificationManager uses, so that the same number under two tags does not collide.
 */
public class NotificationIds {
    public static int get(String tag, int id) {
        // E.g. a tag hash of 2 and id 5 give 67. Int overflow wraps silently.
        return 31 * tag.hashCode() + id;
    }
}
