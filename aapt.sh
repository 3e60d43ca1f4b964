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

# The stand-in server's own certificate, for every host name in stubs/hosts (tests and the start
# trust it through -Djavax.net.ssl.trustStore).
if [ ! -f $T/stub.jks ] || [ stubs/hosts -nt $T/stub.jks ]; then
  rm -f $T/stub.jks
  san=$(grep -v '^#' stubs/hosts | tr -s ' \t' '\n' | grep -v '^127\.' | grep . | sed 's/^/dns:/' | paste -sd, -)
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stubserver \
    -ext "SAN=$san" -keystore $T/stub.jks -storepass stubpass -keypass stubpass >/dev/null 2>&1
fi
