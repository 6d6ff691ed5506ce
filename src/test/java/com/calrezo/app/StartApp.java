/*
 * Launches HomeMainActivity from a launcher intent against the shared shop server and lets it run
 * about three seconds. It then prints the visible texts and saves a PNG of the window under
 * target/screenshots. Native graphics mode makes decor.draw render real pixels into the bitmap.
 */
package com.calrezo.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start (README): `mvn test -Dtest=StartApp`. Launches the app as Android would and shows its home tab. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ShopTest {

    @Test
    public void start() throws Exception {
        System.out.println("Shop server: " + server.url());
        Activity home = Robolectric.buildActivity(HomeMainActivity.class, launcher()).setup().get();
        long end = System.currentTimeMillis() + 3000;
        // A time-only condition makes waitFor pump the looper for three seconds and then until the
        // pending Rx requests have answered.
        waitFor(() -> System.currentTimeMillis() > end);
        System.out.println("On screen: " + screen(home));
        View decor = home.getWindow().getDecorView();
        // The bitmap takes the laid-out decor size; a zero width or height would make createBitmap
        // throw.
        Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(b));
        File f = new File("target/screenshots/start.png");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + f.getAbsolutePath());
    }
}
