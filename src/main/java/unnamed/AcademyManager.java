package unnamed;

/**
 * The academy layout service of academy builds; this build is none, so it is never started.
 */
public class AcademyManager {
    public interface Listener {
    }

    /**
     * Always returns null here, so callers must check before use.
     */
    public static AcademyManager getInstance() {
        return null;
    }
}
