/*
 * Converts between model objects and org.json values by reflection over each non-static,
 * non-synthetic field of the class and its superclasses below Object. fromJson builds the object
 * with its no-arg constructor and fills fields through fromValue, which recurses into nested
 * objects and typed lists; toJson recurses the other way. Both derive keys with keyOf, so the two
 * directions agree.
 */
package com.cybelor.repairhelpertechnician.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模型与JSON互转。JSON的键为字段名去掉开头的m（mName → Name），静态字段不参与；
 * 嵌套对象和List&lt;T&gt;字段按其元素类型转换；JSON中没有的键保留字段默认值。
 */
public class JsonMapper {

	/**
	 * 由JSONObject生成对象，json为null时返回null
	 */
	public static <T> T fromJson(Class<T> type, JSONObject json) {
		if (json == null) {
			return null;
		}
		T bean = newInstance(type);
		// Subclass fields come first; a superclass field that shares a key is filled from the same
		// entry.
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
					continue;
				}
				String key = keyOf(field);
				if (!json.has(key)) {
					continue;
				}
				Object value = fromValue(field.getGenericType(), json.opt(key));
				// A null result leaves the field untouched, which also keeps null off primitive
				// fields.
				if (value == null) {
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(bean, value);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return bean;
	}

	/**
	 * 由JSONArray生成列表，array为null时返回null
	 */
	public static <T> List<T> parseList(Class<T> type, JSONArray array) {
		if (array == null) {
			return null;
		}
		List<T> list = new ArrayList<T>();
		for (int i = 0; i < array.length(); i++) {
			// A null or unconvertible element becomes a null entry, so the list length always
			// equals the array length.
			list.add(type.cast(fromValue(type, array.opt(i))));
		}
		return list;
	}

	/**
	 * 取body（JSONObject）中key对应的数组生成列表，没有时返回null
	 */
	public static <T> List<T> parseList(Class<T> type, String key, Object body) {
		if (!(body instanceof JSONObject)) {
			return null;
		}
		return parseList(type, ((JSONObject) body).optJSONArray(key));
	}

	/**
	 * 对象转为JSONObject，List转为JSONArray，null返回null
	 */
	public static Object toJson(Object beanOrList) {
		if (beanOrList == null) {
			return null;
		}
		if (beanOrList instanceof List) {
			JSONArray array = new JSONArray();
			for (Object item : (List<?>) beanOrList) {
				array.put(item == null ? JSONObject.NULL : toJson(item));
			}
			return array;
		}
		// Strings, numbers, booleans, characters and JSON values pass through; only List counts as
		// a collection, and any other type is serialized field by field.
		if (isPlain(beanOrList.getClass())) {
			return beanOrList;
		}
		JSONObject json = new JSONObject();
		// Superclass fields are put after subclass ones, so when both map to the same key the
		// superclass value wins.
		for (Class<?> c = beanOrList.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
					continue;
				}
				try {
					field.setAccessible(true);
					Object value = field.get(beanOrList);
					if (value != null) {
						json.put(keyOf(field), toJson(value));
					}
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				} catch (JSONException e) {
					// 非数字的浮点值（NaN、无穷大）不写入
					e.printStackTrace();
				}
			}
		}
		return json;
	}

	private static String keyOf(Field field) {
		String name = field.getName();
		// Example: mName gives Name and a lone m stays m; only the first letter is checked, so
		// model gives odel.
		return name.length() > 1 && name.charAt(0) == 'm' ? name.substring(1) : name;
	}

	private static boolean isPlain(Class<?> c) {
		return c.isPrimitive() || c == String.class || Number.class.isAssignableFrom(c)
				|| c == Boolean.class || c == Character.class || c == JSONObject.class
				|| c == JSONArray.class;
	}

	private static <T> T newInstance(Class<T> type) {
		try {
			// A private no-arg constructor is allowed through setAccessible; any failure,
			// including an abstract type, becomes IllegalArgumentException.
			Constructor<T> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("No no-arg constructor: " + type.getName(), e);
		}
	}

	/**
	 * 按类型转换一个JSON值，无法转换时返回null
	 */
	private static Object fromValue(Type type, Object value) {
		if (value == null || value == JSONObject.NULL) {
			return null;
		}
		if (type instanceof ParameterizedType) {
			ParameterizedType pt = (ParameterizedType) type;
			// For List<E> each element is converted against E recursively, so List<List<Foo>>
			// works; a non-array value gives null.
			if (pt.getRawType() instanceof Class
					&& List.class.isAssignableFrom((Class<?>) pt.getRawType())) {
				if (!(value instanceof JSONArray)) {
					return null;
				}
				JSONArray array = (JSONArray) value;
				List<Object> list = new ArrayList<Object>();
				for (int i = 0; i < array.length(); i++) {
					list.add(fromValue(pt.getActualTypeArguments()[0], array.opt(i)));
				}
				return list;
			}
			type = pt.getRawType();
		}
		if (!(type instanceof Class)) {
			// Type variables and wildcards can't be checked, so the JSON value is returned
			// unconverted.
			return value;
		}
		Class<?> c = (Class<?>) type;
		try {
			if (c == String.class) {
				return value.toString();
			} else if (c == int.class || c == Integer.class) {
				// Numbers are narrowed (1.9 gives 1); text is parsed, so "12" gives 12 while "1.5"
				// throws and yields null.
				return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString());
			} else if (c == long.class || c == Long.class) {
				return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(value.toString());
			} else if (c == double.class || c == Double.class) {
				return value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(value.toString());
			} else if (c == float.class || c == Float.class) {
				return value instanceof Number ? ((Number) value).floatValue() : Float.valueOf(value.toString());
			} else if (c == boolean.class || c == Boolean.class) {
				return value instanceof Boolean ? value : Boolean.valueOf(value.toString());
			}
		} catch (NumberFormatException e) {
			return null;
		}
		if (List.class.isAssignableFrom(c)) {
			// A raw List gets its elements as raw JSON values, because fromValue with Object.class
			// returns each one unchanged through the isInstance check.
			return value instanceof JSONArray ? parseList(Object.class, (JSONArray) value) : null;
		}
		if (c.isInstance(value)) {
			return value;
		}
		if (value instanceof JSONObject) {
			return fromJson(c, (JSONObject) value);
		}
		return null;
	}
}
