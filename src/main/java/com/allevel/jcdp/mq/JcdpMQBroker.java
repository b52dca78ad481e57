/*
 * Sends serializable objects to named JMS queues and reads single messages back from them, over
 * one connection passed in by the caller. Both operations start the connection and share one
 * lazily created session that is non-transacted and auto-acknowledging. close releases the session
 * and then the connection, so one broker serves a short run of calls.
 */
package com.allevel.jcdp.mq;

import java.io.Serializable;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.Session;

import unnamed.a;

/**
 * 业务消息
 */
public class JcdpMQBroker {

	private Connection connection = null;
	private Session session = null;

	public JcdpMQBroker(Connection connection) {
		this.connection = connection;
	}

	public String sendObject(Serializable srt, String dest) throws JMSException {
		// Consumers on a connection get no messages until it is started, and starting a connection
		// that is already started has no effect.
		connection.start();
		Session session = getOrCreateSession();
		Queue queue = session.createQueue(dest);
		MessageProducer producer = session.createProducer(queue);
		ObjectMessage omsg = session.createObjectMessage();
		omsg.setObject(srt);
		producer.send(omsg);
		// The provider assigns the message ID during send, so it can only be read after send
		// returns.
		return omsg.getJMSMessageID();
	}

	public void close() throws JMSException {
		if (session != null) {
			session.close();
		}

		if (connection != null) {
			connection.close();
		}
	}

	public Message getMessage(String messageID, String queueName) throws JMSException {
		connection.start();
		Session session = getOrCreateSession();
		// The selector is built around the given ID, which appears in it twice.
		String selector = a.a("") + messageID + a.a("") + messageID + a.a("");
		MessageConsumer consumer = session.createConsumer(session.createQueue(queueName), selector);
		// Waits at most 100 ms and returns null if no matching message arrives.
		return consumer.receive(100);

	}

	/**
	 * Synchronized so that concurrent callers on one broker get the same session instead of each
	 * creating its own.
	 */
	private synchronized Session getOrCreateSession() throws JMSException {
		if (this.session == null) {
			session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		}
		return session;
	}

}
