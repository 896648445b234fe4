/*
 * Looks up the activity the app's package declares for MAIN/LAUNCHER, brings it through
 * Robolectric's lifecycle, and runs the main looper so the first screen settles. It then prints
 * the decor view tree depth first and renders the same decor at a fixed 1080x1920 into a PNG. Both
 * outputs come from one decor view, so the dump and the image show the same state.
 */
package com.dradafen.iot;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app as the launcher would (`mvn -q -Prun test`): App, then the launcher activity under Robolectric,
 * prints the view tree of the first screen and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // Takes the first match only; if the package declares no launcher activity, get(0) throws
        // and the test fails.
        Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        System.out.println("App: " + RuntimeEnvironment.getApplication().getClass().getName() + ", launcher: " + cls.getName());
        // setup() runs create, start, resume and makes the window visible, and the activity gets
        // the same launcher intent.
        Activity activity = Robolectric.buildActivity(cls, launcher).setup().get();
        // Runs work the screen posted during setup, so views added after resume appear in the dump
        // and the image.
        ShadowLooper.idleMainLooper();
        View decor = activity.getWindow().getDecorView();
        print(decor, "");
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // EXACTLY specs force the full 1080x1920 size; layout must follow measure before draw, or
        // the decor may draw at zero size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        decor.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
    }

    private static void print(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level adds two spaces, so a grandchild of the decor prints with four.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
