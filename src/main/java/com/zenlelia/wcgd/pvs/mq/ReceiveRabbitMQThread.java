/*
 * Keeps one RabbitMQ consumer alive for the current user. It connects through the shared factory,
 * declares a durable direct exchange and a queue named USERID + MAC bound under that name, then
 * blocks on deliveries and posts each message body to RxBus as PUSH_WARNING_CONTENT. A delivery
 * failure aborts the connection and the outer loop reconnects at once; a setup failure closes it
 * and retries after five seconds. destroy() clears isMQGoOn and closes the shared connection from
 * a pool thread, which unblocks the consumer and lets run() exit.
 */
package com.zenlelia.wcgd.pvs.mq;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.QueueingConsumer;
import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.component.RxBus;
import com.zenlelia.wcgd.pvs.di.component.CommonEvent;
import com.zenlelia.wcgd.pvs.di.component.EventCode;
import com.zenlelia.wcgd.pvs.module.bean.MqCodeBean;
import com.zenlelia.wcgd.pvs.ui.main.activity.MainActivity;
import com.zenlelia.wcgd.pvs.utils.LogUtils;
import com.zenlelia.wcgd.pvs.utils.SPUtils;
import com.zenlelia.wcgd.pvs.utils.ThreadPoolManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/*
 *
 * 从以 USERID + MAC 命名的队列上接收消息，
 * 每收到一条消息即通过RxBus分发，然后循环等待下一条。
 * */


public class ReceiveRabbitMQThread implements Runnable, RabbitMQDestroy {
    /**
     * Volatile because destroy() clears it from another thread; run() checks it before every
     * reconnect.
     */
    private volatile boolean isMQGoOn = true;

    private MainActivity mainActivity;
    private static final String TAG = ReceiveRabbitMQThread.class.getSimpleName();
    private static ReceiveRabbitMQThread mInstance;

    public ReceiveRabbitMQThread(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }


    private boolean isReceiveSignalBroken = false;    //Receive接受信息线程的健壮性标记变量，线程开数据始只会为false
    /**
     * Shared with destroy(), which closes it from a pool thread to break the blocking nextDelivery
     * call.
     */
    Connection connection = null;   //rabbitmq的连接

    @Override
    public void run() {

        while (isMQGoOn) {
            try {
                connection = RabbitMQConnectionFactory.getSingleInstance().newConnection();
                Channel channel = connection.createChannel();
                boolean durable = true;

                // A direct exchange delivers only to queues bound with a routing key equal to the
                // message's, here the queue name itself, as set in queueBind.
                channel.exchangeDeclare(MConstants.MQ_exchangeName, "direct", durable);
                //声明一个exchange属性

                String queueName = MConstants.USERID +MConstants.MAC ;//队列名称为 USERID + MAC

                isReceiveSignalBroken = false;
                try {

                    //队列消息超时时间
                    Map<String, Object> args = new HashMap<String, Object>();
                    // The broker drops messages left in the queue longer than 60000 ms, so pushes
                    // sent during a disconnect longer than a minute are lost.
                    args.put("x-message-ttl", 60000);
                    channel.queueDeclare(queueName, true, false, false, args);

                } catch (IOException e) {
                    e.printStackTrace();
                    // Rethrown so the outer catch closes the connection and retries after five
                    // seconds.
                    throw e;
                }

                try {
                    //每次只处理一条消息
                    channel.basicQos(1);
                    channel.queueBind(queueName, MConstants.MQ_exchangeName, queueName);
                    LogUtils.e(TAG,"MQ接收    队列 --" + queueName + "--");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                QueueingConsumer consumer = new QueueingConsumer(channel);  //Consumer
                // With auto-acknowledge on, the broker counts each message as handled once
                // delivered, so one that fails in parsing or posting is not redelivered. The queue
                // name doubles as consumer tag.
                channel.basicConsume(queueName, true, queueName, consumer); //第二个参数设置消息是否自动确认

                while (!isReceiveSignalBroken)// 当isReceiveSignalBroken为true时，循环终止
                {
                    try {
                        // Blocks until a message arrives; when the connection is closed or aborted
                        // it throws, which ends this inner loop.
                        QueueingConsumer.Delivery delivery = consumer.nextDelivery();
                        byte[] byteBody = delivery.getBody();
                        String str = new String(byteBody, "UTF-8");
                        LogUtils.d(TAG,"【RabbitMQ】\r\n收到消息  '" + str + "'");
                        // 接收到消息后，通过RxBus分发
                        MqCodeBean infoBean = SPUtils.getInstance().convertJson2Bean(str,MqCodeBean.class);

                        // Subscribers receive the raw JSON string, not the parsed MqCodeBean.
                        RxBus.getDefault().post(new CommonEvent(EventCode.PUSH_WARNING_CONTENT, str));
                    } catch (Exception e) {
                        e.printStackTrace();
                        isReceiveSignalBroken = true;
                        // 线程被中断(MainActivity.stopThread): 结束循环，不再重连；否则关闭本次连接后由外层循环重连
                        if (e instanceof InterruptedException) {
                            isMQGoOn = false;
                        }
                        // Aborting closes the connection without throwing. The break then returns
                        // to the outer loop, which reconnects unless isMQGoOn was cleared.
                        channel.getConnection().abort();
                        break;
                    }
                }
            } catch (Exception e) {
                //关闭rabbit, 5秒后重连
                try {
                    // Setup failure path: the factory is dropped so the next attempt builds a
                    // fresh one, and this runnable is removed through ThreadPoolManager.
                    RabbitMQConnectionFactory.destroyed();
                    ThreadPoolManager.getInstance().remove(this); //这里加上了主动线程池管理
                } catch (Exception e1) {
                    e1.printStackTrace();
                    Thread.currentThread().interrupt();
                }
                LogUtils.d(TAG,"【RabbitMQ】" + "Exception" + e.toString());
                try {
                    //关闭rabbit
                    try {
                        if (connection != null) {
                            if (connection.isOpen()) {
                                connection.close(); //关闭连接
                            }
                            connection = null;
                            LogUtils.d(TAG,"【RabbitMQ】" + "Exception4");
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    e.printStackTrace();
                    // An interrupt during this wait is caught below and ends run() without
                    // retrying.
                    Thread.sleep(5000); //异常时堵塞5秒钟
                } catch (InterruptedException e1) {
                    break;
                }
            }
        }
    }

    @Override
    public void destroy() {
        // Runs the shutdown on a pool thread so the caller does not block on connection.close().
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                LogUtils.d(TAG,"********************Receive关闭连接**11**********************");
                try {
                    //关闭rabbit
                    isMQGoOn = false;
                    if (connection != null) {
                        LogUtils.d(TAG,"********************Receive关闭连接**aaa");
                        connection.close(); //关闭连接
                        LogUtils.d(TAG,"********************Receive关闭连接**99");
                        connection = null;
                    }
                    RabbitMQConnectionFactory.destroyed();
                    ThreadPoolManager.getInstance().remove(ReceiveRabbitMQThread.this);

                } catch (Exception e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    LogUtils.d(TAG,"********************Receive关闭连接异常*******22*****************");
                }
            }
        });
    }
}
