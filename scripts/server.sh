#!/usr/bin/env bash
# Runs the stand-in platform server (stubs/server) from the built test classes.
#   bash scripts/server.sh [port] [dataFile]     start it (default 8080, stubs/server/data.json)
#   bash scripts/server.sh alarm <resId> [port]  raise an 8018 alarm for a camera on the running server
set -euo pipefail
cd "$(dirname "$0")/.."
[ -f target/classpath.txt ] && [ -d target/test-classes/standin ] || mvn -q -ntp test-compile
exec java -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" standin.server.PlatformServer "$@"
