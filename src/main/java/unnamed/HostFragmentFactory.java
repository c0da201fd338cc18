/*
 * Builds each fragment by class name through the given FragmentManager's host, passing the host's
 * context and null arguments.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

public class HostFragmentFactory extends FragmentFactory {
    public final FragmentManager fragmentManager;

    public HostFragmentFactory(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Fragment instantiate(ClassLoader classLoader, String className) {
        return fragmentManager.mHost.instantiate(fragmentManager.mHost.mContext, className, null);
    }
}
