package unnamed;

/**
 * The page's answer to a search: the number of matches, the index of the selected match, or that
 * the search ended.
 */
public class FindInPageEvent {
    public enum Action {
        MATCH_COUNT,
        SELECTION,
        HIDE
    }

    public final Action action;
    /**
     * The match count for MATCH_COUNT, the match index for SELECTION.
     */
    public final int number;

    public FindInPageEvent(Action action, int number) {
        this.action = action;
        this.number = number;
    }
}
