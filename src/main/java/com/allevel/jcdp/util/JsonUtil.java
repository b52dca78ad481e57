/*
 * Builds JSON text by hand through string concatenation. object2json dispatches by runtime type:
 * scalars are escaped by string2json and wrapped, while Object[], List, Map and Set go to their
 * own writers and anything else goes to bean2json. Every writer calls object2json again for each
 * element, key or property value, so nesting recurses until it reaches scalars or null. The array,
 * list, set, map and bean writers share one shape: open, append each item followed by a separator,
 * then overwrite the last character with the closing bracket, or append a fixed tail when there
 * are no items. jsonObject2Map goes the other way, copying a JSONObject's top-level entries into a
 * HashMap.
 */
package com.allevel.jcdp.util;

import com.allevel.jcdp.log.ILog;
import com.allevel.jcdp.log.LogFactory;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONObject;

import unnamed.a;

public class JsonUtil {

    private static ILog log = LogFactory.getLogger(JsonUtil.class);

    /**
     * @param value
     * @return String
     * @todo 将字符串转成JSON字符串(转义)
     */
    public static String string2json(String value) {
        // Null becomes an empty string, not a JSON null; object2json handles null itself before
        // reaching here.
        if (value == null) {
            return "";
        }

        StringBuilder json = new StringBuilder();

        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);

