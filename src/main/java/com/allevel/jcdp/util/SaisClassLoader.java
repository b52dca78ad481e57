/*
 * Lazily creates one shared class loader. Its parent is the first caller's context class loader,
 * or this class's own loader when that is null. It overrides nothing, so classes load through
 * ClassLoader's parent-first delegation.
 */
package com.allevel.jcdp.util;

/**
 * 按类名加载Spring配置中的Bean类
 */
public class SaisClassLoader extends ClassLoader {

    private static SaisClassLoader instance = null;

    private SaisClassLoader(ClassLoader parent) {
        super(parent);
    }

    public static synchronized SaisClassLoader getInstance() {
        if (instance == null) {
            ClassLoader parent = Thread.currentThread().getContextClassLoader();
            if (parent == null) {
                parent = SaisClassLoader.class.getClassLoader();
            }
            instance = new SaisClassLoader(parent);
        }
        return instance;
    }
}
