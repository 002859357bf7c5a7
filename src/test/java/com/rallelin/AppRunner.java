package com.rallelin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import standin.StandIns;

/**
 * Robolectric with the stand-ins running: they start before the first Application is created, and
 * their classes are shared by every sandbox, so a test reads the same backend and devices the app
 * talks to.
 */
public class AppRunner extends RobolectricTestRunner {
    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("standin.")
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        StandIns.start();
        // The resets go through the sandbox's loader, which is what the app's code uses. Resetting
        // them in the runner's loader would change copies the app never reads.
        newProcess(sandbox.getRobolectricClassLoader());
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /**
     * Each test is a new process of the app, but the sandbox keeps the app's classes: the statics
     * that outlive an Application (its database, key store, device, activities, event bus) start over.
     */
    private static void newProcess(ClassLoader app) throws ReflectiveOperationException {
        set(app, "com.rallelin.basecommom.database.DatabaseManager", "instance", null);
        set(app, "com.rallelin.basecommom.utils.KeyStoreUtil", "instance", null);
        set(app, "com.rallelin.basecommom.utils.MqttCmdUtils", "device_sn", "");
        set(app, "com.rallelin.basecommom.utils.MqttCmdUtils", "myMqttService", null);
        set(app, "com.rallelin.basecommom.mqtt.MQTTService", "oldTopic", "");
        set(app, "org.greenrobot.eventbus.EventBus", "defaultInstance", app.loadClass("com.rallelin.NameOrderIndex").getMethod("bus").invoke(null));
        Class<?> stack = app.loadClass("com.rallelin.basecommom.base.ActivityStack");
        Field activities = stack.getDeclaredField("activities");
        activities.setAccessible(true);
        ((java.util.List<?>) activities.get(stack.getMethod("getInstance").invoke(null))).clear();
    }

    private static void set(ClassLoader app, String type, String name, Object value) throws ReflectiveOperationException {
        Field field = app.loadClass(type).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * The app's crash handler (it ends the JVM) goes with its run: a thread the run left behind
     * (an MQTT client closing late) that fails after it falls to the JVM's default.
     */
    @Override
    protected void finallyAfterTest(FrameworkMethod method) {
        // Also reset here: finallyAfterTest runs even when the test or afterTest throws.
        Thread.setDefaultUncaughtExceptionHandler(JVM_HANDLER);
        super.finallyAfterTest(method);
    }

    /**
     * Captured when this class is initialised, before any app run can install its own handler.
     */
    private static final Thread.UncaughtExceptionHandler JVM_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        Thread.setDefaultUncaughtExceptionHandler(JVM_HANDLER); // the run is ending: what fails late is not its crash
        try {
            // Host is loaded through the test method's own loader, so end() acts on this run's
            // statics rather than on copies in the runner's loader.
            bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass("com.rallelin.Host").getMethod("end").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            // The sandbox is torn down even if Host.end fails.
            super.afterTest(method, bootstrappedMethod);
        }
    }
}
