package unnamed;

/**
 * Holds the history store; it stays null where history is not kept.
 */
public class HistoryHolder {
    /**
     * Null where history is not kept; callers must check before use.
     */
    public static HistoryStore historyStore;
}
