#!/bin/sh
# Unpacks the androidx AARs that Maven copied to target/aar, then lets Debian's aapt make every
# R class (the app's and each library's) and the compiled resources that Robolectric loads.
set -e
T=target
rm -rf $T/aarx $T/gen && mkdir -p $T/aarx $T/gen
res=""; pkgs=""
for a in $T/aar/*.aar; do
  d=$T/aarx/$(basename "$a" .aar)
  unzip -oq "$a" -d "$d"
  [ -f "$d/res/values/values.xml" ] && sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' "$d/res/values/values.xml"
  [ -d "$d/res" ] && res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  pkgs="$pkgs:$p"
done
extra=$(cat src/main/r-packages 2>/dev/null | tr '\n' ':')
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $T/gen \
  --extra-packages "${extra}${pkgs#:}" -F $T/resources.ap_
