#!/usr/bin/env bash
# Starts the app as the launcher does, under Robolectric, against the server replacement, and
# prints the screen the start flow reaches (src/test/java/com/hm/ticketgoose/StartApp.java).
cd "$(dirname "$0")/.."
exec mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
