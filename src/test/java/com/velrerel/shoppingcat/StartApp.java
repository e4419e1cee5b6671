/*
 * Renders the main screen in a single Robolectric run, at a fixed 360x640dp xhdpi size with native
 * graphics. It waits until the home page shows its first texts, then idles about two more seconds
 * so later answers and images land. It prints the tab names, with the selected one in brackets,
 * and every visible text in the pager. Then it draws the decor view into a bitmap and writes it to
 * a PNG file.
 */
package com.velrerel.shoppingcat;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the app on its host (README "Start"), not part of the test run: starts the stand-in server,
 * launches the manifest's launcher activity, lets it load, prints what the main screen shows and
 * saves a picture of it as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        Ui.waitFor("the home page", () -> Ui.texts(activity.findViewById(R.id.first_panel)).length() > 0);
        // Forty rounds of a 50ms sleep and a looper drain give background loads about two seconds
        // to post their results.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            Ui.idle();
        }
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            String name = tabs.getTabAt(i).getText().toString();
            // Two tabs with the first selected print as "Tabs: [A] B".
            names.append(' ').append(i == tabs.getSelectedTabPosition() ? "[" + name + "]" : name);
        }
        System.out.println("Tabs:" + names);
        System.out.println("Shown tab:\n" + Ui.texts(activity.findViewById(R.id.pager)));

        // Same size as the decor view, so drawing it covers the whole window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The result of mkdirs is ignored: an existing folder is fine, and a missing one makes the
        // stream below throw.
        new File("target").mkdirs();
        try (OutputStream out = new FileOutputStream("target/main-screen.png")) {
            // compress returns false when encoding fails, which fails the run instead of going
            // unnoticed.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Saved target/main-screen.png");
    }
}
