/*
 * Checks by reflection that each private forwarder in Natives hands its call and argument to the
 * listener, and that with none set LikeCheck gives false.
 */
package com.rensabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class NativesTest {
	/** Calls each private forwarder as the engine does, with 7 or "text" for its argument. */
	private static List<String> fireAll() throws Exception {
		List<String> fired = new ArrayList<String>();
		for (Method m : Natives.class.getDeclaredMethods()) {
			if (Modifier.isPrivate(m.getModifiers())) {
				// Only the first parameter's type counts: int gets 7, anything else "text"; no-arg
				// calls pass null, which Arrays.toString prints as "null".
				Object[] args = m.getParameterCount() == 0 ? null
						: new Object[] { m.getParameterTypes()[0] == int.class ? (Object) 7 : "text" };
				m.setAccessible(true);
				// The null receiver means each forwarder must be static.
				Object result = m.invoke(null, args);
				fired.add(m.getName() + Arrays.toString(args) + (result == null ? "" : "=" + result));
			}
		}
		return fired;
	}

	@Test
	public void forwardersReachTheListenerWithTheirArguments() throws Exception {
		final List<String> heard = new ArrayList<String>();
		Natives.setListener((Natives.EventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { Natives.EventListener.class }, (proxy, method, args) -> {
					// Methods returning boolean answer true and the rest null, so both lists carry
					// the same =true suffix.
					boolean answers = method.getReturnType() == boolean.class;
					heard.add(method.getName() + Arrays.toString(args) + (answers ? "=true" : ""));
					return answers ? true : null;
				}));
		List<String> fired = fireAll();
		assertEquals(16, fired.size());
		// Equal lists mean each call reached the same-named listener method with the same
		// arguments, in order.
		assertEquals(fired, heard);
	}

	@Test
	public void withNoListenerForwardersDoNothingAndLikeCheckIsFalse() throws Exception {
		Natives.setListener(null);
		assertTrue(fireAll().contains("LikeChecknull=false"));
	}
}
