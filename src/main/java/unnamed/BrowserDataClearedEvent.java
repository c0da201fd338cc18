package unnamed;

/**
 * The start page cleared browsing data.
 */
public class BrowserDataClearedEvent {
}
