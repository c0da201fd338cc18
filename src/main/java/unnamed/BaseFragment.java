package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

/**
 * A screen that MultiTabActivity shows over the page (showFragment): its layout is inflated and
 * its views bound, then onViewCreated(View) sets it up. Back goes to onBackPressed first; when it
 * returns false the activity pops the fragment. navigator is the manager that holds it.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set again to the parent fragment manager each time a view is created.
     */
    public FragmentManager navigator;
    /**
     * Reset to false whenever a view is created.
     */
    public boolean viewDestroyed;

    public abstract int getLayoutResId();

    public abstract void onViewCreated(View view);

    public abstract boolean onBackPressed();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        navigator = getParentFragmentManager();
        // The layout is not attached here; the container only supplies its layout parameters.
        View view = inflater.inflate(getLayoutResId(), container, false);
        // Binding comes before onViewCreated, so subclasses find their views already bound.
        ButterKnife.bind(this, view);
        viewDestroyed = false;
        onViewCreated(view);
        return view;
    }
}
