/*
 * Runs the app's start flow as Robolectric tests from a plain main method. It first runs
 * NativeRun, which also saves each screen as a PNG; any failure of that run leads to a second run
 * with Run, which only prints. Run.start resolves the launcher activity from the package manager
 * and builds each activity in turn. For each one it lets the main looper and the server replies
 * run, prints the view tree, and follows the next started activity. When a screen starts nothing
 * but has the ensure button, the loop clicks that button once; the loop ends when no further
 * activity is started.
 */
package com.ellano.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under Robolectric: opens the manifest's launcher activity, follows the pages it opens up to
 * the main screen, prints what each screen shows and saves a PNG of it where native graphics load.
 * Run: mvn -q test-compile exec:java -Dexec.mainClass=com.ellano.wallpaper.AppStart -Dexec.classpathScope=test
 */
public class AppStart {

    public static void main(String[] args) {
        // These properties are set before JUnit starts so that the runner and the app read them.
        // The server defaults to the given wallpaper.server property, and vip.server defaults to
        // the wallpaper server.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("wallpaper.server", System.getProperty("wallpaper.server", "http://127.0.0.1:8765/"));
        System.setProperty("vip.server", System.getProperty("vip.server", System.getProperty("wallpaper.server")));
        Result result = JUnitCore.runClasses(NativeRun.class);
        if (!result.wasSuccessful()) {
            System.out.println("(native graphics did not load: " + result.getFailures().get(0).getMessage() + "; printing only)");
            result = JUnitCore.runClasses(Run.class);
        }
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // The exit code reflects only the run that counted: the native one, or the fallback if the
        // native one failed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Run {
        boolean png;

        @Test
        public void start() throws Exception {
            // Makes sure the server answers before the app sends its first request.
            TestServer.url();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
            // The first matching launcher activity is used; an empty result makes get(0) throw.
            Intent intent = launcher.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
            for (int screen = 1; intent != null; screen++) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                // An always-true condition makes waitUntil idle the main looper for one 50 ms step
                // and then return.
                TestServer.waitUntil(() -> true);
                // pause keeps idling the looper, with short sleeps, for 3 s of real time so that
                // replies from the server are delivered before printing.
                pause(3000);
                show(screen + "-" + type.getSimpleName(), activity);
                // getNextStartedActivity takes the intent off the queue, so each intent is
                // followed only once.
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next == null && activity.findViewById(R.id.i_btn_ensure) != null) {
                    activity.findViewById(R.id.i_btn_ensure).performClick();
                    next = shadowOf(activity).getNextStartedActivity();
                }
                intent = next;
            }
        }

        private void pause(long millis) {
            long end = System.currentTimeMillis() + millis;
            TestServer.waitUntil(() -> System.currentTimeMillis() >= end);
        }

        private void show(String name, Activity activity) throws Exception {
            System.out.println("=== " + name);
            View root = activity.getWindow().getDecorView();
            print(root, "");
            if (png) {
                // The decor view is measured and laid out exactly at the bitmap's size so that
                // draw fills the whole image.
                root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 720, 1280);
                Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                File file = new File("target/screens/" + name + ".png");
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("    (saved " + file + ")");
            }
        }

        private void print(View view, String indent) {
            // Views that are INVISIBLE or GONE are skipped together with their whole subtree.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // Only positive ids are printed. safeName falls back to the number when the id has no
            // resource entry.
            String id = view.getId() > 0 ? " #" + safeName(view) : "";
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i), indent + "  ");
                }
            }
        }

        private static String safeName(View view) {
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                return String.valueOf(view.getId());
            }
        }
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class NativeRun extends Run {
        {
            png = true;
        }
    }
}
