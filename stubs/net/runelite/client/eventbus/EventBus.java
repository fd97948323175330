/* Stand-in for the host client's API (the real client is served by no registry). */
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands each posted event to every registered @Subscribe method that takes its type. */
public class EventBus
{
	private final List<Map.Entry<Object, Method>> subscribers = new CopyOnWriteArrayList<>();

	public void register(Object object)
	{
		for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass())
		{
			for (Method method : type.getDeclaredMethods())
			{
				if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1)
				{
					method.setAccessible(true);
					subscribers.add(new SimpleEntry<>(object, method));
				}
			}
		}
	}

	public void unregister(Object object)
	{
		subscribers.removeIf(subscriber -> subscriber.getKey() == object);
	}

	public boolean isRegistered(Object object)
	{
		return subscribers.stream().anyMatch(subscriber -> subscriber.getKey() == object);
	}

	public void post(Object event)
	{
		for (Map.Entry<Object, Method> subscriber : subscribers)
		{
			Method method = subscriber.getValue();
			if (!method.getParameterTypes()[0].isInstance(event))
			{
				continue;
			}
			try
			{
				method.invoke(subscriber.getKey(), event);
			}
			catch (InvocationTargetException e)
			{
				System.out.println("Exception in " + method.getDeclaringClass().getSimpleName() + "." + method.getName() + ": " + e.getCause());
			}
			catch (IllegalAccessException e)
			{
				throw new IllegalStateException(e);
			}
		}
	}
}
