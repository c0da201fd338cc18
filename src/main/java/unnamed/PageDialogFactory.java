/*
 * Builds the dialogs a page asks for on the given activity and sends each answer back to that
 * page, through PuffinPage calls or small listener classes. The file chooser works differently: it
 * stores a result listener in the helper's resultListeners map under the file chooser request
 * code, then starts a system activity, and the helper runs that listener when the result returns.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.picker.ColorPickerAdvanced;
import com.fenvoro.picker.ColorPickerSimple;
import com.fenvoro.puffinIncognito.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes the dialogs that a page asks for (alerts, prompts, pickers) on an activity; the
 * activity's helper gets the results of the activities those dialogs start.
 */
public class PageDialogFactory implements PuffinPage.DialogFactory {
    public final Activity activity;
    public final ActivityHelper dialogHost;

    public PageDialogFactory(Activity activity, ActivityHelper dialogHost) {
        this.activity = activity;
        this.dialogHost = dialogHost;
    }

    @Override
    public void showJavaScriptDialog(PuffinPage page, int type, String url, String message, String defaultPrompt, boolean showCheckbox) {
        // Type 2 is a prompt with a text field and uses its own dialog class; the other types
        // share the plain dialog below.
        if (type == 2) {
            new JsPromptDialog(activity, page, url, url, message, showCheckbox, defaultPrompt).show();
            return;
        }
        JsDialogBase dialog = new JsDialogBase(activity, url);
        // Type 3 gets the before-unload title and a Leave button; the other types get a title
        // built from the dialog's host and an OK button. OK passes no input field, so the page
        // gets an empty string.
        dialog.setTitle(type == 3 ? activity.getString(R.string.js_before_unload_title)
                        : String.format(activity.getString(R.string.js_popup_title), dialog.host))
                .setMessage(message)
                .setPositiveButton(type == 3 ? R.string.leave : R.string.alert_dialog_ok, new PromptOkListener(dialog, page, url, null))
                .setOnCancelListener(new PageCancelListener(this, page, url));
        // Type 0 shows OK only; any other type, such as 1 or 3, also gets Cancel, which replies
        // rejected.
        if (type != 0) {
            dialog.setNegativeButton(R.string.alert_dialog_cancel, new PromptCancelListener(dialog, page, url));
        }
        dialog.show();
    }

