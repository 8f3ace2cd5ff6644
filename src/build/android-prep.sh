#!/usr/bin/env bash
# Explodes the library AARs into the class paths, runs aapt (R.java + resources.ap_) and writes
# the test_config.properties through which Robolectric finds the app's manifest and resources.
set -euo pipefail
base="$1"; target="$2"
fwres=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
explode() { # $1 aar dir, $2 class dir
  local f name dir
  for f in "$1"/*.aar; do
    if [ ! -e "$f" ]; then continue; fi
    name=$(basename "$f" .aar); dir="$target/aar/$name"
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$f" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$2"; fi
    if [ -d "$dir/libs" ]; then
      for j in "$dir"/libs/*.jar; do
        if [ -e "$j" ]; then unzip -q -o "$j" -d "$2"; fi
      done
    fi
  done
}
explode "$target/aar-files" "$target/classes"
explode "$target/aar-test-files" "$target/test-classes"
res=(-S "$base/src/main/res"); pkgs=()
for dir in "$target"/aar/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=(); if [ ${#pkgs[@]} -gt 0 ]; then extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")"); fi
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  "${res[@]}" -A "$base/src/main/assets" -I "$fwres" -J "$target/generated-sources/r" "${extra[@]}" \
  -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.xs.gumaapp.activity
PROPS
