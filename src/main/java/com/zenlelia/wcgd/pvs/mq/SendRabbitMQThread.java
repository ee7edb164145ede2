/*
 * One-shot Runnable that publishes a single text message to the mobilePhoneToServerQueue queue.
 * run() opens its own connection and channel from the shared factory, declares and binds the queue
 * on the MConstants exchange, and publishes ensureMsg with the queue name as routing key. It then
 * closes everything through destroy(). Any failure is logged and also ends in destroy(), so the
 * message is not retried.
 */
package com.zenlelia.wcgd.pvs.mq;

import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.MessageProperties;
import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class SendRabbitMQThread implements RabbitMQDestroy, Runnable {
    private static final String TAG = SendRabbitMQThread.class.getSimpleName();
    /**
     * Set false by destroy(), so a second run() of the same instance publishes nothing; each
     * message needs a new instance.
     */
    private boolean isMQGoOn = true;
    private String ensureMsg;
    private String QUEUE_NAME;
    private Connection send_connection;
    private Channel send_channel;
    private AMQP.BasicProperties properties;

    public SendRabbitMQThread(String ensureMsg) {
        this.ensureMsg = ensureMsg;
    }

    /**
     * Exceptions are swallowed here, so a failed connect leaves send_channel null. The publish in
     * run() then throws, and run()'s catch calls destroy().
     */
    private void createConnection() {
        try {
            send_connection = RabbitMQConnectionFactory.getSingleInstance().newConnection();
            send_channel = send_connection.createChannel();
            // 这个指向这里QUEUE_NAME为 "mobilePhoneToServerQueue"
            QUEUE_NAME = "mobilePhoneToServerQueue";
            LogUtils.d(TAG,"【RabbitMQ】    createConnection  -" + QUEUE_NAME + "-  队列\r\n");
            // Persistent delivery mode with a text/plain content type, so the message outlives a
            // broker restart while it sits in the durable queue.
            properties = MessageProperties.PERSISTENT_TEXT_PLAIN;
            try {
                //队列消息超时时间
                Map<String, Object> arg = new HashMap<String, Object>();
                arg.put("x-message-ttl", 60000);
                send_channel.queueDeclare(QUEUE_NAME, true, false, false, arg);

                // Binding the queue to the exchange under its own name is what lets the publish
                // with routing key QUEUE_NAME reach it.
                send_channel.queueBind(QUEUE_NAME, MConstants.MQ_exchangeName, QUEUE_NAME);
                send_channel.basicQos(1);//不要把循环交发功应用到每条消息的分发上。原因在于交发机的实现意味着在上一条消息被处理或者拒绝之前，他不会发送一条消息给某个工作者。否则的话，无论进行怎样的优化，分发和处理的速率都会受限于最快的工作者。为了避免这种情况，也可以把每个工作者的basic_qos的值都设置为1，以告诉RabbitMQ每次只能给该工作者发送一条消息。如果给他的消息已经投送但是没有收到回应（ack），就不给他继续发消息。否则RabbitMQ会持续不断的向工作者推动消息，并不分该工作者当前是否会忙并还没有处理完毕。其结果是，他会把负载过重的工作者点按照排队方式平均分发给了空闲的工作者。basic_qos用于实现轮询分发的效果。
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void run() {
        try {
            if (isMQGoOn) {
                createConnection();
                LogUtils.d(TAG,"【RabbitMQ】    发送消息  -" + QUEUE_NAME + "-  队列\r\n");
                // getBytes() with no argument encodes with the platform default charset.
                send_channel.basicPublish(MConstants.MQ_exchangeName, QUEUE_NAME, properties, ensureMsg.getBytes());
                destroy();//其实如果要发送多次，这里需要再商榷
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG,"The rabbitmq Server have broken");
            destroy();
        }
    }

    @Override
    public void destroy() {
        LogUtils.d(TAG,"********************Send关闭连接************************");
        try {

            //关闭rabbit
            isMQGoOn = false;
            // The channel is closed before its connection, and each step checks isOpen and nulls
            // the field, so a second destroy() call does nothing more.
            if (send_channel != null) {
                if (send_channel.isOpen()) {
                    send_channel.close();
                }
                send_channel = null;
            }
            if (send_connection != null) {
                if (send_connection.isOpen()) {
                    send_connection.close(); //关闭连接
                }
                send_connection = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG,"********************Send关闭连接异常************************");
        }
    }
}
