package unnamed;

/**
 * More keyword chips are wanted: those left out come back.
 */
public class KeywordsChangedEvent {
}
