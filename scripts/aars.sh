#!/bin/sh
# Unpack the AARs that maven-dependency-plugin copied to target/aar/<scope>/ and run aapt once over
# src/main/res + every AAR's res/, writing R.java for the app and for each AAR's package.
# Usage: sh scripts/aars.sh <target dir> <framework-res.apk>      (from the project directory)
set -eu
t=$1; gen=$t/generated-sources/aapt; cls=$t/aar-classes; res="-S src/main/res"; pkgs=""
rm -rf "$t/aar-x" "$cls" "$gen"; mkdir -p "$t/aar-x" "$cls" "$gen" "$t/classes"
for a in "$t"/aar/*/*.aar; do
  d=$t/aar-x/$(basename "$a" .aar); unzip -q "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$cls"; done
  case $a in */aar/test/*) continue;; esac        # test-scope AARs: classes only
  [ -d "$d/res" ] && res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
# kotlinc reads $cls (given by -classpath: it cannot see nested classes in its own output dir);
# javac and surefire read the same classes from target/classes.
cp -a "$cls/." "$t/classes/"
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" -J "$gen" \
  -M src/main/AndroidManifest.xml $res -I "$2" -F "$t/resources.ap_"
