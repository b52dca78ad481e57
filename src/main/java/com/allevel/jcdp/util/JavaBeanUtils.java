/*
 * Reflection helpers for reading and writing object state, either straight through fields,
 * bypassing access modifiers, or through JavaBean property setters. The field helpers search the
 * object's class and then each superclass up to, but not including, Object. The property helpers
 * look properties up by exact name in descriptors from JavaBeanUtil4Msg and quietly skip names
 * with no matching property.
 */
package com.allevel.jcdp.util;

import com.allevel.jcdp.soa.msg.ISrvMsg;
import com.allevel.jcdp.soa.msg.JavaBeanUtil4Msg;

import java.beans.IndexedPropertyDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import unnamed.a;

public class JavaBeanUtils {

    /**
     * 直接设置对象属性值,无视private/protected修饰符,不经过setter函数.
     *
     * @param object
     * @param fieldName
     * @param value
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     */
    public static void setDeclaredProperty(Object object, String fieldName, Object value)
            throws IllegalAccessException, NoSuchFieldException {
        // The field may be declared in a superclass; the lookup throws NoSuchFieldException rather
        // than returning null when nothing matches.
        Field field = getDeclaredField(object, fieldName);

        if (field == null) {
            return;
        }

        boolean accessible = field.isAccessible();
        // Access is opened only for the write and then restored to its earlier flag.
        field.setAccessible(true);
        field.set(object, value);
        field.setAccessible(accessible);
    }

    /**
     * 循环向上转型,获取类的DeclaredField.
     * <p>
     * 如向上转型到Object仍无法找到, 抛出NoSuchFieldException.
     *
     * @param clazz
     * @param fieldName
     * @return Field
     * @throws NoSuchFieldException
     */
    public static Field getDeclaredField(final Class clazz, String fieldName) throws NoSuchFieldException {
        Class current = clazz;

        // Only the class chain is walked, not interfaces, and Object's own fields are never
        // searched.
        while (current != Object.class) {
            try {
                return current.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                current = current.getSuperclass();
            }
        }

        throw new NoSuchFieldException(a.a("")
                + clazz.getName() + '.' + fieldName);
    }

    /**
     * 更新POJO实例的属性值
     *
     * @param pojo
     * @param propertyName
     * @param value
     * @throws Exception
     */
    public static void updatePojoField(Object pojo, String propertyName,
                                       Object value) throws Exception {

        PropertyDescriptor[] propertyDescriptors = JavaBeanUtil4Msg.getPropertyDescriptors(pojo.getClass());

        PropertyDescriptor prop = findPropertyDescriptor(propertyDescriptors, propertyName);

        if (prop == null) {
            return;
        }

        Method setter = prop.getWriteMethod();

        // A property with only an indexed setter falls back to it, though it is still invoked with
        // the single value below.
        if ((setter == null) && (prop instanceof IndexedPropertyDescriptor)) {
            setter = ((IndexedPropertyDescriptor) prop).getIndexedWriteMethod();
        }

        if (setter != null) {
            try {
                // Failures inside the setter are printed and swallowed, so callers see no error
                // for a rejected value.
                setter.invoke(pojo, new Object[]{value});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void updatePojoFields(Object obj, ISrvMsg msg, String aliasNames)
            throws Exception {
        // Null or empty alias lists leave the object untouched.
        if ((aliasNames == null) || (aliasNames.equals(""))) {
            return;
        }

        msg.toPojo(obj.getClass());
        // Each resulting name is matched against the property names of obj's class; names with no
        // matching property are skipped.
        String[] attrs = aliasNames.split(a.a(""));

        PropertyDescriptor[] propertyDescriptors = JavaBeanUtil4Msg.getPropertyDescriptors(obj.getClass());
        for (int i = 0; i < attrs.length; i++) {
            PropertyDescriptor prop = findPropertyDescriptor(propertyDescriptors, attrs[i]);
            if (prop != null) {
                // The value is read from the message under the same name as the property.
                JavaBeanUtil4Msg.setProperty(prop, obj, msg.getValue(attrs[i]));
            }
        }
    }

    public static List<Field> getFieldsByType(Object obj, Class type) {
        List<Field> fields = new ArrayList<Field>();
        // Only fields declared directly on the runtime class are checked; inherited fields are not
        // included.
        Field[] declaredFields = obj.getClass().getDeclaredFields();

        for (Field field : declaredFields) {
            // The test runs from the field's type toward the given type, so a field declared as
            // Object matches type String, but a String field does not match type Object.
            if (field.getType().isAssignableFrom(type)) {
                fields.add(field);
            }
        }

        return fields;
    }

    private static PropertyDescriptor findPropertyDescriptor(PropertyDescriptor[] props, String attrName) {
        PropertyDescriptor prop = null;

        // Linear scan returning the first descriptor whose name is exactly equal, case included;
        // null when none match.
        for (int i = 0; i < props.length; i++) {
            prop = props[i];

            if (prop.getName().equals(attrName)) {
                return prop;
            }
        }

        return null;
    }

    public static Field getDeclaredField(Object object, String fieldName) throws NoSuchFieldException {
        return getDeclaredField(object.getClass(), fieldName);
    }

    public static Object getDeclaredProperty(Object object, String fieldName)
            throws IllegalAccessException, NoSuchFieldException {
        Field field = getDeclaredField(object, fieldName);
        // Same superclass search as setDeclaredProperty, with the access flag restored after the
        // read.
        boolean accessible = field.isAccessible();
        field.setAccessible(true);
        Object result = field.get(object);
        field.setAccessible(accessible);

        return result;
    }
}
