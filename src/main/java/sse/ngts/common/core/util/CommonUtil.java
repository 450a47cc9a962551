package sse.ngts.common.core.util;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

import sse.ngts.common.core.biz.XFieldModel;
import sse.ngts.common.core.model.Entity;
import sse.ngts.common.core.model.Model;

/**
 * The Common Util
 * 
 */
public class CommonUtil {
	private static final Logger log = Logger.getLogger(CommonUtil.class);

	private static final Map<XFieldModel.Type, Class<?>> typeMap = new HashMap<XFieldModel.Type, Class<?>>();

	static {
		typeMap.put(XFieldModel.Type.Decimal, BigDecimal.class);
		typeMap.put(XFieldModel.Type.Number, Long.class);
		typeMap.put(XFieldModel.Type.Char, String.class);
	}

	/**
	 * check whether the given string is in the given array
	 * 
	 * 
	 * @param arr
	 *            the given array to be checked
	 * @param target
	 *            the given string to be checked
	 * @return if yes, return the position index in the array, if no, return -1
	 */
	public static int isInTheArray(String[] arr, String target) {
		// A null array, a null target or an empty target all give -1. The first match wins when
		// there are duplicates.
		int index = -1;
		if (arr == null || target == null || target.length() == 0)
			return index;

		for (int i = 0; i < arr.length; i++) {
			if (target.equals(arr[i])) {
				index = i;
				break;
			}
		}
		return index;
	}

