#!/bin/bash
# Makes R for the app and its libraries with aapt, and the resource table that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
libs=android-libs/target/aars
mkdir -p target/generated-sources/r
res=(-S src/main/res)
# library classes of this tree import their own R
pkgs=(com.maven.zh.flipsdk com.quamevan.authnossa br.com.privarel.admanager com.quamevan.jornais.analytics com.quamevan.jornais.media com.google.android.material)
for dir in $libs/*/; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_
