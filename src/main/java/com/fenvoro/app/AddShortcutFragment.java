/*
 * Builds a home-screen shortcut from a tab. onViewCreated hides the form behind a spinner, then
 * fills title and URL either from the tab or from the page's web app manifest; each path starts an
 * icon task whose callback stores iconBitmap, shows it and reveals the form. The user may swap the
 * icon by picking an image, which goes through a system cropper when one exists and is scaled to a
 * 48dp square. onSaveClicked checks both fields, builds a view intent for LemonActivity carrying
 * name, encoded icon and manifest scope and orientation, asks the platform to pin it, and closes
 * the form.
 */
package com.fenvoro.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.fenvoro.app.view.PuffinToolbar;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.IconLink;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.lemonade.webapp.WebappManifestManager;
import com.fenvoro.puffinIncognito.R;
import com.fenvoro.tab.Tab;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.chromium.base.Callback;

import unnamed.AddShortcutEvent;
import unnamed.Analytics;
import unnamed.BaseFragment;
import unnamed.BitmapEncoder;
import unnamed.FallbackIconTask;
import unnamed.IconFont;
import unnamed.ManifestIconTask;

public class AddShortcutFragment extends BaseFragment {

    public static final String LOGTAG = AddShortcutFragment.class.getCanonicalName();

    public PuffinToolbar mToolbar;
    public EditText mTitleText;
    public EditText mUrlText;
    public ImageView mIcon;
    public Button mCustomIconButton;
    public ProgressBar mLoadingIcon;

    public Tab tab;
    public AddShortcutEvent.ShortcutType mode;
    /**
     * Set by an icon task callback or by a picked image; onSaveClicked creates a shortcut only
     * when this is non-null.
     */
    public Bitmap iconBitmap;
    /**
     * Stays null unless a manifest arrived; when set, its scope and orientation go into the
     * shortcut intent.
     */
    public WebappManifestManager.Manifest manifest = null;
    /**
     * File handed to the cropper as its output, read back when the crop result carries no URI.
     */
    public Uri cropOutput;

    public AddShortcutFragment(Tab tab, AddShortcutEvent.ShortcutType mode) {
        this.tab = tab;
        this.mode = mode;
    }

