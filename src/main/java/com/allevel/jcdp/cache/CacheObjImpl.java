/*
 * Implements CacheObj by storing entries directly in the HashMap it extends, with local reads and
 * writes synchronized on the instance. Each Globe method first applies the change locally. Then,
 * if broadcast was set at construction, it wraps a CacheMessage in a JCDPMessage of type
 * CacheMessage.MSG_TYPE and hands it to MessageProcFactory. CacheFactory passes its cluster flag
 * as broadcast, and CacheMessageProc calls the local methods on the receiving side.
 */
package com.allevel.jcdp.cache;

import com.allevel.jcdp.log.ILog;
import com.allevel.jcdp.log.LogFactory;
import com.allevel.jcdp.msg.JCDPMessage;
import com.allevel.jcdp.msg.MessageProcFactory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

import unnamed.a;

/**
 * 缓存对象，以键，值对的方式操作缓存。
 */
public class CacheObjImpl extends HashMap implements CacheObj {
    /**
     * 缓存名字，为创建缓存时定义的缓存名
     */
    private String name;
    /**
     * 控制是否向集群广播相应的消息
     */
    private boolean broadcast;

    /**
     * 日志对象
     */
    private ILog log = LogFactory.getLogger(CacheObjImpl.class);

    @Override
    public String getName() {
        return name;
    }

    public CacheObjImpl(String name, boolean broadcast) {
        this.name = name;
        this.broadcast = broadcast;
    }

    /**
     * 设置键，值对，只更新当前组件的缓存。
     */
    @Override
    public synchronized void put(Serializable key, Object value) {
        super.put(key, value);
    }

    /**
     * 根据键值删除。
     */
    @Override
    public synchronized void delete(Serializable key) {
        super.remove(key);
    }

    @Override
    public synchronized void deleteAll() {
        super.clear();

    }

    @Override
    public synchronized void printCache() {
        log.info(a.a("") + name);
        // HashMap.toString lists every entry in the form {key=value, ...}.
        log.info(toString());
        log.info(a.a(""));
    }

    @Override
    public synchronized Object get(Serializable key) {
        return super.get(key);
    }

    @Override
    public Set<Serializable> getKeySet() {
        // Returns the map's live key view, not a copy, so later puts and deletes show through it.
        return super.keySet();
    }

    /**
     * 设置键，值对，同时通知集群其他节点。
     * 其他节点将根据通知调用相应的键，值设置方法。
     */
    @Override
    public void putGlobe(Serializable key, Object value) {
        // The local change is applied before sending, so this node holds the new value even if the
        // send fails.
        put(key, value);

        // With broadcast false, putGlobe behaves exactly like put.
        if (broadcast) {
            CacheMessage cacheMsg = new CacheMessage(name, key, value,
                    CacheMessage.PUT);

            JCDPMessage msg = new JCDPMessage();

            msg.setMsgType(CacheMessage.MSG_TYPE);

            msg.setValue(cacheMsg);

            sendClusterMessage(msg);
        }
    }

    /**
     * 删除键，值对，同时通知集群其他节点。
     * 其他节点将根据通知调用相应的键，值删除方法。
     */
    @Override
    public void deleteGlobe(Serializable key) {
        delete(key);

        if (broadcast) {
            // CLEAR messages carry only the key.
            CacheMessage cacheMsg = new CacheMessage(name, key,
                    CacheMessage.CLEAR);

            JCDPMessage msg = new JCDPMessage();
            msg.setMsgType(CacheMessage.MSG_TYPE);
            msg.setValue(cacheMsg);

            sendClusterMessage(msg);
        }
    }

    /**
     * 删除全部的键，值对，同时通知集群其他节点。
     * 其他节点将根据通知调用相应的删除方法。
     */
    @Override
    public void deleteAllGlobe() {
        deleteAll();

        if (broadcast) {
            // CLEAR_ALL needs no key, so the name-only constructor is used.
            CacheMessage cacheMsg = new CacheMessage(name, CacheMessage.CLEAR_ALL);

            JCDPMessage msg = new JCDPMessage();
            msg.setMsgType(CacheMessage.MSG_TYPE);
            msg.setValue(cacheMsg);

            sendClusterMessage(msg);
        }
    }

    /**
     * 向集群节点发送消息
     */
    private void sendClusterMessage(JCDPMessage msgObj) {
        // Exceptions from sending are caught and printed rather than passed to the Globe caller,
        // and the local change already made stays in place.
        try {

            MessageProcFactory.sendMessage(msgObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
