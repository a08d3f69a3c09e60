/*
 * Launches MainActivity under Robolectric, follows the intent it starts to the login screen, and
 * records that screen under target as a PNG image and as a list of its visible texts. Native
 * graphics mode lets the decor view draw into a real bitmap. The main looper is advanced three
 * seconds first, so that posted work settles before the class check and the capture.
 */
package com.velnorio.rinnai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program on this host: the stand-in cloud on loopback, the launcher under Robolectric,
 * then the screen it opens. Leaves target/start.png and target/start.txt (the visible texts).
 * Run alone with: mvn -q -B test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends CloudTest {

    @Test
    public void launcherOpensTheLoginScreen() throws Exception {
        Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The intent the launcher starts names the class to build next. Passing that same intent
        // to buildActivity gives the new screen the intent's extras.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals("com.velnorio.rinnai.activity.LoginActivity", screen.getClass().getName());

        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream fails when the folder is missing, so target is created first; mkdirs
        // does nothing if it already exists.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter texts = new PrintWriter("target/start.txt", "UTF-8")) {
            writeTexts(root, texts);
        }
    }

    /**
     * Walks the view tree depth first and prints each TextView with non-empty text on its own
     * line, which includes buttons and edit fields. A view that is not shown cuts off its whole
     * subtree, and isShown is also false when any ancestor is hidden.
     */
    private static void writeTexts(View view, PrintWriter out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                writeTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
