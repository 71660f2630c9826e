/*
 * Launches the app through StartingActivityTest.launch and records what it shows instead of
 * asserting anything. The decor view is measured and laid out at a fixed 480 by 800. print walks
 * the view tree into a text outline, which is echoed to standard output and written to a file, and
 * the same tree is then drawn into a bitmap saved as a PNG. NATIVE graphics mode makes Robolectric
 * render real pixels, so the image is not blank.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.standin.providers.CallLogStandInProvider;
import com.standin.providers.ContactsStandInProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does, under Robolectric with the stand-in contacts and call-log
 * providers, prints what its screen shows and saves it as target/start-screen.png, the text as target/start-screen.txt (README:
 * `mvn -B test -Dtest=StartApp`).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws Exception {
        // The providers must be registered before launch, because the pages read them during
        // setup.
        Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(CallLogStandInProvider.class, CallLog.AUTHORITY);
        Starting_Activity activity = StartingActivityTest.launch();
        View root = activity.getWindow().getDecorView();
        // With EXACTLY specs and an explicit layout, every view gets a size and position. Both
        // print's check of which pager page is on screen and the later draw depend on this.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        StringBuilder screen = new StringBuilder("Starting_Activity, page "
                + Starting_Activity.viewPager.getCurrentItem() + " of 5:\n");
        print(root, "  ", screen);
        System.out.print(screen);
        // The target directory must already exist; if it doesn't, FileOutputStream throws and the
        // test fails.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.txt")) {
            out.write(screen.toString().getBytes("UTF-8"));
        }
        // The bitmap is the same 480 by 800 as the layout, so the whole tree fits.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/start-screen.png");
    }

    /** Writes each view on screen that has an id, a text or a description, indented by depth. */
    static void print(View view, String indent, StringBuilder screen) {
        // Of the pager's pages only the one on screen is shown.
        if (!view.isShown() || view.getParent() instanceof ViewPager
                && view.getLeft() != ((ViewPager) view.getParent()).getScrollX()) {
            // A hidden view returns before its children are visited, so its whole subtree is
            // skipped. A pager child is printed only when its left edge equals the pager's
            // scrollX. For example, with 480-pixel pages and page 3 showing, scrollX is 1440, so
            // only the child at left 1440 passes.
            return;
        }
        // Any TextView yields at least a pair of quotes, even when its text is empty, so every
        // TextView is printed.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        CharSequence description = view.getContentDescription();
        // Ids of 0 or below, including NO_ID, give no id part; other ids print as their resource
        // entry name.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        if (!text.isEmpty() || description != null || !id.isEmpty()) {
            screen.append(indent + view.getClass().getSimpleName() + id + text
                    + (description != null ? " [" + description + "]" : "") + "\n");
        }
        if (view instanceof ViewGroup) {
            // Each level of depth adds two spaces to the indent.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ", screen);
            }
        }
    }
}
