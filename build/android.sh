#!/usr/bin/env bash
# Unpacks the AAR libraries Maven copied to target/aars (classes onto the class paths,
# resources to aapt) and generates R with Debian's aapt. Called by the pom in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; X=$T/aars/x
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $X $T/classes $T/test-classes $T/generated-sources/r
res=(); pkgs=(in.dortarix.godel)
unpack() { # $1 aar, $2 class output dir
  local name; name=$(basename "$1" .aar); local d=$X/$name
  if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -q -o "$1" -d "$d"; fi
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$2"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2"; done
  return 0
}
for a in $T/aars/main/*.aar; do
  unpack "$a" $T/classes
  d=$X/$(basename "$a" .aar)
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  # androidx resources clash with support 28's in aapt; WorkManager's own few values are needed.
  case "$(basename "$a")" in androidx.work.*) res+=(-S "$d/res") ;; androidx.*) ;; *) [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && res+=(-S "$d/res") ;; esac
done
for a in $T/aars/test/*.aar; do
  [ -f "$T/aars/main/$(basename "$a")" ] || unpack "$a" $T/test-classes
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -A src/main/assets -I $FRAMEWORK -J $T/generated-sources/r \
  --extra-packages "$extra" -F $T/resources.ap_
# The sources hold their own com.hm.ticketgoose.Manifest; build that one copy.
rm -f $T/generated-sources/r/com/hm/ticketgoose/Manifest.java
