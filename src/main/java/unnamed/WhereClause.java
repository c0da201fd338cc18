package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds an SQL selection from conditions joined with AND.
 */
public class WhereClause {
    public final List<String> conditions = new ArrayList<>();

    public void add(String condition) {
        conditions.add(condition);
    }

    @Override
    public String toString() {
        return String.join(" AND ", conditions);
    }
}
