/*
 * Passes a throwable and an optional severity to the crash-reporting module's
 * reportException(Throwable, String), found by class name through reflection, so there is no
 * compile-time dependency on that module. If the class is absent, the ClassNotFoundException is
 * printed and the report is dropped.
 */
package com.instabug.library.reporting;

import android.support.annotation.Nullable;

import com.instabug.library.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ExceptionReporter {
    public static void report(Throwable exception,@Nullable String severity){
        try {
            final Class<?> crashReportingClass = loadCrashReportingClass();
            final String methodName = "reportException";
            final Method exceptionReportingMethod = ReflectionHelper.getMethod(crashReportingClass,methodName,
                    Throwable.class,String.class);
            // A null target in invoke means reportException is called as a static method.
            if (exceptionReportingMethod != null){
                exceptionReportingMethod.invoke(null,exception,severity);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private static Class loadCrashReportingClass() throws ClassNotFoundException {
        return Class.forName("com.instabug.crash.CrashReporting");
    }
}
