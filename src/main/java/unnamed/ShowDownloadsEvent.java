package unnamed;

/**
 * An open menu closes because one of its entries opens a page.
 */
public class ShowDownloadsEvent {
}
