#!/usr/bin/env bash
# Unpacks each AAR and apklib that Maven copied, puts the AARs' classes in the output folder (on every
# class path), and has aapt write R for the app and for every library package, plus the resource package.
# Arguments: libs folder, classes folder, generated sources folder, resource package file, framework-res.apk
set -e
libs=$1 classes=$2 gen=$3 apk=$4 framework=$5
res='' pkgs=''
for f in $(find "$libs" -name '*.aar' -o -name '*.apklib'); do
    d=${f%.*}
    unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$classes" -x 'META-INF/*'
    [ -d "$d/res" ] && res="$res -S $d/res"
    pkgs="$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
done
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I "$framework" -J "$gen" -F "$apk" --extra-packages "${pkgs#:}"
# the app commits its own Manifest class for its custom permission
rm -f "$gen/boom/store/android/Manifest.java"
