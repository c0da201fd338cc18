/*
 * Lists the feature switches that a build answers. Nine boolean queries and the home URL are
 * abstract. Defaults allow downloads, link copying and internal downloads, and turn off Flash,
 * data savings and post-layout. DefaultPolicy is the fallback: it answers false to each of the
 * nine and null for the home URL.
 */
package unnamed;

import android.os.Environment;

/**
 * What this build of the browser allows. LemonUtilities.getInstance() answers it; the app's
 * AppInitializer is the policy once it has started, DefaultPolicy before that.
 */
public interface ConfigPolicy {
    boolean isPrivateBrowsing();

    /**
     * DefaultPolicy returns null here, so callers can receive no home URL.
     */
    String getHomeUrl();

    boolean isSyncEnabled();

    boolean isTabRestoreEnabled();

    boolean isFullscreenAllowed();

    boolean isDownloadPromptEnabled();

    boolean isPopupBlocked();

    boolean isDesktopModeEnabled();

    boolean isJavascriptEnabled();

    boolean isCookieAcceptEnabled();

    default boolean isDownloadSupported() {
        return true;
    }

    default boolean isCopyLinkEnabled() {
        return true;
    }

    default boolean isInternalDownloadEnabled() {
        return true;
    }

    default boolean supportsFlash() {
        return false;
    }

    default boolean supportsDataSavings() {
        return false;
    }

    default boolean shouldPostLayout() {
        return false;
    }

    /**
     * The path of the public Downloads folder on shared storage; a policy can override it to save
     * elsewhere.
     */
    default String getDefaultStoragePath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
    }

    /**
     * Keeps all the interface defaults, so even this fallback allows downloads and link copying.
     */
    class DefaultPolicy implements ConfigPolicy {
        @Override
        public boolean isPrivateBrowsing() {
            return false;
        }

        @Override
        public String getHomeUrl() {
            return null;
        }

        @Override
        public boolean isSyncEnabled() {
            return false;
        }

        @Override
        public boolean isTabRestoreEnabled() {
            return false;
        }

        @Override
        public boolean isFullscreenAllowed() {
            return false;
        }

        @Override
        public boolean isDownloadPromptEnabled() {
            return false;
        }

        @Override
        public boolean isPopupBlocked() {
            return false;
        }

        @Override
        public boolean isDesktopModeEnabled() {
            return false;
        }

        @Override
        public boolean isJavascriptEnabled() {
            return false;
        }

        @Override
        public boolean isCookieAcceptEnabled() {
            return false;
        }
    }
}
