#!/bin/sh
# Run by Maven (exec-maven-plugin, phase generate-sources) right after maven-dependency-plugin has
# copied every AAR dependency to target/aar. It
#  1. unpacks each AAR's classes.jar and libs/*.jar into target/classes, which is on both the compile
#     and the test class path (Maven itself puts no AAR on a class path);
#  2. runs aapt over src/main/res plus the AARs' (and the pulltorefresh apklib's) res folders: target/resources.ap_ (the resource APK
#     Robolectric loads) and R.java for the app and for every library package (library code reads
#     e.g. android.support.v7.appcompat.R.styleable at run time; an AAR ships only R.txt).
# Needs: unzip, aapt, /usr/share/android-framework-res/framework-res.apk
#   (Debian: apt-get install -y unzip aapt android-framework-res).
set -eu
cd "$(dirname "$0")"
T=target
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FW" ] || {
  echo "android-res.sh: needs aapt and $FW: apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r"
res="" pkgs=""
for aar in "$T"/aar/*.aar; do
  d="$T/aar-x/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$T/classes"; fi
  done
  # Library res folders go after the app's: with aapt the first -S that defines a resource wins.
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res="$res -S $d/res"; fi
  # A library whose R.txt is not empty has an R class of its own (its package) in a Gradle build.
  if [ -s "$d/R.txt" ]; then
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
# pulltorefresh is served as an apklib (sources + res): unpacked to target/pulltorefresh, whose src
# Maven compiles; its res goes in like an AAR's, and its R class is generated in its own package.
for apklib in "$T"/aar/*.apklib; do
  rm -rf "$T/pulltorefresh"
  unzip -qo "$apklib" -d "$T/pulltorefresh"
  # a fork copy in stubs/pulltorefresh replaces the served file of the same name
  for f in $(cd stubs/pulltorefresh && find . -name '*.java'); do rm -f "$T/pulltorefresh/src/$f"; done
  res="$res -S $T/pulltorefresh/res"
  pkgs="$pkgs:com.handmark.pulltorefresh.library"
done
assets=""
if [ -d src/main/assets ]; then assets="-A src/main/assets"; fi
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $res $assets \
  -I "$FW" --extra-packages "${pkgs#:}" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
