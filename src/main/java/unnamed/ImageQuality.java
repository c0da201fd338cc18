package unnamed;

/**
 * Quality of the pictures that the server sends.
 */
public enum ImageQuality {
    /**
     * The constants run from the lowest quality to the highest.
     */
    VERY_LOW, MEDIUM, VERY_HIGH
}
