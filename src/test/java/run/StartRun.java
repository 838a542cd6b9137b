/*
 * start runs as a plain JUnit test: it checks that the application and first activity classes can
 * be found, has parts.start.StartData serve data, and then runs Screens through JUnitCore so that
 * the walk happens under Robolectric's runner. Screens.run launches the first activity and follows
 * each one it starts, and write and texts save every screen under OUT. activityName reads the same
 * property in both halves.
 */
package run;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: runs the program in Robolectric, its host. It builds the launcher
 * activity (or -Dstart.activity=CLASS with -Dstart.extras=key=value,...), follows the activities
 * that each one starts, and writes each screen's picture and visible texts under target/screens.
 */
public class StartRun {
    static final String LAUNCHER = "com.velnevio.mydefaultpname.ContainerLoadActivity";
    static final String APPLICATION = "com.velnevio.mydefaultpname.EventScribeApplication";
    static final File OUT = new File("target/screens");

    @Test
    public void start() throws Exception {
        OUT.mkdirs();
        for (String name : new String[] {APPLICATION, activityName()}) {
            try {
                // Passing false only looks the class up and runs no static initializer. When
                // either class cannot be found, the note is printed and saved, and the test ends
                // green with no screen written.
                Class.forName(name, false, StartRun.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                String why = name + " is not in the build yet: build/pending.txt holds "
                        + name.replace('.', '/') + " (.kt/.java) until the classes it needs compile: see README.md, Pending.";
                System.out.println(why);
                Files.writeString(new File(OUT, "pending.txt").toPath(), why + "\n");
                return;
            }
        }
        // The app's servers: the stand-in, serving -Dstart.data=DIR or the start tests' data (parts.start.StartData).
        String data = System.getProperty("start.data", "");
        // An empty start.data writes StartData's files into a new temporary directory and serves
        // those; otherwise the given directory is served.
        parts.start.StartData.serve(data.isEmpty() ? parts.start.StartData.write(Files.createTempDirectory("start-data")) : new File(data).toPath());
        // Screens runs as its own JUnit run so that its RunWith takes effect. Its failures are
        // printed and then turned into one AssertionError, so start fails whenever Screens does.
        Result result = JUnitCore.runClasses(Screens.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        if (!result.wasSuccessful()) throw new AssertionError("the run failed: see above");
    }

    static String activityName() {
        String name = System.getProperty("start.activity", "");
        return name.isEmpty() ? LAUNCHER : name;
    }

    /** The run itself, in Robolectric with the manifest's application. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screens {
        @Test
        public void run() throws Exception {
            File out = OUT;
            // The user allows what the app asks for at its permission prompt.
            android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
            String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
            // requestedPermissions is null when the manifest asks for no permissions.
            if (asked != null) shadowOf(app).grantPermissions(asked);
            // -Dstart.event=true: open the screen with an event already chosen (parts.EventFixture).
            if (Boolean.getBoolean("start.event")) parts.EventFixture.load(app);
            // asSubclass throws ClassCastException when the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(activityName()).asSubclass(Activity.class);
            Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type);
            String extras = System.getProperty("start.extras", "");
            // Each pair splits at its first '=': "a=1,b=x=y" puts a="1" and b="x=y", always as
            // strings. A pair with no '=' or with an empty key is skipped, as is the single empty
            // pair that an unset property gives.
            for (String pair : extras.split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
            // At most eight screens are written. The walk also ends early once a screen starts no
            // activity that has a component.
            for (int step = 1; step <= 8 && intent != null; step++) {
                ActivityController<? extends Activity> controller =
                        Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                                .asSubclass(Activity.class), intent).setup();
                Activity activity = controller.get();
                // The app's timers and background work run on real threads: wait up to 10 s of real
                // time, running the main looper, until the screen starts another.
                for (int wait = 0; wait < 40 && shadowOf(activity).peekNextStartedActivity() == null; wait++) {
                    // Robolectric only records started services, so each one is built here,
                    // created and given one start command (flags 0, start id 1).
                    for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; )
                        Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                                .asSubclass(android.app.Service.class), service).create().startCommand(0, 1);
                    ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
                    Thread.sleep(250);
                }
                // Step 3 on ContainerLoadActivity gives "03-ContainerLoadActivity"; the two-digit
                // prefix keeps the files in run order.
                String base = String.format("%02d-%s", step, activity.getClass().getSimpleName());
                write(activity, new File(out, base));
                System.out.println("screen " + base + ": " + texts(activity.getWindow().getDecorView()));
                intent = shadowOf(activity).getNextStartedActivity();
                // An implicit intent names no class to build, so it ends the walk.
                if (intent != null && intent.getComponent() == null) intent = null;
            }
        }
    }

    static void write(Activity activity, File base) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Before layout the decor view can be 0 wide or high, which createBitmap rejects, so the
        // bitmap is at least 1 by 1.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(base.getPath() + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        Files.write(new File(base.getPath() + ".txt").toPath(),
                String.join("\n", texts(root)).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Walks the tree depth first in child order. A view that is not VISIBLE is skipped along with
     * all its children, and null or empty texts are left out.
     */
    static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return found;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) found.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) found.addAll(texts(group.getChildAt(i)));
        }
        return found;
    }
}
