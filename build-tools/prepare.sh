#!/usr/bin/env bash
# Run by Maven at generate-sources. It brings the Android libraries (aar) into the build, makes R for
# the app and for each library with Debian's aapt, writes Robolectric's test_config.properties and
# stages the sources listed in build.list for kotlinc and javac.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/aar-x" "$T/generated-sources/r"

# 1. Unpack each aar once: its classes go to target/classes, its resources get aapt 1's four edits.
packages=()
res_dirs=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-x/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/classes" -x 'META-INF/MANIFEST.MF'
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes" -x 'META-INF/MANIFEST.MF'; done
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"\s+(name="android:[^"]*")#<attr \1#g' \
        -e '/android:lStar/d' {} +
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
  pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_dirs+=(-S "$dir/res"); fi
done

# 2. R for the app and every library, and the resources apk Robolectric reads.
mkdir -p src/main/assets
# The ad library and the shape views' stand-in have their resources among the app's.
extra=$(IFS=:; echo "${packages[*]}:com.ralterix.android.ad.core:com.allen.library")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" -A src/main/assets \
  -I "$FRAMEWORK" --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.ralterix.android.wmoney
EOF

# 3. Stage the sources in the build: each line of build.list is a file or a folder under
#    src/main/java or stubs.
rm -rf "$T/staged-src" && mkdir -p "$T/staged-src"
grep -vE '^\s*(#|$)' build.list | while read -r entry; do
  root=src/main/java
  case "$entry" in stubs*) root=stubs ;; esac
  find "$entry" -type f \( -name '*.kt' -o -name '*.java' \) | while read -r file; do
    rel=${file#"$root"/}
    mkdir -p "$T/staged-src/$(dirname "$rel")"
    ln -sf "$PWD/$file" "$T/staged-src/$rel"
  done
done
