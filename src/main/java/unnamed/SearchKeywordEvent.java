package unnamed;

/**
 * A keyword chip was picked: its words are to be searched.
 */
public class SearchKeywordEvent {
    /**
     * The words of the picked chip, to be searched.
     */
    public final String keyword;

    public SearchKeywordEvent(String keyword) {
        this.keyword = keyword;
    }
}
