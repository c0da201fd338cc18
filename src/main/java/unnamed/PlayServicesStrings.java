/*
 * Holds a single integer resource id constant for an error string.
 */
package unnamed;

public final class PlayServicesStrings {
    public static final int common_google_play_services_unknown_issue = 2131820637;
}
