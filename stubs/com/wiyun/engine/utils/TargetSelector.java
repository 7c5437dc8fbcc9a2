/*
 * Stand-in for the WiEngine 2D engine (com.wiyun.engine), which is not served by any registry.
 * It keeps the scene graph, time, touches and callbacks and draws nothing. See README.md.
 */
package com.wiyun.engine.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A method called by reflection. A bare name ("loadingEnd") calls the public no-arg method; the
 * form "name(int,Object)" calls the method with those parameter types, with args unboxed.
 */
public class TargetSelector {
	private final Object target;
	private final String selector;
	private final Object[] args;

	public TargetSelector(Object target, String selector, Object[] args) {
		this.target = target;
		this.selector = selector;
		this.args = args;
	}

	public void invoke() {
		int open = selector.indexOf('(');
		String name = open < 0 ? selector : selector.substring(0, open);
		String list = open < 0 ? "" : selector.substring(open + 1, selector.indexOf(')')).trim();
		String[] names = list.isEmpty() ? new String[0] : list.split(",");
		Class<?>[] types = new Class<?>[names.length];
		try {
			for (int i = 0; i < names.length; i++)
				types[i] = typeOf(names[i].trim());
			Method m = target.getClass().getMethod(name, types);
			m.invoke(target, names.length == 0 ? null : args);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException)
				throw (RuntimeException) cause;
			if (cause instanceof Error)
				throw (Error) cause;
			throw new RuntimeException(cause);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("no method " + selector + " on " + target.getClass().getName(), e);
		}
	}

	private static Class<?> typeOf(String name) throws ClassNotFoundException {
		switch (name) {
		case "int":
			return int.class;
		case "float":
			return float.class;
		case "boolean":
			return boolean.class;
		case "long":
			return long.class;
		case "double":
			return double.class;
		default:
			return Class.forName(name.contains(".") ? name : "java.lang." + name);
		}
	}
}
