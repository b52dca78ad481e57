/*
 * Exposes one shared, synchronized Vector of strings as a static interface constant.
 */
package com.allevel.jcdp.cfg;

import java.util.Vector;

/**
 * 独立动态数据库
 *
 */
public interface IDynamicSessionFactory {
	public static Vector<String> inputVs = new Vector<String>();
}
