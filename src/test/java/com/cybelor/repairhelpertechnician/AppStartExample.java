/*
 * Runs the app in Robolectric against the in-process ApiServer and lets the splash delay pass. It
 * then prints every visible text on the screen and saves the drawn window as a PNG under target.
 */
package com.cybelor.repairhelpertechnician;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cybelor.repairhelpertechnician.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app started on the stand-in servers, as its host would: not part of the test run.
 * mvn -q test -Dtest=AppStartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartExample extends StandInTest {

    @Test
    public void startApp() throws Exception {
        System.out.println("API stand-in: " + api.baseUrl());
        MainActivity main = open(MainActivity.class);
        // Advances the main looper clock by 2000 ms so that the splash's delayed step runs.
        idleFor(2000);
        View root = main.getWindow().getDecorView();
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, and native graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: target/app-start.png");
    }

    private static void printTexts(View view) {
        // Any view that is not VISIBLE skips its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
