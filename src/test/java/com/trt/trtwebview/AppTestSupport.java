package com.trt.trtwebview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.platform.AndroidUiDispatcher;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.navigation.NavDestination;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.ContinuationInterceptor;

import localserver.JsonStandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Runs the app against the web API and backend stand-ins, and reads what its screens show. */
public final class AppTestSupport {
    public static final String NO_UPDATE = "{\"api/version\": {\"android\": {\"versionCode\": 29, \"forceUpdate\": false}}}";

    public final JsonStandInServer api;
    public final JsonStandInServer backend;
    private final File apiAnswers;

    /** Both stand-ins, with the app and the SDK pointed at them (before the application starts). */
    public AppTestSupport(String apiAnswersJson) throws IOException {
        this(apiAnswersJson, null);
    }

    /** As above, with the SDK backend answering from the file. */
    public AppTestSupport(String apiAnswersJson, File backendAnswers) throws IOException {
        // Retrofit answers on Android's main thread only on a Dalvik VM, as a device's is.
        System.setProperty("java.vm.name", "Dalvik");
        File dir = Files.createTempDirectory("api").toFile();
        apiAnswers = new File(dir, "answers.json");
        setApiAnswers(apiAnswersJson);
        api = new JsonStandInServer(0, apiAnswers, null).start();
        backend = new JsonStandInServer(0, backendAnswers, null).start();
        System.setProperty("app.api.url", api.baseUrl() + "api/");
        System.setProperty("obsalio.backend.url", backend.baseUrl());
        freshUiDispatcher();
        // Frames only as the clock moves, so the endless loading animation cannot hold the looper.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        online(true);
    }

    /**
     * Compose's main-thread dispatchers outlive a test, while Robolectric drops the frame and
     * handler callbacks they had asked for; unless told so, they would wait for those forever.
     */
    private static void freshUiDispatcher() {
        try {
            for (Object dispatcher : new Object[]{
                    AndroidUiDispatcher.Companion.getCurrentThread().get(ContinuationInterceptor.Key),
                    AndroidUiDispatcher.Companion.getMain().get(ContinuationInterceptor.Key)}) {
                for (String flag : new String[]{"scheduledTrampolineDispatch", "scheduledFrameDispatch"}) {
                    Field field = AndroidUiDispatcher.class.getDeclaredField(flag);
                    field.setAccessible(true);
                    field.setBoolean(dispatcher, false);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The device's network: online means a validated internet connection. */
    public static void online(boolean online) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** A tap on a link, as the web view hands it to its client. */
    public static WebResourceRequest tap(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    /** The shown web view's client decides about a tapped link; true when it kept the view from loading it. */
    public static boolean tapLink(Activity activity, String url) {
        WebView webView = webView(activity);
        boolean handled = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, tap(url));
        idle();
        return handled;
    }

    public void setApiAnswers(String json) throws IOException {
        Files.write(apiAnswers.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    public void stop() {
        api.stop();
        backend.stop();
        System.clearProperty("app.api.url");
        System.clearProperty("obsalio.backend.url");
    }

    /** MainActivity started with the intent, once it has left the splash route. */
    public static ActivityController<MainActivity> startMain(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        awaitTrue("splash left", () -> !"splash".equals(route(controller.get())));
        return controller;
    }

    public static String route(MainActivity activity) {
        idle();
        NavDestination destination = activity.getNavController() != null ? activity.getNavController().getCurrentDestination() : null;
        return destination != null ? destination.getRoute() : null;
    }

    /** The texts the activity's Compose content shows. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (SemanticsNode node : nodes(activity)) {
            List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
            if (text != null) {
                for (AnnotatedString part : text) {
                    texts.add(part.getText());
                }
            }
        }
        return texts;
    }

    /** Clicks the node that shows the text (or whose child does). */
    public static void click(Activity activity, String text) {
        for (SemanticsNode node : nodes(activity)) {
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && containsText(node, text)) {
                node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                idle();
                return;
            }
        }
        throw new AssertionError("No clickable " + text + " in " + texts(activity));
    }

    /** The web view that is shown (the last one laid out and visible). */
    public static WebView webView(Activity activity) {
        awaitTrue("a web view is shown", () -> shownWebView(activity) != null);
        return shownWebView(activity);
    }

    /** The shown web view, if the screen has one. */
    public static WebView webViewOrNull(Activity activity) {
        idle();
        return shownWebView(activity);
    }

    private static WebView shownWebView(Activity activity) {
        List<WebView> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), WebView.class, found);
        WebView visible = null;
        for (WebView webView : found) {
            if (webView.isAttachedToWindow()) {
                visible = webView;
            }
        }
        return visible;
    }

    public static void awaitTrue(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** Lets the app run for 50 ms of the main looper's clock. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static boolean containsText(SemanticsNode node, String text) {
        List<AnnotatedString> own = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (own != null) {
            for (AnnotatedString part : own) {
                if (part.getText().equals(text)) {
                    return true;
                }
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            if (containsText(child, text)) {
                return true;
            }
        }
        return false;
    }

    private static List<SemanticsNode> nodes(Activity activity) {
        idle();
        List<RootForTest> roots = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), RootForTest.class, roots);
        List<SemanticsNode> nodes = new ArrayList<>();
        for (RootForTest root : roots) {
            walk(root.getSemanticsOwner().getUnmergedRootSemanticsNode(), nodes);
        }
        return nodes;
    }

    private static void walk(SemanticsNode node, List<SemanticsNode> into) {
        into.add(node);
        for (SemanticsNode child : node.getChildren()) {
            walk(child, into);
        }
    }

    private static <T> void collect(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, into);
            }
        }
    }
}
