#!/bin/bash
# Unpacks each AAR (classes into target/classes), then makes R for the app's packages and each
# AAR's package, and the resource APK, with Debian's aapt.  $1: the build directory; $2: framework-res.apk
set -e
out="$1"; mkdir -p "$out/classes"
jar_in() { unzip -qo "$1" 2>/dev/null -d "$out/classes" -x 'META-INF/*' || [ $? = 11 ]; }
res=(-S src/main/res); pkgs="com.elvoro.did:com.elvoro.iVMS:com.videogosdk:com.hikvision.hikconnect.liveplay"
for a in "$out"/aar/*.aar; do
  d="${a%.aar}"
  if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -qo "$a" -d "$d"; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then jar_in "$j"; fi; done
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); pkgs="$pkgs:$p"; fi
done
assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml \
  "${res[@]}" "${assets[@]}" -I "$2" -F "$out/resources.ap_" --extra-packages "$pkgs"
