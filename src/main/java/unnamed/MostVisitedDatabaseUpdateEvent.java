package unnamed;

/**
 * The most-visited sites changed.
 */
public class MostVisitedDatabaseUpdateEvent {
}
