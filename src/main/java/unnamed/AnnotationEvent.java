package unnamed;

/**
 * The menu asks to annotate the page.
 */
public class AnnotationEvent {
}
