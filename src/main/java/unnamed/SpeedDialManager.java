package unnamed;

/**
 * The speed dial, which this build replaced by the start page; it holds no entries.
 */
public class SpeedDialManager {
    /**
     * Created when the class loads, so every caller shares this one instance.
     */
    public static final SpeedDialManager INSTANCE = new SpeedDialManager();

    public static SpeedDialManager getInstance() {
        return INSTANCE;
    }
}
