#!/bin/bash
# Unpacks the AAR dependencies (classes into target/classes, resources beside them) and runs
# Debian's aapt over the app's and the libraries' resources: R classes for the app's packages and
# each library package, and the resource apk that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-unpacked $T/generated-sources/r
mkdir -p $T/aar-unpacked $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES_ARGS=()
[ -d src/main/res ] && RES_ARGS+=(-S src/main/res)
PKGS="nl.dorritro.mix:nl.dorritro.profiles"
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-unpacked/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes -x 'META-INF/*'
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES_ARGS+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        PKGS="$PKGS:$pkg"
    fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$PKGS" \
    -J $T/generated-sources/r -F $T/resources.ap_
ROOT=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$ROOT/$T/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_custom_package=nl.dorritro.discomix
PROPS
