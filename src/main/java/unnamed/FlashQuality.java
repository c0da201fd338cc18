package unnamed;

/**
 * Quality of Flash content (stored by name in flash_quality).
 */
public enum FlashQuality {
    /**
     * Stored by name, so renaming a constant loses saved choices.
     */
    VERY_LOW, MEDIUM, VERY_HIGH
}
