package unnamed;

import android.view.View;

import com.fenvoro.app.tutorials.MouseTutorialDialog;

/**
 * Moves the tutorial pager back one page with animation; the first page stays.
 */
public class PrevPageClickListener implements View.OnClickListener {
   public final MouseTutorialDialog dialog;

   public PrevPageClickListener(MouseTutorialDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      int currentItem = this.dialog.mViewPager.getCurrentItem();
      // On the first page the click does nothing. Passing true animates the move back.
      if (currentItem > 0) {
         this.dialog.mViewPager.setCurrentItem(currentItem - 1, true);
      }
   }
}
