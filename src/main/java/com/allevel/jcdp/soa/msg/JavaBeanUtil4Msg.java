/*
 * Reflection helpers that move JavaBean property values to and from text for message classes.
 * getPropertyDescriptors lists a class's properties through java.beans.Introspector. setProperty
 * finds each property's write method, converts the text to the property's type with parseObject,
 * and invokes the method. getProperty does the matching read. isBasicType decides by class name
 * which properties the text path handles, and basicType2String turns values back into text.
 */
package com.allevel.jcdp.soa.msg;

import com.allevel.jcdp.log.ILog;
import com.allevel.jcdp.log.LogFactory;

import java.beans.BeanInfo;
import java.beans.IndexedPropertyDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Set;

public class JavaBeanUtil4Msg
{
  protected static ILog log = LogFactory.getLogger(JavaBeanUtil4Msg.class);

  private static DecimalFormat doubleFormat = new DecimalFormat(unnamed.a.a(""));

  public JavaBeanUtil4Msg()
  {
  }

  public static void main(String args[])
  {
    System.out.println(unnamed.a.a(""));
    basicType2String(new Long(1234878784365658734L));
  }

  /**
   * Searches the bean's class, then each superclass up to but not including Object, and reads the
   * first field with that name, so a subclass field hides a parent field of the same name. Returns
   * null when no class declares it or the read fails. The bean must be non-null.
   */
  public static Object getDeclaredProperty(Object bean, String field)
  {
    Field f = null;
    Class superClass = bean.getClass();
    while (superClass != Object.class)
    {
      try
      {
        f = superClass.getDeclaredField(field);
        break;
      }
      catch (NoSuchFieldException e)
      {
        superClass = superClass.getSuperclass();
      }
    }
    if (f == null)
    {
      return null;
    }
    // The original accessibility flag is saved here and restored after the read, so the field is
    // left as it was found.
    boolean accessFlag = f.isAccessible();
    f.setAccessible(true);
    Object result = null;
    try
    {
      result = f.get(bean);
    }
    catch (Exception e)
    {
      log.error(e);
    }
    f.setAccessible(accessFlag);

    return result;
  }

  /**
   * Never returns null: an introspection failure and a null descriptor array both give an empty
   * array, so callers can loop without checks.
   */
  public static PropertyDescriptor[] getPropertyDescriptors(Class clazz)
  {
    BeanInfo bi = null;
    PropertyDescriptor pd[] = null;
    try
    {
      bi = Introspector.getBeanInfo(clazz);
    }
    catch (IntrospectionException e)
    {
      return new PropertyDescriptor[0];
    }
    if ((pd = bi.getPropertyDescriptors()) == null)
    {
      pd = new PropertyDescriptor[0];
    }
    return pd;
  }

  protected static boolean isListType(Object object)
  {
    return (object instanceof List) || (object instanceof Set);
  }

  /**
   * Falls back to the indexed read method when there is no plain getter, but invokes whichever
   * method it found with no arguments. Any exception is printed and becomes null, as does a
   * property with no read method.
   */
  protected static Object getProperty(PropertyDescriptor prop, Object bean)
  {
    Method getter = prop.getReadMethod();

    if (getter == null)
      if (prop instanceof IndexedPropertyDescriptor)
      {
        IndexedPropertyDescriptor indexedProp = (IndexedPropertyDescriptor) prop;
        getter = indexedProp.getIndexedReadMethod();
      }
    if (getter != null)
    {
      try
      {
        return getter.invoke(bean);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        return null;
      }
    }
    return null;
  }


