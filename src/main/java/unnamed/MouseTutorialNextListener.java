/*
 * Click handler that moves the tutorial dialog's ViewPager to the next page with smooth scrolling;
 * from index 3 onward it does nothing, so 3 is the last page it reaches.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.tutorials.MouseTutorialDialog;

public class MouseTutorialNextListener implements View.OnClickListener {
   public final MouseTutorialDialog dialog;

   public MouseTutorialNextListener(MouseTutorialDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      int currentItem = this.dialog.mViewPager.getCurrentItem();
      this.dialog.mViewPager.getAdapter().getCount();
      if(currentItem < 3) {
         this.dialog.mViewPager.setCurrentItem(currentItem + 1, true);
      }

   }
}