	public static int isInTheArray(int[] arr, int target) {
		int index = -1;
		if (arr == null) {
			return index;
		}
		
		for (int i = 0; i < arr.length; i++) {
			if (target == arr[i]) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * check whether an object is same class with a special class
	 * 
	 * 
	 * @param o
	 *            the special object to check
	 * @param clazz
	 *            the special class
	 * @return if they are same class,return true,else return false
	 */
	public static boolean isClass(Object o, Class<?> clazz) {
		// Walks the superclass chain, so a subclass instance matches its ancestor. Interfaces
		// never match here.
		if (o == null || clazz == null) {
			throw new IllegalArgumentException("The param is null");
		}
		if (o.getClass() == clazz) {
			return true;
		}
		return isSameClass(o.getClass().getSuperclass(), clazz);
	}

	private static boolean isSameClass(Class<?> targetClass, Class<?> c) {
		if (targetClass == null)
			return false;

		if (targetClass == c) {
			return true;
		} else {
			return isSameClass(targetClass.getSuperclass(), c);
		}
	}

	/**
	 * Matches by fully qualified name. Looks through direct interfaces, their super-interfaces,
	 * and recursively each superclass.
	 */
	public static boolean isInterface(Class<?> c, String szInterface) {
		if (c == null || szInterface == null) {
			throw new IllegalArgumentException("The param is null");
		}
		Class<?>[] face = c.getInterfaces();
		for (int i = 0, j = face.length; i < j; i++) {
			if (face[i].getName().equals(szInterface)) {
				return true;
			} else {
				Class<?>[] face1 = face[i].getInterfaces();
				for (int x = 0; x < face1.length; x++) {
					if (face1[x].getName().equals(szInterface)) {
						return true;
					} else if (isInterface(face1[x], szInterface)) {
						return true;
					}
				}
			}
		}
		if (null != c.getSuperclass()) {
			return isInterface(c.getSuperclass(), szInterface);
		}
		return false;
	}

	/**
	 * convert null string to empty string
	 */
	public static String convertNullToEmpty(String str) {
		if (str == null) {
			return "";
		} else {
			return str;
		}
	}

	/**
	 * convert null object to empty string
	 * 
	 * @return following the content of the object or empty string
	 */
	public static String convertNullToEmpty(Object o) {
		if (o == null) {
			return "";
		} else {
			return o.toString();
		}
	}

	/**
	 * convert the first char of a string to upper case char
	 */
	public static String convertFirstLetterToUpperCase(String original) {
		if (original == null) {
			return null;
		}
		if (original.length() == 0) {
			return original;
		}

		if (original.length() == 1) {
			return original.toUpperCase();
		}

		return original.substring(0, 1).toUpperCase() + original.substring(1);
	}

	/**
	 * get the field value of an object
	 * 
	 * @param model
	 *            an object
	 * @param fieldName
	 *            a field name in the object
	 * @return the field value of the object
	 */
	public static Object getValueByField(Object model, String fieldName) {
		return getValueByField(model, fieldName, true);
	}

	/**
	 * get the field value of an object , with logAble param
	 * 
	 * @param model
	 *            an object
	 * @param fieldName
	 *            a field name in the object
	 * @param isLogError
	 *            if log error when invoking getter method
	 * @return the field value of the object
	 */
	public static Object getValueByField(Object model, String fieldName,
			boolean isLogError) {
		// Builds the getter name as "get" plus the field name with its first letter capitalized,
		// so an "isX" boolean getter is not found. Any failure gives null.
		if (model == null || !ValidityUtil.isValid(fieldName)) {
			return null;
		}
		String getterName = "";
		if (fieldName.length() == 1) {
			getterName = "get" + fieldName.substring(0, 1).toUpperCase();
		} else {
			getterName = "get" + fieldName.substring(0, 1).toUpperCase()
					+ fieldName.substring(1);
		}
		try {
			Method getter = model.getClass().getMethod(getterName,
					(Class[]) null);
			return getter.invoke(model, (Object[]) null);
		} catch (Exception e) {
			if (isLogError) {
				log.error("failed to invoke getter method :"
						+ model.getClass() + "." + getterName, e);
			}
			return null;
		}
	}

	/**
	 * set value for an object's field
	 * 
	 * @param model
	 *            an object
	 * @param fieldName
	 *            a field name in the object
	 * @param fieldClass
	 *            the class of the field
	 * @param value
	 *            the value to be set to the object's field
	 */
	public static void setValueByField(Object model, String fieldName,
			Class<?> fieldClass, Object value) {
		setValueByField(model, fieldName, fieldClass, value, true);
	}

	/**
	 * set value for an object's field ,with logAble param
	 * 
	 * @param model
	 *            an object
	 * @param fieldName
	 *            a field name in the object
	 * @param fieldClass
	 *            the class of the field
	 * @param value
	 *            the value to be set to the object's field
	 * @param isLogError
	 *            if log error when invoking setter method
	 */
	public static void setValueByField(Object model, String fieldName,
			Class<?> fieldClass, Object value, boolean isLogError) {
		if (model == null || !ValidityUtil.isValid(fieldName)) {
			return;
		}
		String setterName = "";
		if (fieldName.length() == 1) {
			setterName = "set" + fieldName.substring(0, 1).toUpperCase();
		} else {
			setterName = "set" + fieldName.substring(0, 1).toUpperCase()
					+ fieldName.substring(1);
		}
		Method setter = null;

		try {
			// The setter must take exactly fieldClass as its parameter type, because getMethod
			// matches parameter types exactly and no widening or unboxing is tried.
			setter = model.getClass().getMethod(setterName, fieldClass);

			setter.invoke(model, value);
		} catch (Exception e) {
			// fall back to a generic setField(name, value) method
			try {
				// Falls back to setField(String, fieldClass). The log records the first exception,
				// not the one from the fallback.
				setterName = "setField";
				setter = model.getClass().getMethod(setterName, String.class,
						fieldClass);

				setter.invoke(model, fieldName, value);
			} catch (Exception e1) {
				if (isLogError) {
					log.error("failed to invoke setter method :" + setterName
							+ " , fieldName=" + fieldName + ",value=" + value
							+ ",fieldClass=" + fieldClass, e);
					StringBuffer sb = new StringBuffer();
					sb.append("methods:" + model.getClass().getMethods().length
							+ ":");
					for (Method m : model.getClass().getMethods()) {
						sb.append(m.getName() + ",");
					}
					log.error(sb.toString());
				}

			}
		}
	}

	public static String getStringByCharset(String charset, byte[] data,
			int offset, int len) {
		String str = null;
		try {
			str = new String(data, offset, len, charset);
		} catch (UnsupportedEncodingException ex) {
			// An unknown charset name falls back to the platform default.
			str = new String(data, offset, len);
		}
		return str;
	}

	/**
	 * print some memory info for JVM
	 */
	public static void printMemInfo() {
		String now = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
		System.out.print("[" + now + "]");
		System.out.println("JVM可用内存:"
				+ Runtime.getRuntime().freeMemory()
				/ (1024 * 1024)
				+ "M"
				+ "/"
				+ Runtime.getRuntime().totalMemory() / (1024 * 1024) + "M");
	}

	private CommonUtil() {
	}

	public static void entityToModel(Entity entity, Model model) {
		Class<?> clazz = entity.getClass();
		Field[] fields = clazz.getDeclaredFields();
		for (Field field : fields) {
			String fieldName = field.getName();
			Object value = getValueByField(entity, fieldName, false);
			String valueStr = null;
			if (value != null) {
				if (value instanceof BigDecimal) {
					BigDecimal bgd = (BigDecimal) value;
					// A numerically zero BigDecimal such as 0.00 becomes "0". Other values use
					// plain notation so no exponent appears. Other values are trimmed.
					if (bgd.compareTo(new BigDecimal(0)) != 0) {
						valueStr = bgd.toPlainString();
					} else {
						valueStr = "0";
					}
				} else {
					valueStr = value.toString().trim();
				}
			}
			
			// Only fields declared on the entity's own class are copied, not inherited ones. A
			// null value is still passed to the setter as null.
			setValueByField(model, fieldName, String.class, valueStr, false);
		}
	}

	
	public static void modelToEntity(Model model, Entity entity) {
		Class<?> clazz = model.getClass();
		Field[] fields = clazz.getDeclaredFields();
		
		for (Field field : fields) {
			String fieldName = field.getName();
			Object value = getValueByField(model, fieldName, false);
			
			// Only model fields that hold an XFieldModel are copied. A type missing from typeMap
			// passes a null class, and the setter lookup then fails quietly.
			if (value instanceof XFieldModel) {
				XFieldModel fieldModel = (XFieldModel) value;
				XFieldModel.Type type = fieldModel.getType();
				setValueByField(entity, fieldName, typeMap.get(type), fieldModel.getRealValue(), false);
			}
		}
		
	}

}
