package unnamed;

import com.fenvoro.lemonade.PepperObjectView;
import com.fenvoro.lemonade.PuffinPage;

/**
 * The answer to the microphone prompt of a plug-in: granted tells the page that the microphone
 * started; denied clears the prompt-needed flag, as the camera's answer does.
 */
public class MicPermissionCallback implements PermissionRequester.ResultCallback {
    public final PepperObjectView pepperObjectView;

    public MicPermissionCallback(PepperObjectView pepperObjectView) {
        this.pepperObjectView = pepperObjectView;
    }

    @Override
    public void onResult(int[] grantResults) {
        // An empty result or a first entry other than PERMISSION_GRANTED (0) counts as denied.
        // Only the first entry is read.
        if (grantResults.length <= 0 || grantResults[0] != 0) {
            PepperObjectView.setMicPromptNeeded(pepperObjectView, false);
            return;
        }
        // With no listener, a grant reaches no one.
        PuffinPage.PageListener listener = PepperObjectView.getPageListener(pepperObjectView);
        if (listener != null) {
            listener.onMediaDeviceStarted(PepperObjectView.getPage(pepperObjectView), "audioMic");
        }
    }
}
