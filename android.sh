#!/usr/bin/env bash
# Build step run by Maven at generate-sources: unpacks the aar libraries onto the class path, makes
# R (the app's and each library's) and target/resources.ap_ with aapt, and builds the JNI stand-in
# library libImageFilter into target/native.
set -euo pipefail
T=target
mkdir -p $T/aar $T/classes $T/generated-sources/aapt $T/native
res=()
pkgs=()
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes -x 'META-INF/*'
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/aapt \
    --extra-packages "$extra" -F $T/resources.ap_
JH=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" stubs/ImageFilter.c -o $T/native/libImageFilter.so -lm
