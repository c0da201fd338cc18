package unnamed;

/**
 * Posted with the data saved so far, of one type.
 */
public class DataSavingStatsEvent {
    public final int type;
    /**
     * This is a running total for the type, not the latest increment.
     */
    public final long totalSaved;

    public DataSavingStatsEvent(int type, long totalSaved) {
        this.type = type;
        this.totalSaved = totalSaved;
    }
}