  /**
   * Compares the fully qualified name from Class.getName against a fixed set of names. Only exact
   * matches count, so a subclass of a listed type is not basic.
   */
  public static boolean isBasicType(Class classType)
  {
    String className = classType.getName();
    return unnamed.a.a("").equals(className)
        || unnamed.a.a("").equals(className)
        || unnamed.a.a("").equals(className)
        || unnamed.a.a("").equals(className)
        || unnamed.a.a("").equals(className)
        || unnamed.a.a("").equals(className)
        || unnamed.a.a("").equals(className)
        || unnamed.a.a("").equals(className)
        || unnamed.a.a("").equals(className)
        || unnamed.a.a("").equals(className)
        || unnamed.a.a("").equals(className)
        || unnamed.a.a("").equals(className)
        || unnamed.a.a("").equals(className)
        || unnamed.a.a("").equals(className)
        || unnamed.a.a("").equals(className)
        || unnamed.a.a("").equals(className)
        || unnamed.a.a("").equals(className)
        || unnamed.a.a("").equals(className)
        || unnamed.a.a("").equals(className)
        || unnamed.a.a("").equals(className);
  }

  /**
   * Null or blank text gives null before any branch runs. Otherwise the target class name chooses
   * the branch: the text itself for String's own class, DateUtil conversions for the date names, a
   * public one-String constructor for one group, and wrapper constructors for the rest. Any
   * unlisted class gives null.
   */
  protected static Object parseObject(String str, Class classType)
  {
    Object result = null;
    if (str == null || str.trim().equals(""))
    {
      return result;
    }
    String className = classType.getName();
    if (str.getClass().getName().equals(className))
    {
      result = str;
    }
    else if (unnamed.a.a("").equals(className))
    {
      result = DateUtil.toDate(str);
    }
    else if (unnamed.a.a("").equals(className))
    {
      result = DateUtil.toCalendar(str);
    }
    else if (unnamed.a.a("").equals(className))
    {
      result = new java.sql.Date(DateUtil.toDate(str).getTime());
    }
    else if (unnamed.a.a("").equals(className))
    {
      result = new Timestamp(DateUtil.toDate(str).getTime());
    }
    else if (unnamed.a.a("").equals(className))
    {
      result = new Timestamp(DateUtil.toDate(str, "").getTime());
    }
    else if (unnamed.a.a("").equals(className)
        || unnamed.a.a("").equals(className)
        || unnamed.a.a("").equals(className)
        || unnamed.a.a("").equals(className)
        || unnamed.a.a("").equals(className)
        || unnamed.a.a("").equals(className))
    {
      try
      {
        Constructor con = classType.getConstructor(new Class[]
        {String.class});

        result = con.newInstance(new Object[]
        {str});
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    else if (unnamed.a.a("").equals(className))
    {
      // Parse errors here are not caught, so text such as "12a" throws NumberFormatException to
      // the caller; setProperty turns that into a null return.
      result = new Integer(str);
    }
    else if (unnamed.a.a("").equals(className))
    {
      result = new Long(str);
    }
    else if (unnamed.a.a("").equals(className))
    {
      result = new Double(str);
    }
    else if (unnamed.a.a("").equals(className))
    {
      result = new Short(str);
    }
    else if (unnamed.a.a("").equals(className))
    {
      result = new Float(str);
    }

    return result;
  }

  /**
   * Returns the setter's own return value, which is null for a void setter. It also returns null
   * when there is no setter or when conversion or invocation fails, so a null result alone does
   * not show failure.
   */
  public static Object setProperty(PropertyDescriptor prop, Object bean, String text)
  {

    Method setter = prop.getWriteMethod();

    if (setter == null)
      if (prop instanceof IndexedPropertyDescriptor)
      {
        IndexedPropertyDescriptor indexedProp = (IndexedPropertyDescriptor) prop;
        setter = indexedProp.getIndexedWriteMethod();
      }

    if (setter != null)
    {
      try
      {
        Object args[] = new Object[1];
        // Blank text parses to null. For a primitive-typed property the invoke then throws, which
        // is caught below and leaves the property unchanged.
        args[0] = parseObject(text, prop.getPropertyType());

        return setter.invoke(bean, args);
      }
      catch (Exception e)
      {
        return null;
      }

    }
    else
    {
      return null;
    }
  }

  /**
   * The object must be non-null; only a Double goes through doubleFormat, and every other value
   * keeps its toString form.
   */
  protected static String basicType2String(Object object)
  {
    String result = object.toString();

    if (object instanceof Double)
    {
      result = doubleFormat.format(object);
    }
    return result;
  }
}
