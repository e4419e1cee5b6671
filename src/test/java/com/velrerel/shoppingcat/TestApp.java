package com.velrerel.shoppingcat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.robolectric.TestLifecycleApplication;

import stubserver.StubServer;

/**
 * The app under test (robolectric.properties). Before each test it starts the stand-in server (once
 * per JVM). After each test it drops Glide, which lives as long as the JVM: an image load whose
 * answer was still queued on the main looper when a test ended never finishes, and a later screen
 * that waits for the same image (the poster feed sizes its posters one after the other) would wait
 * forever.
 */
public class TestApp extends App implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
        StubServer.ensureStarted();
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        set(Glide.class, "glide", null, null);
        set(RequestManagerRetriever.class, "applicationManager", RequestManagerRetriever.get(), null);
    }

    private static void set(Class<?> type, String name, Object owner, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
