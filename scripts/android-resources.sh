#!/usr/bin/env bash
# Unpacks the support-library AARs that Maven copied to TARGET/aar, puts their classes on the
# class paths, and runs aapt once: R.java for the app and each library, and the resource APK
# that Robolectric reads (TARGET/resources.ap_).
set -euo pipefail
TARGET=$1
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
res_args=() packages=()
for scope in main test; do
    classes=$TARGET/classes
    [ "$scope" = test ] && classes=$TARGET/test-classes
    mkdir -p "$classes"
    for aar in "$TARGET/aar/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$TARGET/aar/unpacked/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
        if [ "$scope" = main ]; then
            [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
mkdir -p "$TARGET/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A src/main/assets -I "$FRAMEWORK" --extra-packages "$extra" \
    -J "$TARGET/generated-sources/r" -F "$TARGET/resources.ap_"
