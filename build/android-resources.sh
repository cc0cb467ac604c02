#!/usr/bin/env bash
# Unpacks each library AAR (classes.jar, manifest, res) into a folder of its own, then runs Debian's
# aapt 1 over the app's resources and the libraries' resources: it writes every R class (the app's
# pl.edu.prz.mobilny and each library package) and the resource apk.
# Usage: build/android-resources.sh <folder of .aar files> <R source folder> <resource apk>
set -euo pipefail
aars=$1; gen=$2; apk=$3
res=(); pkgs=()
for aar in "$aars"/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    (cd "$d" && jar xf "$aar")
    # aapt 1 does not know the short form <id name="x"/>
    if [ -f "$d/res/values/values.xml" ]; then
      sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' "$d/res/values/values.xml"
    fi
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$apk"
