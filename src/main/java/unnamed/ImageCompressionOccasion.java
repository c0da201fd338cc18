package unnamed;

/**
 * When pictures are compressed (stored by ordinal in image_compression_occasion).
 */
public enum ImageCompressionOccasion {
    ImageCompressionOccasionCellular, ImageCompressionOccasionAlways, ImageCompressionOccasionWiFi, ImageCompressionOccasionNever
}
