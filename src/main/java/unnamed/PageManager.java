/*
 * Declares how pages are added, removed, selected and counted, how loaded, ready and visible state
 * is read, and how sizing, fullscreen and posted runnables are handled.
 */
package unnamed;

import com.fenvoro.lemonade.PuffinPage;

public interface PageManager {
    void addPage(PuffinPage puffinPage);

    boolean isLoaded();

    boolean isReady();

    boolean isVisible();

    boolean post(Runnable runnable);

    boolean removePage(PuffinPage puffinPage);

    void selectPage(PuffinPage puffinPage);

    void setFullscreen(boolean fullscreen);

    void setSize(int width, int height);

    int getPageCount();
}
