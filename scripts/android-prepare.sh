#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to <build>/aars, puts their
# classes on the class path (<build>/classes), and runs aapt to make R for the app and each AAR package, and
# <build>/resources.ap_ for Robolectric.
set -e
build=$1; base=$2
out=$build/aar; gen=$build/generated-sources/r
mkdir -p "$out" "$gen" "$build/classes"
res=(); pkgs=()
for f in "$build"/aars/*.aar; do
  d=$out/$(basename "$f" .aar)
  [ -d "$d" ] || { mkdir -p "$d"; unzip -q -o "$f" -d "$d"; }
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$build/classes" -x 'META-INF/*'
  done
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$build/resources.ap_"
