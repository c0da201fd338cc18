/*
 * Tells a tutorial pager's page-change listener that page 0 is selected, without itself moving the
 * pager.
 */
package unnamed;

import com.fenvoro.app.tutorials.MouseTutorialViewPager;

public class PagerResetRunnable implements Runnable {
  public final MouseTutorialViewPager pager;

  public PagerResetRunnable(MouseTutorialViewPager pager) {
    this.pager = pager;
  }

  @Override
  public void run() {
    MouseTutorialViewPager.getPageChangeListener(this.pager).onPageSelected(0);
  }
}
