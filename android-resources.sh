#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AARs that copy-dependencies left in
# target/aars (their classes go into target/classes), makes R for this app, its two libraries and
# every AAR with aapt, and tells Robolectric where the packaged resources and the manifest are.
set -euo pipefail
cd "$(dirname "$0")"
root=$(pwd)
target=$root/target
manifest=$root/src/main/AndroidManifest.xml
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/classes" "$target/aar" "$target/generated-sources/r"
res_args=(-S "$root/src/main/res")
packages="com.branodor.hospital.base:com.branodor.hospital.chat"

for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar/$name
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*' > /dev/null
    done
    # AndroidX comes in for its classes alone: its attrs clash with the support library's.
    case "$name" in androidx.*) continue ;; esac
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] && packages="$packages:$package"
done

aapt package -f -m --auto-add-overlay \
    -J "$target/generated-sources/r" \
    -M "$manifest" "${res_args[@]}" \
    -I "$framework" \
    --extra-packages "$packages" \
    -F "$target/resources.ap_"
# The app keeps its own Manifest class of permission names.
find "$target/generated-sources/r" -name Manifest.java -delete

package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)
mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$manifest
android_custom_package=$package
EOF
