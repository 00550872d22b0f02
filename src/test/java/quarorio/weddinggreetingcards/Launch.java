package quarorio.weddinggreetingcards;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import quarorio.weddinggreetingcards.activities.EditActivity;

/**
 * The start: the app as Android starts it (App from the manifest, then the launcher activity; with
 * -Durl=... EditActivity on that frame url; with -DgalleryIndex=N EditActivity on saved card N),
 * run until the screen settles, then a PNG screenshot of the window under target/.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The manifest's launcher activity, unless url or galleryIndex is set; url wins when both
        // are.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (System.getProperty("url") != null) {
            intent = new Intent(context, EditActivity.class).putExtra("url", System.getProperty("url"));
        } else if (System.getProperty("galleryIndex") != null) {
            // A non-numeric galleryIndex throws here and fails the run.
            intent = new Intent(context, EditActivity.class).putExtra("galleryIndex", Integer.parseInt(System.getProperty("galleryIndex")));
        }
        // The class comes from the intent, so one path covers the launcher and EditActivity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // A fixed 40 rounds of 50 ms, about 2 s: each sleep lets background loads finish, each
        // idle runs what they posted.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View window = activity.getWindow().getDecorView();
        // The window must be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The target directory must already exist, or the stream throws.
        File file = new File("target", "screenshot-" + type.getSimpleName() + ".png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless; the quality 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
