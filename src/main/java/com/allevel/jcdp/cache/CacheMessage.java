/*
 * Serializable payload describing one cache change sent between nodes: the cache name, an
 * operation type, and the key and value that operation needs. CacheObjImpl builds it in its
 * broadcast methods and wraps it in a JCDPMessage whose msgType is MSG_TYPE. CacheMessageProc
 * reads it on the receiving node.
 */
package com.allevel.jcdp.cache;

import java.io.Serializable;

/**
 * 缓存节点间传递的消息格式
 */
public class CacheMessage implements Serializable {
    /**
     * Used by CacheObjImpl as the msgType of the wrapping JCDPMessage.
     */
    public static final String MSG_TYPE = "JCDP_CACHE_MESSAGE";
    /**
     * Operation codes stored in cacheType: PUT carries a key and value, CLEAR carries a key, and
     * CLEAR_ALL carries neither.
     */
    public static final String PUT = "JCDP_CACHE_PUT";
    public static final String CLEAR = "JCDP_CACHE_CLEAR";
    public static final String CLEAR_ALL = "JCDP_CACHE_CLEAR_ALL";
    private String cacheName;
    private Serializable key;
    private Object value;
    private String cacheType;

    /**
     * Used for CLEAR messages; value stays null.
     */
    public CacheMessage(String cacheName, Serializable key, String cacheType) {
        this.cacheName = cacheName;
        this.key = key;
        this.cacheType = cacheType;
    }

    public Object getValue() {
        return value;
    }

    public Serializable getKey() {
        return key;
    }

    public void setCacheName(String cacheName) {
        this.cacheName = cacheName;
    }

    public void setKey(Serializable key) {
        this.key = key;
    }

    public String getCacheType() {
        return cacheType;
    }

    public String getCacheName() {
        return cacheName;
    }

    public void setCacheType(String cacheType) {
        this.cacheType = cacheType;
    }

    /**
     * Used for CLEAR_ALL messages; key and value stay null.
     */
    public CacheMessage(String cacheName, String cacheType) {
        this.cacheName = cacheName;
        this.cacheType = cacheType;
    }

    /**
     * Used for PUT messages.
     */
    public CacheMessage(String cacheName, Serializable key, Object value, String cacheType) {
        this.cacheName = cacheName;
        this.key = key;
        this.value = value;
        this.cacheType = cacheType;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
