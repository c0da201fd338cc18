/*
 * Interface with a Bundle-taking restoreState and an int-taking selectIndex.
 */
package unnamed;

import android.os.Bundle;

public interface ApiClientBase {

   void restoreState(Bundle outState);

   void selectIndex(int index);
}
