/*
 * Forwards a cancel signal to the FragmentInfo it was built with by calling its cancel method.
 */
package unnamed;

public class CancelListener implements CancelSignal.OnCancelListener {
    public final FragmentEffects.FragmentInfo fragmentInfo;
    public CancelListener(FragmentEffects.FragmentInfo fragmentInfo) {
        this.fragmentInfo = fragmentInfo;
    }
    @Override
    public void onCancel() {
        this.fragmentInfo.cancel();
    }
}
