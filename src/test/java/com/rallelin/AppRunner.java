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
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /**
     * The app's crash handler (it ends the JVM) goes with its run: a thread the run left behind
     * (an MQTT client closing late) that fails after it falls to the JVM's default.
     */
    @Override
    protected void finallyAfterTest(FrameworkMethod method) {
        Thread.setDefaultUncaughtExceptionHandler(JVM_HANDLER);
        super.finallyAfterTest(method);
    }

    private static final Thread.UncaughtExceptionHandler JVM_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass("com.rallelin.Host").getMethod("end").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            super.afterTest(method, bootstrappedMethod);
        }
    }
}
