/*
 * Runnable that passes an empty string to SearchSuggestionManager.cacheSuggestions for the given
 * manager.
 */
package unnamed;

public class ClearRunnable implements Runnable {
  public final SearchSuggestionManager searchSuggestionManager;

  public ClearRunnable(SearchSuggestionManager searchSuggestionManager) {
    this.searchSuggestionManager = searchSuggestionManager;
  }

  @Override
  public void run() {
    SearchSuggestionManager.cacheSuggestions(searchSuggestionManager, "");
  }
}