    @Override
    public void showSavePasswordDialog(PuffinPage page, PuffinPage.SavePasswordResult result, String origin) {
        // Result codes are 1 to save, 2 for never on this site, and 0 when the dialog is
        // cancelled; Not now goes through its own listener class.
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.ask_save_login_msg, origin))
                .setPositiveButton(R.string.alert_dialog_yes, (d, w) -> result.setResult(1))
                .setNeutralButton(R.string.never_for_site, (d, w) -> result.setResult(2))
                .setNegativeButton(R.string.not_now, new CancelResultClickListener(this, result))
                .setOnCancelListener(d -> result.setResult(0))
                .show();
    }

    @Override
    public void showContextMenu(PuffinPage page, PuffinPage.HighlightInfo info, Point start, Point end) {
        new PageContextMenu(activity, page, info, start, end) {
        }.show();
    }

    /**
     * The site asks for the camera, the microphone or the location: the user allows or blocks it,
     * and an allowed one needs the app's own runtime permission too.
     */
    @Override
    public void showPermissionRequest(PuffinPage page, String origin, String name, String[] items, int requestId, int[] resources) {
        // Any name other than camera or microphone is handled as a location request, for both the
        // runtime permission and the message.
        boolean camera = "camera".equals(name);
        boolean microphone = "microphone".equals(name);
        String[] runtime = {camera ? Manifest.permission.CAMERA
                : microphone ? Manifest.permission.RECORD_AUDIO : Manifest.permission.ACCESS_FINE_LOCATION};
        int message = camera ? R.string.site_request_camera
                : microphone ? R.string.site_request_microphone : R.string.site_request_geolocation;
        DialogInterface.OnClickListener allow = new PuffinPageDialogClickListener(page, origin, name, items, requestId, resources);
        DialogInterface.OnClickListener deny = new PermissionGrantListener(page, origin, name, requestId, resources);
        // Allow first asks for the single runtime permission, so results[0] is its answer. If the
        // permission is already granted, or the API level is below 23, the callback runs at once
        // with zeros, which equal PERMISSION_GRANTED, and allow runs. Leaving the dialog sends
        // response 1 to the page.
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(message, origin))
                .setPositiveButton(R.string.allow, (d, w) -> PermissionRequester.requestPermissions(activity, runtime,
                        results -> (results[0] == PackageManager.PERMISSION_GRANTED ? allow : deny).onClick(d, w)))
                .setNegativeButton(R.string.block, deny)
                .setOnCancelListener(d -> PuffinPage.sendPermissionResponse(page, requestId, resources, 1))
                .show();
    }

    /**
     * Presets answer at once; "More" shows the hue, saturation and value sliders, whose color
     * "Set" answers. Cancel answers the color the page had.
     */
    @Override
    public void showColorChooser(PuffinPage page, int initialColor) {
        View content = LayoutInflater.from(activity).inflate(R.layout.color_picker_dialog_content, null);
        ColorPickerSimple simple = content.findViewById(R.id.color_picker_simple);
        ColorPickerAdvanced advanced = content.findViewById(R.id.color_picker_advanced);
        View more = content.findViewById(R.id.more_colors_button);
        // A one-element array lets the lambdas below change the choice. The dismiss listener sends
        // it, so each close of the dialog sends one reply.
        int[] chosen = {initialColor};
        // Set has no listener of its own: the button only dismisses the dialog, which keeps
        // whatever a preset or the sliders last stored.
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.color_picker_dialog_title).setView(content)
                .setPositiveButton(R.string.color_picker_button_set, null)
                .setNegativeButton(R.string.color_picker_button_cancel, (d, w) -> chosen[0] = initialColor)
                .setOnCancelListener(d -> chosen[0] = initialColor)
                .setOnDismissListener(d -> page.sendColorChooserResult(chosen[0]))
                .create();
        // A preset click stores the color and closes the dialog, which sends it.
        simple.setPresets(null, color -> {
            chosen[0] = color;
            dialog.dismiss();
        });
        advanced.setColor(initialColor);
        advanced.setListener(color -> chosen[0] = color);
        // The switch works one way: nothing shows the presets again.
        more.setOnClickListener(v -> {
            simple.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
            advanced.setVisibility(View.VISIBLE);
        });
        dialog.show();
    }

    /**
     * The system picker opens; the chosen files' contents go to the page, a cancelled pick as none.
     */
    @Override
    public void showFileChooser(PuffinPage page, String acceptTypes, boolean multiple) {
        // TV builds cannot pick files: the notice shows and the page gets a null result at once,
        // without waiting for the notice to close.
        if (LemonUtilities.isTvBuild()) {
            new AlertDialog.Builder(activity).setTitle(R.string.tv_dialog_not_supported_title)
                    .setMessage(R.string.tv_dialog_upload_not_supported_description)
                    .setPositiveButton(R.string.alert_dialog_ok, null).show();
            page.sendFileChooserResult(null, null);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType("*/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        if (acceptTypes != null && !acceptTypes.isEmpty()) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes.split(","));
        }
        // The listener is registered before startActivityForResult so that the helper has it when
        // the result comes back.
        dialogHost.resultListeners.put(PuffinPage.FILE_CHOOSER_REQUEST, (host, ok, data) -> {
            List<Uri> uris = new ArrayList<>();
            // A multi-item pick arrives as ClipData and is checked first; a single pick only sets
            // getData. A result that is not ok, or has no data, leaves the list empty.
            if (ok && data != null && data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    uris.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (ok && data != null && data.getData() != null) {
                uris.add(data.getData());
            }
            String[] names = new String[uris.size()];
            byte[][] contents = new byte[uris.size()][];
            // Any read failure drops every file, so the page gets the same null reply as a
            // cancelled pick.
            try {
                for (int i = 0; i < names.length; i++) {
                    names[i] = uris.get(i).getLastPathSegment();
                    contents[i] = readAll(host.getContentResolver().openInputStream(uris.get(i)));
                }
            } catch (IOException e) {
                names = new String[0];
            }
            if (names.length == 0) {
                page.sendFileChooserResult(null, null);
            } else {
                page.sendFileChooserResult(names, contents);
            }
        });
        activity.startActivityForResult(intent, PuffinPage.FILE_CHOOSER_REQUEST);
    }

    /**
     * Copies the stream in chunks of up to 8192 bytes until read returns -1; try-with-resources
     * closes the stream on success and on failure.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
