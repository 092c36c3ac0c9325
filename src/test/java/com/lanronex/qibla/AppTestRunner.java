package com.lanronex.qibla;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Robolectric as the app's host, with what a phone does that Robolectric leaves off by default: the manifest's
 * content providers (Facebook, Picasso, lifecycle initialisers) start before Application.onCreate, Retrofit, which
 * looks for Android by the VM's name, answers on the main thread, and the network (a test's replacement server) is up
 * before the Application is created.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Method getEnvironment = sandbox.getClass().getMethod("getTestEnvironment");
        getEnvironment.setAccessible(true);
        Object environment = getEnvironment.invoke(sandbox);
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, sandbox.getRobolectricClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        for (Field field : bootstrappedMethod.getDeclaringClass().getFields()) {
            if (field.getType().getName().equals(ReplacementServerRule.class.getName())) field.getType().getMethod("start").invoke(null);
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
