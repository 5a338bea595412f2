/*
 * Runs the app end to end for a look at the book store. It starts the server through TestSupport,
 * builds MainActivity and waits for the store's last list to get its adapter. It then lays the
 * window out at 1080x1920 until no image under store_sections still holds a BitmapDrawable. After
 * that it lists each section's heading and names, draws the whole window and writes the picture to
 * disk.
 */
package com.lorbelio.baozou;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (mvn -B -ntp test -Dtest=AppStart): the server stand-in, then the app
 * (ReaderApplication, MainActivity); prints the book store page and saves it as target/bookstore.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> ((RecyclerView) activity.findViewById(R.id.store_up)).getAdapter() != null);
        final View decor = activity.getWindow().getDecorView();
        // Measures and lays out on every check, because rows and images that arrive between checks
        // only get views and sizes through a fresh layout pass.
        TestSupport.waitFor(() -> {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            return loaded(activity.findViewById(R.id.store_sections));
        });
        System.out.println("Bookstore page:");
        ViewGroup sections = activity.findViewById(R.id.store_sections);
        for (int i = 0; i < sections.getChildCount(); i++) {
            View child = sections.getChildAt(i);
            // Direct TextView children are section headings; any other child is a section's
            // content.
            if (child instanceof TextView) {
                System.out.println("== " + ((TextView) child).getText());
            } else {
                StringBuilder names = new StringBuilder();
                names(child, names, false);
                // A section with no book_name or book_type_name views falls back to printing every
                // text it contains.
                if (names.length() == 0) {
                    names(child, names, true);
                }
                System.out.println("   " + names);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // The first draw may queue work on the main looper. Idling for a second runs that work,
        // and the second draw paints the result over the same bitmap.
        decor.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        decor.draw(new Canvas(bitmap));
        File png = new File("target/bookstore.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
    }

    private static boolean loaded(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (!loaded(((ViewGroup) view).getChildAt(i))) {
                    return false;
                }
            }
        }
        // True for any view that is not an ImageView, and for an ImageView whose drawable is not a
        // BitmapDrawable. A single failing child makes its whole group false.
        return !(view instanceof ImageView) || !(((ImageView) view).getDrawable() instanceof BitmapDrawable);
    }

    private static void names(View view, StringBuilder names, boolean allTexts) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                names(((ViewGroup) view).getChildAt(i), names, allTexts);
            }
        } else if (view instanceof TextView && (allTexts || view.getId() == R.id.book_name || view.getId() == R.id.book_type_name)) {
            names.append(((TextView) view).getText()).append(" | ");
        }
    }
}
