#!/usr/bin/env bash
# Starts Debian's RabbitMQ (if it isn't running) with the vhost, user and password the app connects with
# (mq/RabbitMQConnectionFactory, MConstants.MQ_vhost).
set -u
if ! rabbitmqctl -q status >/dev/null 2>&1; then
  rabbitmq-server -detached
  for i in $(seq 1 60); do rabbitmqctl -q status >/dev/null 2>&1 && break; sleep 1; done
fi
rabbitmqctl -q await_startup
rabbitmqctl -q add_vhost /vhost_ydjk 2>/dev/null || true
rabbitmqctl -q add_user admin YOUR_MQ_PASSWORD 2>/dev/null || true
rabbitmqctl -q set_permissions -p /vhost_ydjk admin ".*" ".*" ".*"
