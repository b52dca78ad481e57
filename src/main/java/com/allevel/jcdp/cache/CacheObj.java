/*
 * Contract for a named key-value cache with two kinds of mutators. Put, delete and deleteAll
 * change this node's copy. PutGlobe, deleteGlobe and deleteAllGlobe also notify the other cluster
 * nodes, which apply the change through the local methods.
 */
package com.allevel.jcdp.cache;

import java.io.Serializable;
import java.util.Set;

/**
 * Cache的抽象。
 */
public interface CacheObj {

    /**
     * 设置键，值对，只更新当前组件的缓存。
     */
    public void put(Serializable key, Object value);

    /**
     * 删除全部的键，值对，只更新当前组件的缓存。
     */
    public void deleteAll();

    /**
     * 删除键值对，只更新当前组件的缓存。
     */
    public void delete(Serializable key);

    public void printCache();

    /**
     * 根据键读取。
     */
    public Object get(Serializable key);

    public Set<Serializable> getKeySet();

    /**
     * 缓存名称
     */
    public String getName();

    /**
     * 设置键，值对，同时通知集群其他节点。
     * 其他节点将根据通知调用相应的键，值设置方法。
     */
    public void putGlobe(Serializable key, Object value);


    /**
     * 删除键，值对，同时通知集群其他节点。
     * 其他节点将根据通知调用相应的键，值删除方法。
     */
    public void deleteGlobe(Serializable key);

    /**
     * 删除全部的键，值对，同时通知集群其他节点。
     * 其他节点将根据通知调用相应的删除方法。
     */
    public void deleteAllGlobe();
}
