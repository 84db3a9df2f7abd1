/*
 * Launches the app's launcher activity under Robolectric with the server from ServerSupport
 * already running. It prints the visible text of the window and of any dialog still showing, then
 * draws both onto one 1080×1920 bitmap and saves it as a PNG. The launch intent comes from the
 * package manager, so whichever activity the manifest marks as the entry point is the one started.
 * The activity is built first, settle(3000) runs next, and only then is the screen read, so the
 * text and the picture are taken after that wait.
 */
package com.belrolix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 启动：mvn -q test -Dtest=AppStart
 * 起商城替身服务器，设 mall.base_url，按清单启动入口 Activity（由清单建 YinfoApplication），
 * 让主 Looper 运行，打印屏幕上的文字，并把截图写到 target/。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Called before the activity is built, so any request the launch makes finds the server
        // already up.
        ServerSupport.server();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // getLaunchIntentForPackage returns null when no launcher activity is declared;
        // launch.getComponent() then throws and the test fails here.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().visible().get();
        ServerSupport.settle(3000);

        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + cls.getSimpleName());
        printTexts(decor);
        // getLatestDialog returns the most recently created dialog even if it has been dismissed,
        // hence the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogView = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogView != null) {
            System.out.println("== dialog");
            printTexts(dialogView);
        }

        // The decor view is laid out again at a fixed size, so the picture's size does not depend
        // on the emulated display.
        int w = 1080, h = 1920;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialogView != null) {
            // The dialog's width is capped at 90% of the screen (1080 × 9 / 10 = 972) and its
            // height at the full screen; AT_MOST lets it shrink to fit its content.
            dialogView.measure(View.MeasureSpec.makeMeasureSpec(w * 9 / 10, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            dialogView.layout(0, 0, dialogView.getMeasuredWidth(), dialogView.getMeasuredHeight());
            // Black at alpha 120 of 255 (about 47%) dims the activity underneath before the dialog
            // is painted on top.
            canvas.drawARGB(120, 0, 0, 0);
            // Centres the dialog. For example, a dialog 972 wide is shifted (1080 − 972) / 2 = 54
            // px to the right.
            canvas.translate((w - dialogView.getMeasuredWidth()) / 2f, (h - dialogView.getMeasuredHeight()) / 2f);
            dialogView.draw(canvas);
        }
        // The relative path resolves against the working directory; if target/ does not exist,
        // FileOutputStream throws FileNotFoundException.
        File out = new File("target/start.png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    /**
     * Walks the tree depth-first, one line per non-empty TextView (subclasses included). A view
     * that is INVISIBLE or GONE is skipped together with all its children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
