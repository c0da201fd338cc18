package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The data savings totals the engine reported in this run, by type, answered for a date range.
 */
public final class DataSavingsStats {
    private static final DataSavingsStats INSTANCE = new DataSavingsStats();

    /**
     * Each report is {Date, Integer type, Long bytes}; readers cast by position, so this order
     * must hold.
     */
    private final List<Object[]> reports = new ArrayList<>();

    public static DataSavingsStats get() {
        return INSTANCE;
    }

    /**
     * Reports are kept only in memory, so totals restart at zero each run.
     */
    public synchronized void record(int type, long savedBytes) {
        reports.add(new Object[] {new Date(), type, savedBytes});
    }

    // The bytes saved in this run, all types together, as of the last update().
    public long totalSaved;

    /**
     * This sums every report into totalSaved; with no reports it becomes 0.
     */
    public synchronized void update() {
        long saved = 0;
        for (Object[] report : reports) {
            saved += (Long) report[2];
        }
        totalSaved = saved;
    }

    // The engine reports the bytes it saved but not the share of the traffic, so the share is
    // unknown (-1) and the meter shows 0.
    public int getProgress() {
        return -1;
    }

    // The bytes saved in the range, all types together.
    public synchronized String querySummary(Date start, Date end) {
        long saved = 0;
        for (Object[] report : inRange(start, end)) {
            saved += (Long) report[2];
        }
        try {
            // The result has the shape {"saved": n}, and an empty range gives 0.
            return new JSONObject().put("saved", saved).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // Each report in the range: its time, type and bytes saved.
    public synchronized String queryDetails(Date start, Date end) {
        JSONArray details = new JSONArray();
        try {
            for (Object[] report : inRange(start, end)) {
                // time is in epoch milliseconds, from Date.getTime().
                details.put(new JSONObject().put("time", ((Date) report[0]).getTime())
                        .put("type", report[1]).put("saved", report[2]));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return details.toString();
    }

    private List<Object[]> inRange(Date start, Date end) {
        List<Object[]> found = new ArrayList<>();
        for (Object[] report : reports) {
            Date time = (Date) report[0];
            // Both ends are inclusive and a null bound is open: with start 10:00 and end 11:00, a
            // report at exactly 11:00 is kept.
            if ((start == null || !time.before(start)) && (end == null || !time.after(end))) {
                found.add(report);
            }
        }
        return found;
    }
}
