#!/bin/bash
# Unpacks the support AARs (classes into target/classes) and runs aapt to make R and resources.ap_.
set -e
cd "$(dirname "$0")/../target"
mkdir -p classes generated-sources/r aar-x ../src/main/assets
res=()
pkgs=(com.bririrex.app.ui)
for aar in aar/*.aar; do
  d=aar-x/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d classes
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
  --extra-packages "$extra" -A ../src/main/assets -F resources.ap_