            // Each listed character is replaced by a fixed escape string; all other characters are
            // copied as they are unless caught by the control-character branch.
            switch (ch) {
                case '\r':
                    json.append(a.a(""));
                    break;
                case '\\':
                    json.append(a.a(""));
                    break;
                case '\"':
                    json.append(a.a(""));
                    break;
                case '/':
                    json.append(a.a(""));
                    break;
                case '\n':
                    json.append(a.a(""));
                    break;
                case '\f':
                    json.append(a.a(""));
                    break;
                case '\b':
                    json.append(a.a(""));
                    break;
                case '\t':
                    json.append(a.a(""));
                    break;
                default:

                    // Remaining control characters get a prefix and then a four-digit upper-case
                    // hex code, for example 0x1F gives "1f", padded with two zeros to "001F".
                    if ((ch >= 0) && (ch <= 31)) {
                        String ss = Integer.toHexString(ch);
                        json.append(a.a(""));

                        for (int k = 0; k < (4 - ss.length()); k++) {
                            json.append('0');
                        }

                        json.append(ss.toUpperCase());
                    } else {
                        json.append(ch);
                    }
            }
        }

        return json.toString();
    }

    /**
     * @param object
     * @return String
     * @todo 将JavaBean对象转成JSON字符串
     */
    public static String bean2json(Object object) {

        StringBuilder json = new StringBuilder();
        json.append(a.a(""));
        BeanInfo beanInfo = null;

        try {
            // Stopping at Object keeps the inherited getClass from showing up as a "class"
            // property; an introspection failure is ignored and leads to the empty-object branch.
            beanInfo = Introspector.getBeanInfo(object.getClass(), Object.class);
        } catch (IntrospectionException e) {

        }

        PropertyDescriptor[] properties = null;

        if (beanInfo != null) {
            properties = beanInfo.getPropertyDescriptors();
        }

        if (properties != null && properties.length > 0) {
            for (int i = 0; i < properties.length; i++) {
                try {
                    // Keys go through object2json as strings, so each property name is escaped and
                    // wrapped like any other text value.
                    String key = object2json(properties[i].getName());
                    // A property with no getter makes getReadMethod return null, and the resulting
                    // exception is caught below, so that property is silently left out, as is any
                    // property whose getter throws.
                    Object obj = properties[i].getReadMethod().invoke(object);
                    String value = object2json(obj);
                    json.append(key);
                    json.append(a.a(""));
                    json.append(value);
                    json.append(a.a(""));
                } catch (Exception e) {
                }
            }

            // Overwrites the buffer's last character, the tail of the text appended after the
            // final property, with the closing brace.
            json.setCharAt(json.length() - 1, '}');
        } else {
            json.append(a.a(""));
        }

        return json.toString();
    }

    /**
     * @param array
     * @return String
     * @todo 将List对象序列化为JSON文本
     */
    public static String list2json(List<?> array) {
        StringBuilder json = new StringBuilder();

        json.append(a.a(""));

        // A null list is written the same way as an empty one.
        if (array != null && array.size() > 0) {
            for (Object obj : array) {
                json.append(object2json(obj));
                json.append(a.a(""));
            }
            // The last character, the tail of the separator after the final element, becomes the
            // closing bracket.
            json.setCharAt(json.length() - 1, ']');
        } else {
            json.append(a.a(""));
        }
        return json.toString();
    }

    /**
     * @param array
     * @return String
     * @todo 将Set对象序列化为JSON文本
     */
    public static String set2json(Set<?> array) {
        StringBuilder json = new StringBuilder();

        json.append(a.a(""));

        if (array != null && array.size() > 0) {
            for (Object obj : array) {
                // Element order follows the set's own iteration order.
                json.append(object2json(obj));
                json.append(a.a(""));
            }
            json.setCharAt(json.length() - 1, ']');
        } else {
            json.append(a.a(""));
        }

        return json.toString();
    }

    /**
     * Map对象序列化为JSON文本
     *
     * @param map
     * @return
     */
    public static String map2json(Map<?, ?> map) {
        StringBuilder json = new StringBuilder();

        json.append(a.a(""));

        if (map != null && map.size() > 0) {
            for (Object key : map.keySet()) {
                // Keys are serialized through object2json too, so a non-String key becomes escaped
                // text or nested JSON depending on its type.
                json.append(object2json(key));
                json.append(a.a(""));
                // Each value is fetched again with get for its key rather than by iterating
                // entries.
                json.append(object2json(map.get(key)));
                json.append(a.a(""));
            }
            json.setCharAt(json.length() - 1, '}');
        } else {
            json.append(a.a(""));
        }
        return json.toString();
    }

    /**
     * JSONObject转换成Map类型对象
     *
     * @param json
     * @return
     */
    public static Map jsonObject2Map(JSONObject json) {
        // Shallow copy of the top-level entries; nested values stay as the JSON library's own
        // objects.
        Object[] keys = json.keySet().toArray();
        Map map = new HashMap();
        for (int i = 0; i < keys.length; i++) {
            map.put(keys[i], json.get(keys[i]));
        }
        return map;

    }

    /**
     * @param array
     * @return String
     * @todo 将数组对象序列化为JSON文本
     */
    public static String array2json(Object[] array) {
        StringBuilder json = new StringBuilder();

        json.append(a.a(""));

        // Only reference arrays arrive here; object2json sends primitive arrays such as int[] to
        // bean2json, since they are not Object[].
        if (array != null && array.length > 0) {
            for (Object obj : array) {
                json.append(object2json(obj));
                json.append(a.a(""));
            }
            json.setCharAt(json.length() - 1, ']');
        } else {
            json.append(a.a(""));
        }
        return json.toString();
    }

    /**
     * @param object
     * @return String
     * @todo 将WSDL Element Bean对象转成JSON字符串
     */
    public static String wsdlElement2json(Object object) {

        StringBuilder json = new StringBuilder();
        json.append(a.a(""));
        BeanInfo beanInfo = null;

        try {
            // Same introspection and per-property handling as bean2json, including silently
            // dropping properties that cannot be read.
            beanInfo = Introspector.getBeanInfo(object.getClass(), Object.class);
        } catch (IntrospectionException e) {

        }

        PropertyDescriptor[] properties = null;

        if (beanInfo != null) {
            properties = beanInfo.getPropertyDescriptors();
        }

        if (properties != null && properties.length > 0) {
            for (int i = 0; i < properties.length; i++) {
                try {
                    String key = object2json(properties[i].getName());
                    Object obj = properties[i].getReadMethod().invoke(object);
                    String value = object2json(obj);
                    json.append(key);
                    json.append(a.a(""));
                    json.append(value);
                    json.append(a.a(""));
                } catch (Exception e) {
                }
            }

            json.setCharAt(json.length() - 1, '}');
        } else {
            json.append(a.a(""));
        }

        return json.toString();
    }

    /**
     * @param value
     * @return String
     * @todo 将对象转成JSON文本
     */
    public static String object2json(Object value) {
        StringBuilder json = new StringBuilder();

        // Null gets its own fixed text here, unlike string2json, which returns an empty string for
        // null.
        if (value == null) {
            json.append(a.a(""));
        } else if (value instanceof String || value instanceof Integer
                || value instanceof Float || value instanceof Boolean
                || value instanceof Short || value instanceof Double
                || value instanceof Long || value instanceof BigDecimal
                || value instanceof BigInteger || value instanceof Byte) {
            // Numbers, booleans and BigDecimal/BigInteger are rendered through toString and
            // wrapped the same way as String values. Character is not in this list, so it falls
            // through to bean2json.
            json.append(a.a("")).append(
                    string2json(value.toString())).append(a.a(""));
        } else if (value instanceof Object[]) {
            // Order of checks matters: an object that is both a List and a Set goes to list2json.
            json.append(array2json((Object[]) value));
        } else if (value instanceof List) {
            json.append(list2json((List) value));
        } else if (value instanceof Map) {
            json.append(map2json((Map) value));
        } else if (value instanceof Set) {
            json.append(set2json((Set) value));
        } else {
            json.append(bean2json(value));
        }

        return json.toString();
    }
}
