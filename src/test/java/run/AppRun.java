/*
 * Drives the launcher flow step by step through AppTestSupport and prints a snapshot after each
 * step. Its only checks are the awaitTrue waits, each of which fails if its state does not arrive
 * within ten seconds.
 */
package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.melvolin.webviewnews.SplashActivity;
import android.webkit.WebView;

import com.trt.trtwebview.AppTestSupport;
import com.trt.trtwebview.CommonApplication;
import com.trt.trtwebview.MainActivity;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: runs the app's launcher (SplashActivity and its version check, then
 * MainActivity) in Robolectric against the stand-ins (the web API answering from run/api.json, the
 * SDK backend from run/backend.json) and prints what the screen shows after each step. Not part of
 * the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class AppRun {
    /**
     * Prints the activity's class, its route when it is MainActivity, the Compose texts, and the
     * web view's last loaded URL, or "-" when no attached web view exists.
     */
    private static void show(String step, Activity activity) {
        // Screen changes fade for a while; let them end first.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        StringBuilder screen = new StringBuilder("== " + step + "\n   activity: " + activity.getClass().getSimpleName());
        if (activity instanceof MainActivity) {
            screen.append("\n   route:    ").append(AppTestSupport.route((MainActivity) activity));
        }
        screen.append("\n   texts:    ").append(AppTestSupport.texts(activity));
        WebView webView = AppTestSupport.webViewOrNull(activity);
        screen.append("\n   web view: ").append(webView != null ? shadowOf(webView).getLastLoadedUrl() : "-");
        System.out.println(screen);
    }

    @Test
    public void run() throws Exception {
        // Both file paths are relative to the working directory. The support object must exist
        // before any activity is built, because its constructor sets the URL properties.
        AppTestSupport support = new AppTestSupport(new String(Files.readAllBytes(Paths.get("run/api.json"))), new java.io.File("run/backend.json"));
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            // The version check ends either in a dialog or in the splash finishing, so the wait
            // accepts either one.
            AppTestSupport.awaitTrue("version checked", () -> ShadowDialog.getLatestDialog() != null || splash.isFinishing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            System.out.println("== version check\n   activity: SplashActivity\n   dialog:   "
                    + (dialog != null ? ((TextView) dialog.findViewById(android.R.id.message)).getText() : "none"));
            if (dialog != null) {
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                System.out.println("   pressed:  " + ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getText());
            }
            AppTestSupport.awaitTrue("app opened", splash::isFinishing);
            // Robolectric does not start the next activity by itself, so MainActivity is built
            // from the intent the splash recorded.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
            show("app opened", activity);
            AppTestSupport.awaitTrue("home", () -> "home".equals(AppTestSupport.route(activity)));
            show("splash route done", activity);
            // The return value is ignored, because the article link is expected to navigate to the
            // detail route instead.
            AppTestSupport.tapLink(activity, "https://www.news.example/haber/gundem-1");
            AppTestSupport.awaitTrue("detail", () -> "detail/{url}".equals(AppTestSupport.route(activity)));
            show("article tapped", activity);
            // Matches a clickable node whose own text, or a descendant's text, equals this
            // exactly. Otherwise it throws with the current texts.
            AppTestSupport.click(activity, "Canlı");
            AppTestSupport.awaitTrue("live", () -> "live/{url}".equals(AppTestSupport.route(activity)));
            show("live tapped", activity);
            AppTestSupport.click(activity, "Ana Sayfa");
            // No wait follows this click, because the one-second idle in show lets the navigation
            // settle.
            show("home tapped", activity);
        } finally {
            // Stops both servers and clears the URL properties even when a step fails.
            support.stop();
        }
    }
}
