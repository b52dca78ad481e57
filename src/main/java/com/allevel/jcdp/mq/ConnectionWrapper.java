/*
 * Holds an ActiveMQ pooled connection factory, set through the setter, and opens JMS connections
 * from it. The setter must run before getConnection.
 */
package com.allevel.jcdp.mq;

import javax.jms.Connection;
import javax.jms.JMSException;

import org.apache.activemq.pool.PooledConnectionFactory;

/**
 * 连接包装器
 *
 */
public class ConnectionWrapper {

    private PooledConnectionFactory connectionPool;

    public PooledConnectionFactory getConnectionPool() {
        return connectionPool;
    }

    public void setConnectionPool(PooledConnectionFactory connectionPool) {
        this.connectionPool = connectionPool;
    }

    /**
     * 获取连接
     * @return
     * @throws JMSException
     */
    public Connection getConnection() throws JMSException {
        // Each call creates a new connection from the wrapped factory, and the caller must close
        // it.
        return connectionPool.getConnectionFactory().createConnection();
    }
}
