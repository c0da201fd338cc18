/*
 * On a click, sets strip.bq's current item to one less than its current index; at index 0 this
 * passes -1.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.PagerTabStrip;

public class PreviousPageClickListener implements View.OnClickListener{

    public final PagerTabStrip strip;

    public PreviousPageClickListener(PagerTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onClick(View view) {
        strip.bq.setCurrentItem(strip.bq.getCurrentItem() - 1);
    }
}
