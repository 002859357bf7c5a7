package com.rallelin;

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
        uncaught = Thread.getDefaultUncaughtExceptionHandler();
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /**
     * The app's CrashHandler (its default uncaught-exception handler) ends the process; the JVM
     * outlives the test's Application, whose MQTT threads may still run and fail on its torn-down
     * context, so the handler from before the test comes back.
     */
    @Override
    protected void finallyAfterTest(FrameworkMethod method) {
        Thread.setDefaultUncaughtExceptionHandler(uncaught);
        super.finallyAfterTest(method);
    }

    private Thread.UncaughtExceptionHandler uncaught;
}
