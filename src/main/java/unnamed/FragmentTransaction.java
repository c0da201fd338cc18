/*
 * Holds a fragment transaction's state: four animation values, shared-element names, breadcrumb
 * text and an ordered list of Op entries. Subclasses supply doAddOp, commit and
 * setPrimaryNavigationFragment. addOp copies the transaction's current animations onto each op, so
 * the animations must be set before the op is added.
 */
package unnamed;

import java.util.ArrayList;

public abstract class FragmentTransaction {
    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;
    public ArrayList<Runnable> runOnCommitRunnables;
    public ArrayList<String> sharedElementSourceNames;
    public ArrayList<String> sharedElementTargetNames;
    public int transition;
    public int transitionStyle;
    public CharSequence breadCrumbTitleText;
    public int breadCrumbShortTitleRes;
    public CharSequence breadCrumbShortTitleText;
    public String mName;
    /**
     * Ops are kept in the order they were added and the list starts empty.
     */
    public ArrayList<Op> operations = new ArrayList<Op>();
    public boolean allowOptimization = true;
    public boolean addToBackStack = false;
    public boolean allowReordering;
    public FragmentTransaction(FragmentFactory fragmentfactory, ClassLoader classloader)
    {
    }

    public abstract void doAddOp(int containerId, Fragment fragment, String tag, int type);

    /**
     * Copies the animation values at call time. Changing the transaction's fields later does not
     * touch ops already in the list.
     */
    public void addOp(Op op)
    {
        operations.add(op);
        op.enterAnim = enterAnim;
        op.exitAnim = exitAnim;
        op.popEnterAnim = popEnterAnim;
        op.popExitAnim = popExitAnim;
    }

    public abstract int commit();

    public abstract FragmentTransaction setPrimaryNavigationFragment(Fragment fragment);

    /**
     * One queued command: a cmd code, its fragment, its own four animations and an old and new
     * lifecycle state.
     */
    public static final class Op {
        public Fragment fragment;
        public int cmd;
        public int enterAnim;
        public int exitAnim;
        public int popEnterAnim;
        public int popExitAnim;
        public Lifecycle.State oldState;
        public Lifecycle.State newState;

        public Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
            // Both states start at RESUMED.
            oldState = Lifecycle.State.RESUMED;
            newState = Lifecycle.State.RESUMED;
        }

        /**
         * Leaves every field at its default: null fragment and states, zero cmd and animations.
         */
        public Op()
        {
        }
    }
}
