package unnamed;

/**
 * Holds one URL string, fixed at construction.
 */
public class UrlHolder {
	public final String url;

	public UrlHolder(int kind, String url) {
		this.url = url;
	}
}
