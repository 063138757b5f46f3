#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that copy-dependencies left in TARGET/aar, puts
# their classes into TARGET/classes, links the app's and the AARs' resources with Debian's aapt
# into R sources and resources.ap_, and writes the config Robolectric reads them from.
set -euo pipefail
t=$(cd "${1:-target}" && pwd)
x="$t/aar-x"
rm -rf "$x" "$t/generated-sources/r"
mkdir -p "$x/ids/values" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"

pkgs=() res=()
# -S is first-wins: material, then appcompat, then the rest
for a in $(ls "$t"/aar/material-*.aar "$t"/aar/appcompat-*.aar; ls "$t"/aar/*.aar | grep -v -e /material- -e /appcompat-); do
  d="$x/$(basename "$a" .aar)"
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$t/classes" -x 'META-INF/*'
  done
  [ -f "$d/R.txt" ] || continue
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  awk '$2 == "id" { print $3 }' "$d/R.txt" >> "$x/ids.txt"
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    # what aapt 1 cannot read: <id name=".."/> and a format on attrs of the android namespace
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
  fi
done
# layouts of the AARs use @id/x before declaring it: declare them all
{ echo '<resources>'; sort -u "$x/ids.txt" | sed 's#.*#<item type="id" name="&"/>#'; echo '</resources>'; } \
  > "$x/ids/values/ids.xml"

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -S "$x/ids" -A src/main/assets \
  -J "$t/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.brinorex.nomesbebe
EOF
