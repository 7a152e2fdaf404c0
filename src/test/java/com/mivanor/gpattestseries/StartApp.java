package com.mivanor.gpattestseries;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.mivanor.gpattestseries.custom.BaseActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start (./run start): Robolectric, the app's host here, starts the app from its manifest and
 * brings up the launcher activity; this prints what the screen shows and saves it as
 * target/screen.png. Not one of the tests (its name keeps it out of the test run).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        View decor = screen.getWindow().getDecorView();
        System.out.println("Started " + screen.getClass().getName());
        System.out.println("Title: " + ((BaseActivity) screen).mActionBarTitle.getText());
        System.out.println("Shows: " + texts(decor.findViewById(android.R.id.content)));
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }
}
