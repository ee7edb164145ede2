package com.zenlelia.wcgd.pvs.mq;

/**
 * Function:
 * 封装了RabbitMQ订阅和发布者的共同行为
 **/
public interface RabbitMQDestroy {
    /**
     * 订阅者和发布者都可以销毁
     */
    void destroy();
}