    @Override
    public void onViewCreated(View view) {
        if (mode == AddShortcutEvent.ShortcutType.ADD_WEB_APP) {
            mToolbar.setTitle(getString(R.string.add_web_app));
        } else {
            mToolbar.setTitle(getString(R.string.add_shortcut));
        }
        // The watchers only give live feedback; onSaveClicked makes its own emptiness check.
        mTitleText.addTextChangedListener(new RequiredTextWatcher(mTitleText));
        mUrlText.addTextChangedListener(new RequiredTextWatcher(mUrlText));

        mToolbar.setBackButton(v -> navigator.popBackStack());
        mToolbar.setRightButton(this::onSaveClicked);

        mCustomIconButton.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

            // Request code 1 is handled in onActivityResult, which may in turn start the cropper
            // with code 2.
            startActivityForResult(intent, 1);
        });

        // The spinner shows and save stays disabled until an icon callback calls
        // setContentVisible(true).
        setContentVisible(false);

        PuffinPage puffinPage = tab.puffinPage;
        boolean connected = BrowserClient.sInstance.isConnected();
        // Without a connected browser client or a page there is no manifest to ask for, so the
        // tab's own URL, title and favicon are used.
        if (!connected || puffinPage == null) {
            fillFromTab();
            return;
        }
        WebappManifestManager.requestManifest(puffinPage, m -> {
            // A form left before the manifest arrives has nothing to fill.
            if (!isAdded()) {
                return;
            }
            if (m == null) {
                fillFromTab();
                return;
            }
            manifest = m;
            // Fallback order: manifest start URL, else the tab URL; title from the short name,
            // then the full name, then the tab title. For example, an empty shortName with name
            // "Notes" gives "Notes".
            Uri url = m.startUrl;
            if (IconFont.isEmpty(url.toString())) {
                url = Uri.parse(tab.getUrl());
            }
            String title = m.shortName;
            if (IconFont.isEmpty(title)) {
                title = m.name;
            }
            if (IconFont.isEmpty(title)) {
                title = tab.getTitle();
            }
            mUrlText.setText(url.toString());
            mTitleText.setText(title);

            Callback<Bitmap> callback =
                    (bitmap) -> {
                        iconBitmap = bitmap;
                        mIcon.setImageBitmap(iconBitmap);
                        setContentVisible(true);
                    };

            ContextThemeWrapper activity = getActivity();
            Bitmap screenshot = tab.getPreviewBitmap();
            // This is the display density scale, such as 2.0, not a dpi count; it is used both to
            // choose the manifest icon closest to the shortcut size and by the icon task.
            float densityDpi = activity.getResources().getDisplayMetrics().density;
            WebappManifestManager.ImageResource icon =
                    IconFont.findBestMatch(m.icons, IconLink.DESIRED_SHORTCUT_SIZE, densityDpi);
            ManifestIconTask manifestIconTask = new ManifestIconTask(AddShortcutFragment.this, icon, activity, screenshot,
                    title, densityDpi, callback);
            manifestIconTask.execute();
        });
    }

    /**
     * Focuses the first empty field and stops there; otherwise it logs, builds the shortcut if an
     * icon exists, and pops the back stack in either case.
     */
    public final void onSaveClicked(View saveButton) {
        Context context = getActivity();
        if (mTitleText.getText().length() == 0) {
            mTitleText.requestFocus();
            return;
        }

        if (mUrlText.getText().length() == 0) {
            mUrlText.requestFocus();
            return;
        }

        Analytics.logEvent();

        if (iconBitmap != null) {
            Uri url = Uri.parse(mUrlText.getText().toString());
            String title = mTitleText.getText().toString();
            Bitmap bitmap = iconBitmap;
            WebappManifestManager.Manifest m = manifest;
            Intent shortcutIntent = new Intent(context, LemonActivity.class);
            shortcutIntent.setAction(Intent.ACTION_VIEW);
            shortcutIntent.setData(url);
            shortcutIntent.putExtra("name", title);
            // The icon travels as a BitmapEncoder string extra next to the name, with the URL as
            // the intent data, so the launched activity receives all three.
            shortcutIntent.putExtra("icon", BitmapEncoder.encode(bitmap));
            if (m != null) {
                Uri scope = m.scope;
                if (scope != null) {
                    shortcutIntent.putExtra("scopeUri", scope.toString());
                }
                // Forced orientation taken from the web app manifest.
                int orientation = m.orientation;
                // Manifest orientation 7 or 1 maps to force_orientation 1, 6 or 3 maps to 2, and
                // any other value adds no extra; for example, 6 gives 2.
                if (orientation != 7 && orientation != 1) {
                    if (orientation == 6 || orientation == 3) {
                        shortcutIntent.putExtra("force_orientation", 2);
                    }
                } else {
                    shortcutIntent.putExtra("force_orientation", 1);
                }
            }

            // Pinning through ShortcutManager needs API 26; older launchers get the
            // install-shortcut broadcast instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The timestamp gives each request its own id, so saving the same page twice
                // yields two separate shortcuts.
                String newShortcutId = "pinShortcut_" + System.currentTimeMillis();
                ShortcutInfo.Builder shortcutBuilder = new ShortcutInfo.Builder(context, newShortcutId);
                shortcutBuilder.setIntent(shortcutIntent);
                shortcutBuilder.setShortLabel(title);
                Icon icon = Icon.createWithBitmap(bitmap);
                shortcutBuilder.setIcon(icon);
                // These extras are attached only when isPlusBuild is true; otherwise the shortcut
                // goes without extras.
                if (LemonUtilities.isPlusBuild()) {
                    PersistableBundle extraInfo = new PersistableBundle();
                    extraInfo.putBoolean("com.fenvoro.internal.intent.extra.DISABLE_BADGE", true);
                    extraInfo.putBoolean("com.fenvoro.internal.intent.extra.REQUEST_SHORTCUT_SKIP_CONFIRM", true);
                    extraInfo.putBoolean("com.fenvoro.internal.intent.extra.REMOVE_DYNAMIC_SHORTCUT", true);
                    shortcutBuilder.setExtras(extraInfo);
                }
                ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
                // With a null callback, the app is not told whether the user accepted the pin
                // request.
                shortcutManager.requestPinShortcut(shortcutBuilder.build(), null);
            } else {
                Intent addToHomeIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                addToHomeIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                addToHomeIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
                addToHomeIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
                // "duplicate" false asks the launcher not to add a second shortcut with the same
                // name and intent.
                addToHomeIntent.putExtra("duplicate", false);
                context.sendBroadcast(addToHomeIntent);

                // Brings the home screen to the front after the install broadcast.
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(homeIntent);
            }
        }

        // This runs even when no icon was ready, so the form always closes once both fields are
        // non-empty.
        navigator.popBackStack();
    }

    /**
     * Form and spinner are toggled as opposites: the text fields go INVISIBLE and keep their
     * layout space, while the icon and button go GONE.
     */
    public final void setContentVisible(boolean visible) {
        if (!visible) {
            mTitleText.setVisibility(View.INVISIBLE);
            mUrlText.setVisibility(View.INVISIBLE);
            mToolbar.setRightButtonEnabled(false);
            mIcon.setVisibility(View.GONE);
            mCustomIconButton.setVisibility(View.GONE);
            mLoadingIcon.setVisibility(View.VISIBLE);
        } else {
            mTitleText.setVisibility(View.VISIBLE);
            mUrlText.setVisibility(View.VISIBLE);
            mToolbar.setRightButtonEnabled(true);
            mIcon.setVisibility(View.VISIBLE);
            mCustomIconButton.setVisibility(View.VISIBLE);
            mLoadingIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful picker result continues; a cancelled pick leaves the current icon.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            if (uri != null) {
                Context context = getContext();
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(data.getData(), "image/*");

                // An empty list means no activity handles the crop action, so the picked image is
                // decoded directly instead of being cropped.
                List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
                int size = list.size();
                if (size == 0) {
                    // The image is decoded near the icon view's size, then scaled to a 48dp
                    // square: density 2.0 gives 96 px, and 1.33 gives ceil(63.84) = 64 px.
                    Bitmap bitmap = BitmapEncoder.decodeScaled(getContext(), uri, mIcon.getWidth(), mIcon.getHeight());
                    if (bitmap != null) {
                        mIcon.setImageBitmap(bitmap);
                        int size1 = (int) Math.ceil(48 * getResources().getDisplayMetrics().density);
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, size1, size1, true);
                        if (scaledBitmap != null) {
                            iconBitmap = scaledBitmap;
                        } else {
                            // If scaling returns null, the unscaled decode is kept as the icon.
                            iconBitmap = bitmap;
                        }
                    }
                } else {
                    try {
                        intent.setData(data.getData());
                        // Asks for a square crop at the icon view's current size, written to
                        // cropOutput rather than returned inline, because return-data is false.
                        intent.putExtra("crop", "true");
                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);
                        intent.putExtra("outputX", mIcon.getWidth());
                        intent.putExtra("outputY", mIcon.getHeight());
                        intent.putExtra("return-data", false);

                        // The file is created in the app's external cache dir and is deleted after
                        // a successful decode in the code 2 branch.
                        cropOutput = Uri.fromFile(File.createTempFile("shortcut_icon", ".png", context.getExternalCacheDir()));
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutput);

                        startActivityForResult(intent, 2, null);
                    } catch (IOException e) {
                        // The crop output file could not be created; the current icon stays.
                    }
                }
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // A cropper that returns no URI has written the output file that it was given.
            Uri uri = data != null && data.getData() != null ? data.getData() : cropOutput;
            if (uri != null) {
                // decodeFile reads a filesystem path, as with cropOutput; if decoding fails, the
                // file is kept and the icon stays as it was.
                Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
                if (bitmap != null) {
                    File file = new File(uri.getPath());
                    if (file.exists()) {
                        // Removes the decoded file so each crop does not leave an image behind in
                        // the cache dir.
                        file.delete();
                    }
                    mIcon.setImageBitmap(bitmap);
                    int size = (int) Math.ceil(48 * getResources().getDisplayMetrics().density);
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
                    if (scaledBitmap != null) {
                        iconBitmap = scaledBitmap;
                    } else {
                        iconBitmap = bitmap;
                    }
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        Analytics.logEvent();
        // Returning false lets the host handle back as usual once the event is logged.
        return false;
    }

    /**
     * Marks a field with a red border while its trimmed text is empty: "  " gets the border, and
     * "a" clears it.
     */
    private static class RequiredTextWatcher implements TextWatcher {

        public View mView;

        public RequiredTextWatcher(View view) {
            mView = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean valid = s.toString().trim().length() != 0;
            if (!valid) {
                mView.setBackgroundResource(R.drawable.rectangle_red_border);
            } else {
                mView.setBackground(null);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_add_shortcut;
    }

    /**
     * Fills from the tab's URL and title; FallbackIconTask builds the icon from the favicon URL,
     * preview screenshot and title, and its callback matches the manifest path's, so the form
     * appears once the icon is ready.
     */
    public final void fillFromTab() {
        mUrlText.setText(tab.getUrl());
        mTitleText.setText(tab.getTitle());
        Callback<Bitmap> callback =
                (bitmap) -> {
                    iconBitmap = bitmap;
                    mIcon.setImageBitmap(iconBitmap);
                    setContentVisible(true);
                };
        FragmentActivity activity = getActivity();
        String url = tab.getFaviconUrl();
        Bitmap screenshot = tab.getPreviewBitmap();
        String title = tab.getTitle();
        FallbackIconTask fallbackIconTask = new FallbackIconTask(this, activity, url, screenshot, title, callback);
        fallbackIconTask.execute();
    }
}
