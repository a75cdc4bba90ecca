package com.obsalio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.trt.trtwebview.CommonApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import localserver.JsonStandInServer;

import org.robolectric.RuntimeEnvironment;

/** Runs the SDK against the backend stand-in on this machine. */
public final class SdkTestSupport {
    public static final String APP_CONFIG = "{\"version\": 2, \"screenFlow\": true, \"inputAction\": true}";

    public final JsonStandInServer backend;
    public final File answers;
    public final Application application;

    /** A backend answering with these answers (path to JSON); "picture.png" serves a PNG. */
    public SdkTestSupport(String answersJson) throws IOException {
        File dir = Files.createTempDirectory("backend").toFile();
        answers = new File(dir, "answers.json");
        setAnswers(answersJson);
        try (InputStream picture = SdkTestSupport.class.getResourceAsStream("/backend/picture.png")) {
            Files.copy(picture, new File(dir, "picture.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        backend = new JsonStandInServer(0, answers, null).start();
        System.setProperty(NetworkManager.KEY_BACKEND_URL, backend.baseUrl());
        // A lazily loaded CommonApplication is made here, and starts the SDK against this backend.
        application = RuntimeEnvironment.getApplication();
    }

    public SdkTestSupport() throws IOException {
        this("{\"appconfig\": " + APP_CONFIG + ", \"picture.png\": \"file:picture.png\"}");
    }

    public void setAnswers(String answersJson) throws IOException {
        Files.write(answers.toPath(), answersJson.getBytes(StandardCharsets.UTF_8));
    }

    /** Starts the SDK as the app does (unless the app did), with the provider's services available. */
    public SdkTestSupport startSdk() {
        HuaweiApiAvailability.setServicesStatus(0);
        if (!(application instanceof CommonApplication)) {
            Obsalio.start(application);
        }
        awaitRequests(RequestSender.PATH_APP_CONFIG, 1);
        awaitRequests(RequestSender.PATH_PUSH_REGISTER, 1);
        return this;
    }

    public void stop() {
        backend.stop();
        System.clearProperty(NetworkManager.KEY_BACKEND_URL);
    }

    /** The requests on the path, once there are at least count of them (the main looper runs meanwhile). */
    public List<JsonStandInServer.Received> awaitRequests(String path, int count) {
        long end = System.currentTimeMillis() + 10_000;
        while (backend.received(path).size() < count && System.currentTimeMillis() < end) {
            idle(50);
        }
        List<JsonStandInServer.Received> received = backend.received(path);
        assertTrue("expected " + count + " requests on " + path + ", got " + received, received.size() >= count);
        return received;
    }

    /** The events of the code sent so far. */
    public List<JsonObject> events(String code) {
        List<JsonObject> events = new ArrayList<>();
        for (JsonStandInServer.Received request : backend.received(RequestSender.PATH_EVENTS)) {
            JsonObject event = request.json().getAsJsonArray("events").get(0).getAsJsonObject();
            if (event.get("ec").getAsString().equals(code)) {
                events.add(event);
            }
        }
        return events;
    }

    /** The event codes sent so far, in order. */
    public String eventCodes() {
        StringBuilder codes = new StringBuilder();
        for (JsonStandInServer.Received request : backend.received(RequestSender.PATH_EVENTS)) {
            codes.append(request.json().getAsJsonArray("events").get(0).getAsJsonObject().get("ec").getAsString()).append(' ');
        }
        return codes.toString().trim();
    }

    /** Waits until the condition holds, running the main looper meanwhile. */
    public static void awaitTrue(String what, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(50);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
