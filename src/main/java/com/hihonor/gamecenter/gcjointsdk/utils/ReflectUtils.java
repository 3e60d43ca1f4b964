/*
 * Calls a method chosen by class name and method name through reflection. Every failure is logged
 * and becomes a Unit.INSTANCE return instead of an exception.
 */
package com.hihonor.gamecenter.gcjointsdk.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import kotlin.Unit;

final public class ReflectUtils {

    public static final ReflectUtils INSTANCE = new ReflectUtils();

    private static final String TAG = "ReflectUtils";

    private ReflectUtils() {
    }

    public Object invokeNoArgMethod(Object obj,String className,String methodName) {
        try {
            // A null name becomes "", which Class.forName rejects, so null input ends on the
            // failure path.
            Class<?> clazz = Class.forName(className == null ? "" : className);
            // getDeclaredMethod finds only methods declared on that exact class, not inherited
            // ones; setAccessible then lets private methods be called.
            Method declaredMethod = clazz.getDeclaredMethod(methodName == null? "" : methodName);
            declaredMethod.setAccessible(true);
            // Pass null as obj for a static method; a successful call to a void method returns
            // null, which differs from the Unit.INSTANCE failure value.
            return declaredMethod.invoke(obj);
        } catch (ClassNotFoundException | IllegalAccessException | IllegalArgumentException | NoSuchMethodException | SecurityException | InvocationTargetException e) {
            GCLog.Companion.e(TAG, GCLog.Companion.getThrowableMessage(e));
            return Unit.INSTANCE;
        } catch (Exception e) {
            GCLog.Companion.e(TAG, GCLog.Companion.getThrowableMessage(e));
            return Unit.INSTANCE;
        }
    }

    public Object invokeMethod(Object obj, String className, String methodName, Class<?>[] paramTypes, Object... paramValues) {
        try {
            Class<?> clazz = Class.forName(className == null ? "" : className);
            // A null paramTypes or paramValues throws NullPointerException here, and the general
            // catch turns it into Unit.INSTANCE.
            Method declaredMethod = clazz.getDeclaredMethod(methodName == null? "" : methodName, Arrays.copyOf(paramTypes, paramTypes.length));
            declaredMethod.setAccessible(true);
            return declaredMethod.invoke(obj, Arrays.copyOf(paramValues, paramValues.length));
        } catch (ClassNotFoundException | IllegalAccessException | IllegalArgumentException | NoSuchMethodException | SecurityException | InvocationTargetException e) {
            GCLog.Companion.e(TAG, GCLog.Companion.getThrowableMessage(e));
            return Unit.INSTANCE;
        } catch (Exception e) {
            GCLog.Companion.e(TAG, GCLog.Companion.getThrowableMessage(e));
            return Unit.INSTANCE;
        }
    }
}
