package unnamed;

/**
 * When pictures are compressed (stored by ordinal in image_compression_occasion; the engine
 * reads the same numbers, 2 on mobile data and 3 always).
 */
public enum ImageCompressionOccasion {
    /**
     * Ordinals 0 to 3 are stored, and the engine reads the same numbers, so the order of the
     * constants must not change.
     */
    ImageCompressionOccasionNever, ImageCompressionOccasionWiFi, ImageCompressionOccasionCellular, ImageCompressionOccasionAlways
}
