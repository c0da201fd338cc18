/*
 * Keeps the MainView it was built with, as a MousePadView.MousePadListener that overrides no
 * methods here.
 */
package unnamed;

import com.fenvoro.app.MainView;

public class MainViewListener implements MousePadView.MousePadListener {
                public final MainView mainView;

                public MainViewListener(MainView mainView) {
                    this.mainView = mainView;
                }
            }
