/*
 * Keeps a process-wide registry of named caches, handing out one CacheObjImpl per name. A static
 * block reads a configuration node once, when the class loads. When the value matches, the factory
 * switches to cluster mode and registers a CacheMessageProc, so this node applies changes sent by
 * other nodes. Each cache created afterwards gets the cluster flag as its broadcast setting.
 */
package com.allevel.jcdp.cache;

import com.allevel.jcdp.cfg.ConfigFactory;
import com.allevel.jcdp.log.ILog;
import com.allevel.jcdp.log.LogFactory;
import com.allevel.jcdp.msg.MessageProcFactory;

import java.util.HashMap;
import java.util.Map;

import unnamed.a;

/**
 * 缓存对象工厂
 */
public class CacheFactory {

    /**
     * Maps each cache name to its instance; entries are added by createCache and nothing in this
     * class removes them.
     */
    private static Map<String, CacheObj> caches = new HashMap<String, CacheObj>();

    private static ILog log = LogFactory.getLogger(CacheFactory.class);

    private static boolean clustered = false; // 组件是否以集群方式运行

    static {
        String value = ConfigFactory.getCfgHandler().getSingleNodeValue(a.a("")); //判断是否集群模式
        if (a.a("").equals(value)) { //集群模式
            clustered = true;

            MessageProcFactory.registryProc("", new CacheMessageProc());//注册节点消息处理

            log.info(a.a(""));
        }
    }

    /**
     * 创建缓存并返回，已存在时返回已有的缓存。
     */
    public static CacheObj createCache(String cacheName) {
        // Get-or-create: a later call with the same name returns the first instance, so all
        // callers share one cache per name.
        CacheObj co = caches.get(cacheName);

        if (co == null) {
            co = new CacheObjImpl(cacheName, clustered);
            caches.put(cacheName, co);

            log.info(a.a("") + cacheName + a.a("") + clustered);
        }

        return co;
    }

    public static CacheObj getCache(String cacheName) {
        // Returns null for a name never passed to createCache.
        return caches.get(cacheName);
    }

    public static boolean containsCache(String cacheName) {
        return caches.containsKey(cacheName);
    }

}
