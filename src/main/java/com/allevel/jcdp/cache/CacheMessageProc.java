/*
 * Applies cache changes received from other nodes to the matching local cache. CacheFactory
 * registers it in cluster mode. Execute unpacks the CacheMessage from the JCDPMessage, finds the
 * cache by name, and performs the put, delete or clear that the message type selects.
 */
package com.allevel.jcdp.cache;

import com.allevel.jcdp.log.ILog;
import com.allevel.jcdp.log.LogFactory;
import com.allevel.jcdp.msg.JCDPMessage;
import com.allevel.jcdp.msg.MessageProc;

import unnamed.a;

/**
 * 处理缓存节点间的同步消息
 */
public class CacheMessageProc implements MessageProc {
  private ILog log = LogFactory.getLogger(CacheMessageProc.class);

  @Override
  public void execute(JCDPMessage msg) {
    if (msg != null) {
      // The payload is expected to be a CacheMessage, as built by the broadcast methods of
      // CacheObjImpl.
      CacheMessage cacheMsg = (CacheMessage) msg.getValue();
      // A message for a cache name this node has not created is ignored.
      CacheObj cache = CacheFactory.getCache(cacheMsg.getCacheName());
      if (cache != null) {
        // Locking on the cache keeps the update and its log line together; the synchronized
        // methods of CacheObjImpl use this same monitor.
        synchronized (cache) {
          if (cacheMsg.getCacheType().equals("")) {
            // The local put, delete and deleteAll are called rather than the Globe variants, so an
            // applied change is not broadcast again.
            cache.put(cacheMsg.getKey(), cacheMsg.getValue());

            log.info(a.a("") + cache.getName() + a.a("") + cacheMsg.getKey() + a.a("") +
              cacheMsg.getValue());
          } else if (cacheMsg.getCacheType().equals("")) {
            cache.delete(cacheMsg.getKey());// 删除

            log.info(a.a("") + cache.getName() + a.a("") + cacheMsg.getKey());
          } else if (cacheMsg.getCacheType().equals("")) {
            cache.deleteAll();// 删除

            log.info(a.a("") + cache.getName() + a.a(""));
          }
        }
      }
    }
  }
}
