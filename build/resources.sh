#!/usr/bin/env bash
# Android half of the build, run by Maven at generate-sources: unpacks the AARs that Maven copied
# to target/aars, puts their classes into target/classes, and runs Debian's aapt to make R (for
# com.fast.ipc, each AAR's package and the extra packages of the code) and to pack the resources
# for Robolectric (target/resources.ap_, named in com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
pkgs=(com.jaltatia.ipc com.jaltatia.tpdiscover)
# libraries still built against the old support library, rewritten to AndroidX first
JETIFY=(refresh-layout-kernel)
res=(-S src/main/res)
for f in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  for name in "${JETIFY[@]}"; do
    if [[ "$(basename "$f")" == "$name"-* ]]; then
      java -cp "$(echo "$T"/jetifier/*.jar | tr ' ' ':')" build/Jetify.java "$f" "$f.jetified" 2>/dev/null
      mv "$f.jetified" "$f"
    fi
  done
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    find "$d/res" -path '*values*' -name '*.xml' \
      -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && pkgs+=("$p")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.fast.ipc
PROPS
