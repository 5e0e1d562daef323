package com.gallatro;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import stub.backend.BackendServer;

/**
 * Robolectric, with a fresh backend stand-in started on a free loopback port before each test's
 * application starts; the setting gallatro.backend points the app at it. The stand-in's classes
 * are shared with the test, which reads its state through BackendServer.current().
 */
public class StandInRunner extends RobolectricTestRunner {
    public StandInRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stub.backend").build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        System.setProperty("gallatro.backend", BackendServer.startCurrent().baseUrl());
        // Retrofit tells Android by this name and then answers on the main looper, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected void finallyAfterTest(FrameworkMethod method) {
        super.finallyAfterTest(method);
        BackendServer.current().stop();
    }
}
