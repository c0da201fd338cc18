/*
 * Builds activities one after another until one starts nothing, and that last activity is printed
 * and drawn. The config fixes a 360 by 640 dp xhdpi screen with native graphics, so the layout has
 * real sizes and the drawing real pixels.
 */
package com.fenvoro.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host would: mvn -q test -Dtest=StartApp. The launcher activity gets a
 * MAIN intent (a VIEW intent with -Durl=...); each activity that one starts is followed, the main
 * looper runs, and the view tree is printed and drawn to target/screen.png.
 * -Dapp.activity=CLASS starts another declared activity instead of the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        String url = System.getProperty("url");
        Intent intent = url == null
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Without -Dapp.activity the intent names DispatcherActivity.
        intent.setClassName(RuntimeEnvironment.getApplication(),
                System.getProperty("app.activity", DispatcherActivity.class.getName()));
        Activity activity = null;
        while (intent != null) {
            System.out.println("Starting " + intent);
            activity = start(intent);
            System.out.println("Started " + activity.getClass().getName());
            // getNextStartedActivity takes the first intent the activity started, so only that one
            // is followed. A null ends the loop and leaves activity as the last one built.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View root = activity.getWindow().getDecorView();
        dump(root, "  ");
        File png = new File("target/screen.png");
        // At xhdpi one dp is two pixels, so a decor view filling the screen gives a 720 by 1280
        // bitmap. A zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The started intent must name its component; an implicit intent has none, and
        // getComponent returns null.
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void dump(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " #" + name(view);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        // A printed line looks like  TextView #title "Go" [720x96]. The id, text and (hidden)
        // parts appear only when they apply, (hidden) covers both INVISIBLE and GONE, and each
        // level of children is indented two more spaces.
        System.out.println(indent + view.getClass().getSimpleName() + id + text + shown
                + " [" + view.getWidth() + "x" + view.getHeight() + "]");
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            // Ids made at runtime have no resource name, so getResourceEntryName throws and the id
            // is shown in hex instead, such as 0x1a.
            return "0x" + Integer.toHexString(view.getId());
        }
    }
}
