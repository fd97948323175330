/* Stand-in for the host client's API (the real client is served by no registry). */
package net.runelite.client.config;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/** Answers a config interface from the settings changed so far, else from its default methods. */
public class ConfigManager
{
	private final Map<String, String> settings = new HashMap<>();

	public <T extends Config> T getConfig(Class<T> type)
	{
		String group = type.getAnnotation(ConfigGroup.class).value();
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) ->
		{
			String value = settings.get(group + "." + method.getAnnotation(ConfigItem.class).keyName());
			if (value == null)
			{
				return MethodHandles.privateLookupIn(type, MethodHandles.lookup()).unreflectSpecial(method, type).bindTo(proxy).invokeWithArguments();
			}
			return parse(method, value);
		}));
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object parse(Method method, String value)
	{
		Class<?> type = method.getReturnType();
		if (type == boolean.class)
		{
			return Boolean.parseBoolean(value);
		}
		if (type == int.class)
		{
			return Integer.parseInt(value);
		}
		return type.isEnum() ? Enum.valueOf((Class) type, value) : value;
	}

	/** Changes one setting, as the settings panel does. */
	public void setConfiguration(String group, String key, Object value)
	{
		settings.put(group + "." + key, String.valueOf(value));
	}
}
