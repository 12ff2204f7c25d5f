#!/usr/bin/env bash
# The Android part of the build that Maven can't do itself (called by pom.xml at generate-sources):
# puts each AAR's classes on the class path (main AARs into target/classes, test-only ones into
# target/test-classes), and runs aapt2 over the app's and the AARs' resources to make R classes for the app
# and every library package, and the resource apk and manifest that Robolectric loads.
set -euo pipefail
T=$1
FW=$2
BASE=$(cd "$(dirname "$0")/.." && pwd)
X=$T/aar-x
rm -rf "$X" "$T/aapt" "$T/generated-sources/r"
mkdir -p "$X" "$T/aapt" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
pkgs=()
for scope in main test; do
  out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
  for aar in "$T/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    n=$(basename "$aar" .aar); d=$X/$n
    unzip -qo "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -qqo "$j" -d "$out"
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # The framework file here predates android:lStar, which androidx.core's values name.
      [ -f "$d/res/values/values.xml" ] && sed -i '/android:lStar/d' "$d/res/values/values.xml"
      aapt2 compile --dir "$d/res" -o "$T/aapt/lib-$n.zip"
    fi
    if [ -s "$d/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
aapt2 compile --dir "$BASE/src/main/res" -o "$T/aapt/app.zip"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v '^com.galnetix.app$' | paste -sd:)
aapt2 link -I "$FW" --manifest "$BASE/src/main/AndroidManifest.xml" --auto-add-overlay \
  -o "$T/app.apk" --java "$T/generated-sources/r" --extra-packages "$extra" \
  "$T"/aapt/lib-*.zip -R "$T/aapt/app.zip"
# What Robolectric loads: the linked resources and the app's manifest.
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/app.apk
android_custom_package=com.galnetix.app
PROPS
