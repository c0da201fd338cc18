package unnamed;

/**
 * Builds an SQL selection from conditions that must all hold, e.g. "a = 1 AND b > 0".
 */
public class WhereClause {
    private final StringBuilder clause = new StringBuilder();

    public void add(String condition) {
        // The first condition goes in bare, with no leading AND.
        if (clause.length() > 0) {
            clause.append(" AND ");
        }
        clause.append(condition);
    }

    @Override
    public String toString() {
        // With no condition added, this is an empty string.
        return clause.toString();
    }
}
