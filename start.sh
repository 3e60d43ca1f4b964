#!/bin/sh
# The start: builds, then runs the app under Robolectric from its launcher (start.Start in
# src/test/java). Usage: ./start.sh [events-file] [channel=yuewenapp] [CHANEL_NAME=valrinex]
# [latestVersion=3.1] [movedUid=10001] (events from standard input when no file is given; one
# "name {json}" per line).
set -e
cd "$(dirname "$0")"
mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test
exec java -cp "target/test-classes:target/classes:$(cat target/cp.txt)" \
  -Drobolectric.usePreinstrumentedJars=false -Djdk.net.hosts.file=stubs/hosts \
  -Djavax.net.ssl.trustStore=target/stub.jks -Djavax.net.ssl.trustStorePassword=stubpass \
  -Drobolectric.conscryptMode=OFF start.Start "$@"
