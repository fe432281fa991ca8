#!/usr/bin/env bash
# Starts the example host: builds, then runs MainAgent under Robolectric with the platform-server
# stand-in, reading one host call or player action per line from the given file (or standard input).
# Sign-in stand-in accounts come from the environment: STUB_GOOGLE_ACCOUNT / STUB_NAVER_ACCOUNT
# ("id|name|email").
set -e
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/example.cp -Dmdep.includeScope=test >&2
exec java -Drobolectric.usePreinstrumentedJars=false \
  -Dstub.google.account="${STUB_GOOGLE_ACCOUNT:-}" -Dstub.naver.account="${STUB_NAVER_ACCOUNT:-}" \
  -cp "target/test-classes:target/classes:$(cat target/example.cp):target/aar/monitor/classes.jar" \
  com.elmelix.yumyung.example.Main "$@"
