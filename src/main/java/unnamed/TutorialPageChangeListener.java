package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.fenvoro.app.tutorials.MouseTutorialViewPager;

/**
 * Tells each tutorial page whether it is the selected one, so only that page plays its animation.
 */
public class TutorialPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final MouseTutorialViewPager pager;

    public TutorialPageChangeListener(MouseTutorialViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        // Only the pager's current children are walked; a page it has not created gets no call.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page instanceof BaseFrameLayout) {
                // The adapter gives the page's position, since a child's index need not be its
                // page position.
                int pagePosition = MouseTutorialViewPager.getTutorialAdapter(pager).getItemPosition(page);
                ((BaseFrameLayout) page).setVisible(pagePosition == position);
            }
        }
    }
}
