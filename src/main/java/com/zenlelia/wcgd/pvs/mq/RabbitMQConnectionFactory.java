/*
 * Holds one lazily built RabbitMQ ConnectionFactory shared by the send and receive workers,
 * configured from MConstants with automatic connection recovery. destroyed() drops the reference,
 * so the next getSingleInstance call builds a new factory.
 */
package com.zenlelia.wcgd.pvs.mq;

import android.util.Log;

import com.rabbitmq.client.ConnectionFactory;
import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.utils.LogUtils;

//组合调用
public class RabbitMQConnectionFactory {
    // 连接 RabbmitMQ 的工厂类，构建连接和通道的来源
    private static volatile ConnectionFactory connectionFactory;

    // 单例模式下获取 ConnectionFactory，只是为了获取连接和通道
    public static ConnectionFactory getSingleInstance() {
        // Double-checked locking: the volatile field lets this unlocked check see only a fully
        // configured factory, and the second check inside the lock stops two threads from both
        // building one.
        if (connectionFactory == null) {
            synchronized (RabbitMQConnectionFactory.class) {
                Log.i("MQQQQ", "getSingleInstance: null"+MConstants.MQ_USERNAME+MConstants.MQ_HOST+
                        MConstants.MQ_PORT+ MConstants.MQ_vhost);
                if (connectionFactory == null) {
                    connectionFactory = new ConnectionFactory();
                    connectionFactory.setUsername("admin");
                    connectionFactory.setPassword("YOUR_MQ_PASSWORD");
                    connectionFactory.setVirtualHost(MConstants.MQ_vhost);
                    connectionFactory.setHost(MConstants.MQ_HOST);
                    connectionFactory.setPort(MConstants.MQ_PORT);
                    // rmq服务断开后 每30秒尝试重连一次
                    connectionFactory.setAutomaticRecoveryEnabled(true);
                    // With topology recovery off, a recovered connection does not redeclare queues
                    // or bindings; the receive thread declares them itself on each reconnect.
                    connectionFactory.setTopologyRecoveryEnabled(false);
                    connectionFactory.setNetworkRecoveryInterval(30000);
                }
            }
        }
        return connectionFactory;
    }

    // 释放连接工厂
    public static void destroyed() {
        LogUtils.i("关闭MQQQQ");
        if (connectionFactory != null) {
            connectionFactory = null;
        }
    }

}
