/*
 * Sends an object through JcdpMQBroker on an embedded, non-persistent ActiveMQ broker reached via
 * a pooled ConnectionWrapper. A plain JMS consumer on a second pooled connection then reads the
 * message back, and the test checks that the id sendObject returned and the payload both match.
 */
package com.allevel.jcdp.mq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.jms.Connection;
import javax.jms.MessageConsumer;
import javax.jms.ObjectMessage;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.pool.PooledConnectionFactory;
import org.junit.Test;

public class JcdpMQBrokerTest {

    @Test
    public void sendObjectPutsItOnTheQueue() throws Exception {
        PooledConnectionFactory pool = new PooledConnectionFactory(
                new ActiveMQConnectionFactory("vm://jcdp-test?broker.persistent=false&broker.useJmx=false"));
        ConnectionWrapper wrapper = new ConnectionWrapper();
        wrapper.setConnectionPool(pool);
        JcdpMQBroker broker = new JcdpMQBroker(wrapper.getConnection());
        Connection reader = wrapper.getConnection();
        try {
            // The returned id is the JMS message id of the sent message, which the consumer side
            // compares against.
            String id = broker.sendObject("file-chunk", "jcdp.test.queue");
            assertNotNull(id);
            // The reader connection must be started before receive can deliver anything. receive
            // waits up to 5 seconds and yields null on timeout.
            reader.start();
            Session session = reader.createSession(false, Session.AUTO_ACKNOWLEDGE);
            MessageConsumer consumer = session.createConsumer(session.createQueue("jcdp.test.queue"));
            ObjectMessage m = (ObjectMessage) consumer.receive(5000);
            assertEquals(id, m.getJMSMessageID());
            assertEquals("file-chunk", m.getObject());
        } finally {
            // The broker and the reader are closed before the pool is stopped.
            broker.close();
            reader.close();
            pool.stop();
        }
    }
}
