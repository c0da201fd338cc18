/*
 * Supplies a four-page mouse tutorial in the order move, drag, right-click, then a final
 * MouseTutorialView. instantiateItem builds the page for a position, tags it and adds it to the
 * container. getItemPosition maps a page back to the same index, so the two methods must stay in
 * step. destroyItem removes the page view. Each page gets the pager's context and tutorial
 * listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.fenvoro.app.tutorials.MouseTutorialDragPageView;
import com.fenvoro.app.tutorials.MouseTutorialMovePageView;
import com.fenvoro.app.tutorials.MouseTutorialRightClickPageView;
import com.fenvoro.app.tutorials.MouseTutorialViewPager;

public class TutorialPagerAdapter extends PagerAdapter {
	public final MouseTutorialViewPager pager;

	public TutorialPagerAdapter(MouseTutorialViewPager mouseTutorialViewPager) {
		this.pager = mouseTutorialViewPager;
	}

	@Override
	public int getItemPosition(Object object) {
		// Indexes mirror instantiateItem; an unknown object gets -1, which PagerAdapter reads as
		// POSITION_UNCHANGED.
		if (object instanceof MouseTutorialMovePageView) {
			return 0;
		} else if (object instanceof MouseTutorialDragPageView) {
			return 1;
		} else if (object instanceof MouseTutorialRightClickPageView) {
			return 2;
		} else {
			return object instanceof MouseTutorialView ? 3 : -1;
		}
	}

	@Override
	public Object instantiateItem(ViewGroup viewGroup, int position) {
		View mouseTutorialView;
		switch (position) {
			case 0:
				mouseTutorialView = new MouseTutorialMovePageView(this.pager.getContext(), MouseTutorialViewPager.getTutorialListener(pager));
				break;
			case 1:
				mouseTutorialView = new MouseTutorialDragPageView(this.pager.getContext(), MouseTutorialViewPager.getTutorialListener(pager));
				break;
			case 2:
				mouseTutorialView = new MouseTutorialRightClickPageView(this.pager.getContext(), MouseTutorialViewPager.getTutorialListener(pager));
				break;
			case 3:
			// Position 3, and any position outside 0 to 3, builds the final MouseTutorialView
			// page.
			default:
				mouseTutorialView = new MouseTutorialView(this.pager.getContext(), MouseTutorialViewPager.getTutorialListener(pager));
		}

		// The tag is the page's simple class name, so a page can be found with findViewWithTag.
		mouseTutorialView.setTag(mouseTutorialView.getClass().getSimpleName());
		viewGroup.addView(mouseTutorialView);
		return mouseTutorialView;
	}

	@Override
	public void destroyItem(ViewGroup viewGroup, int position, Object object) {
		viewGroup.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is its own view, so identity is the test.
		return view == object;
	}

	@Override
	public int getCount() {
		// Must equal the number of cases that instantiateItem builds.
		return 4;
	}


}
