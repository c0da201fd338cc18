/*
 * Two named integer resource IDs, held as compile-time constants.
 */
package unnamed;

public final class ResourceIntIds {
	public static final int cancel_button_image_alpha = 2131427330;
	
	public static final int status_bar_notification_info_maxnum = 2131427342;
}
