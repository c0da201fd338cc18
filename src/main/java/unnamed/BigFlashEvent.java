package unnamed;

/**
 * A Flash object needs the whole process: the screen finishes and the process ends.
 */
public class BigFlashEvent {
}
