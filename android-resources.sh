#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the androidx AARs that copy-dependencies left in
# target/aars (compile scope into target/classes, test scope into target/test-classes), has
# Debian's aapt make R and target/resources.ap_ from src/main/res and the AARs' res, and tells
# Robolectric where that resource package is. $1: the project's folder.
set -eu
cd "$1"
t="$PWD/target"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=() pkgs=()
for scope in compile test; do
  [ -d "$t/aars/$scope" ] || continue
  out="$t/classes"; [ "$scope" = test ] && out="$t/test-classes"
  for aar in "$t/aars/$scope"/*.aar; do
    dir="$t/aar/$(basename "$aar" .aar)"
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    [ -f "$dir/classes.jar" ] && (cd "$out" && jar xf "$dir/classes.jar")
    [ "$scope" = compile ] || continue
    [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$t/resources.ap_" \
  "$PWD/src/main/AndroidManifest.xml" > "$t/test-classes/com/android/tools/test_config.properties"
