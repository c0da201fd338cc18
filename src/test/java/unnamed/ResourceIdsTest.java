/*
 * Checks that the app's resource-id holders StringResources, LayoutRes and IdResources carry the
 * same ids as R, and that under Robolectric they resolve to the expected string and layout views.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvoro.puffinIncognito.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void holderIdsNameTheAppsOwnResources() {
        assertEquals(StringResources.alert_dialog_ok, R.string.alert_dialog_ok);
        assertEquals("OK", context.getString(StringResources.alert_dialog_ok));

        assertEquals(LayoutRes.auth_request_prompt, R.layout.auth_request_prompt);
        View prompt = LayoutInflater.from(context).inflate(LayoutRes.auth_request_prompt, null);
        // Comparing with getClass demands the exact view classes, so a subclass of TextView or
        // EditText would fail.
        assertEquals(TextView.class, prompt.findViewById(IdResources.auth_message).getClass());
        assertEquals(EditText.class, prompt.findViewById(IdResources.auth_password).getClass());
    }
}
