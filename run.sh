#!/usr/bin/env bash
# Builds the app and starts it in MicroEmulator's window (240x320, JSR-75 file system on), with
# the JVM's HTTP proxy pointed at the stand-in server, which this script starts first on PORT.
set -e
cd "$(dirname "$0")"
PORT=${PORT:-8089}
mvn -q -DskipTests package dependency:build-classpath -Dmdep.includeScope=test -DexcludeArtifactIds=midpapi20,cldcapi11,junit,hamcrest-core -Dmdep.outputFile=target/classpath.txt
java -Djava.awt.headless=true stubs/server/StandInServer.java "$PORT" &
SERVER=$!
trap 'kill $SERVER' EXIT
until (exec 3<>"/dev/tcp/127.0.0.1/$PORT") 2>/dev/null; do sleep 0.5; done
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT" -cp "target/classes:$(cat target/classpath.txt)" \
  org.microemu.app.Main --device org/microemu/device/large/device.xml --impl org.microemu.cldc.file.FileSystem LoginMidlet
