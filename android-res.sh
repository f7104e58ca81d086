#!/usr/bin/env bash
# Build step run by Maven from target/: unpacks the AARs, makes R with aapt, writes Robolectric's
# test config and the local server's certificate for the host names in stubs/hosts.
# Arguments: project folder, framework-res.apk, keystore to make.
set -e
base=$1 framework=$2 tls=$3
rm -rf aarx generated-sources/r
mkdir -p aarx classes generated-sources/r test-classes/com/android/tools
res='' pkgs=''
for a in aar/*.aar; do
  d=aarx/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d classes -x 'META-INF/*'; fi
  done
  if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" $res --extra-packages "${pkgs#:}" -J generated-sources/r -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.ixnoria\n' \
  "$base/src/main/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
if [ ! -f "$tls" ]; then
  san=$(awk '!/^#/ && NF > 1 {printf "%sdns:%s", s, $2; s=","}' "$base/stubs/hosts")
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub -ext "SAN=$san" \
    -storetype PKCS12 -keystore "$tls" -storepass stubpass -keypass stubpass
fi
