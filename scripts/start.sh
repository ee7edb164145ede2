#!/usr/bin/env bash
# Starts the program: RabbitMQ, then the Start class under Robolectric (it runs the stand-in server in-process,
# launches the launcher activity, prints the screen's texts and writes target/screen.png).
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/rabbitmq.sh
mvn -B -ntp -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false
