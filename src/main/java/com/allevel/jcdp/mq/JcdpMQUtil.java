package com.allevel.jcdp.mq;

import com.allevel.jcdp.cfg.SpringFactory;

import java.io.Serializable;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;

import unnamed.a;

/**
 * MQ 的工具类，提供给业务字段使用
 * 
 * 
 */
public class JcdpMQUtil {

  /**
   * 发送可序列化对象消息
   * @param data 可序列化对象
   * @param messageName 消息名称
   * @return 向MQ推送消息 消息id
   * @throws JMSException
   */
  public static String sendObject( Serializable data, String messageName ) throws JMSException {
    ConnectionWrapper connection = ( ConnectionWrapper ) SpringFactory.getBean( a.a("") );
    JcdpMQBroker broker = new JcdpMQBroker( connection.getConnection() );
    try {
      return broker.sendObject( data, messageName );
    } finally {
      broker.close();
    }
  }
  
  /**
   * 接受消息
   * @param messageId 消息ID
   * @param queueName 队列名称
   * @return
   * @throws JMSException
   */
  public static ObjectMessage receiveObjectMessage(String messageId, String queueName) throws JMSException {
    
    return (ObjectMessage)receiveMessage( messageId, queueName );
    
  }
  
  /**
   * 接受消息
   * @param messageId 消息ID
   * @param queueName 队列名称
   * @return
   * @throws JMSException
   */
  public static Message receiveMessage(String messageId, String queueName) throws JMSException {
    
    ConnectionWrapper connection = (ConnectionWrapper) SpringFactory.getBean( a.a("") );
    JcdpMQBroker broker = new JcdpMQBroker( connection.getConnection() );
    try {
      return broker.getMessage( messageId, queueName );
    } finally {
      broker.close();
    }
    
  }

}
