// Stand-in for the video platform server (the real one commands cameras and can't be had here): its RabbitMQ side.
// Used by the tests and the start command through PlatformServer. Publishes messages to a user's queue on the
// exchange "ydjk" and consumes the phone's acks from "mobilePhoneToServerQueue", declared the way the app declares them.
package standin.server;

import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;
import com.rabbitmq.client.MessageProperties;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Mq {
    static final String EXCHANGE = "ydjk";
    static final String ACK_QUEUE = "mobilePhoneToServerQueue";

    private final ConnectionFactory factory = new ConnectionFactory();
    private final List<String> acks = new ArrayList<>();
    private Connection connection;
    private Channel channel;

    Mq(String host, int port) {
        // the same account and virtual host the app uses (mq/RabbitMQConnectionFactory)
        factory.setHost(host);
        factory.setPort(port);
        factory.setVirtualHost("/vhost_ydjk");
        factory.setUsername("admin");
        factory.setPassword("YOUR_MQ_PASSWORD");
        factory.setConnectionTimeout(3000);
        factory.setAutomaticRecoveryEnabled(false);
    }

    /** Connects (again) when there is no open connection; false and a log line when RabbitMQ can't be reached. */
    synchronized boolean connect() {
        if (connection != null && connection.isOpen() && channel != null && channel.isOpen()) {
            return true;
        }
        close();
        try {
            connection = factory.newConnection("stand-in platform server");
            channel = connection.createChannel();
            channel.exchangeDeclare(EXCHANGE, "direct", true);
            declareQueue(channel, ACK_QUEUE);
            Channel ackChannel = connection.createChannel();
            ackChannel.basicConsume(ACK_QUEUE, true, new DefaultConsumer(ackChannel) {
                @Override
                public void handleDelivery(String tag, Envelope env, AMQP.BasicProperties props, byte[] body) {
                    String ack = new String(body, StandardCharsets.UTF_8);
                    PlatformServer.log("ack received: " + ack);
                    synchronized (acks) {
                        acks.add(ack);
                    }
                }
            });
            PlatformServer.log("connected to RabbitMQ " + factory.getHost() + ":" + factory.getPort());
            return true;
        } catch (Exception e) {
            PlatformServer.log("RabbitMQ " + factory.getHost() + ":" + factory.getPort() + " unreachable: " + e);
            close();
            return false;
        }
    }

    /** Durable queue with a 60 s message TTL, bound to "ydjk" with its own name as routing key (as the app does). */
    private static void declareQueue(Channel ch, String queue) throws Exception {
        Map<String, Object> args = new HashMap<>();
        args.put("x-message-ttl", 60000);
        ch.queueDeclare(queue, true, false, false, args);
        ch.queueBind(queue, EXCHANGE, queue);
    }

    /** Publishes json to the queue named routingKey (declared first, so the message waits for the app). */
    synchronized boolean publish(String routingKey, String json) {
        if (!connect()) {
            PlatformServer.log("not published to " + routingKey + ": " + json);
            return false;
        }
        try {
            declareQueue(channel, routingKey);
            channel.basicPublish(EXCHANGE, routingKey, MessageProperties.PERSISTENT_TEXT_PLAIN,
                    json.getBytes(StandardCharsets.UTF_8));
            PlatformServer.log("published to " + routingKey + ": " + json);
            return true;
        } catch (Exception e) {
            PlatformServer.log("publish to " + routingKey + " failed: " + e);
            close();
            return false;
        }
    }

    List<String> acks() {
        synchronized (acks) {
            return new ArrayList<>(acks);
        }
    }

    synchronized void close() {
        try {
            if (connection != null && connection.isOpen()) {
                connection.close(2000);
            }
        } catch (Exception e) {
            PlatformServer.log("RabbitMQ close: " + e);
        }
        connection = null;
        channel = null;
    }
}
