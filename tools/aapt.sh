#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (cwd = project basedir).
# Args: 1 = framework-res.apk, 2 = app package (manifest package, R class package).
#  1. unpacks every AAR listed by dependency:build-classpath (target/aar-main.txt, target/aar-test.txt)
#     main AARs: classes.jar + libs/*.jar -> target/classes ; test-only AARs -> target/test-classes
#  2. aapt: R.java for the app package + every AAR package (--extra-packages), and target/resources.apk
#  3. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
FRAMEWORK_APK="${1:-/usr/share/android-framework-res/framework-res.apk}"
APP_PACKAGE="${2:-com.example.app}"
BASE="$PWD"
T="$BASE/target"
GEN="$T/generated-sources/r"

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_APK" ] || { echo "$FRAMEWORK_APK missing: apt-get install -y android-framework-res" >&2; exit 1; }
rm -rf "$GEN"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$GEN"

S_ARGS=()        # -S per library res dir, in Maven's resolution order (nearest first)
declare -A PKGS  # library manifest packages -> R classes (deduplicated)
PKG_LIST=()

unpack() { # $1 = .aar, $2 = classes destination; sets DIR
  local aar="$1" dest="$2" name
  # <last groupId segment>.<artifactId>-<version>: android.arch.core:runtime and
  # android.arch.lifecycle:runtime are both runtime-1.1.1.aar
  name=$(awk -F/ '{print $(NF-3) "." $(NF-2) "-" $(NF-1)}' <<< "$aar")
  DIR="$T/aar/$name"
  if [ ! -f "$DIR/.unpacked" ] || [ "$aar" -nt "$DIR/.unpacked" ]; then
    rm -rf "$DIR"; mkdir -p "$DIR"
    unzip -qo "$aar" -d "$DIR"
    touch "$DIR/.unpacked"
  fi
  local j
  for j in "$DIR/classes.jar" "$DIR"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -d "$dest" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]   # 11 = only META-INF/* unmatched
  done
}

read_list() { { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }  # last entry has no newline

while IFS= read -r aar; do
  unpack "$aar" "$T/classes"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$DIR/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && [ -z "${PKGS[$pkg]:-}" ]; then PKGS[$pkg]=1; PKG_LIST+=("$pkg"); fi
  if [ -d "$DIR/res" ]; then S_ARGS+=(-S "$DIR/res"); fi
done < <(read_list "$T/aar-main.txt")

while IFS= read -r aar; do
  unpack "$aar" "$T/test-classes"
done < <(read_list "$T/aar-test.txt")

EXTRA=$(IFS=':'; echo "${PKG_LIST[*]}")
ASSETS="$BASE/src/main/assets"
A_ARGS=(); [ -d "$ASSETS" ] && A_ARGS=(-A "$ASSETS")

# -S order = overlay priority: the app's res first, then libraries (nearest dependency first)
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${S_ARGS[@]}" \
  "${A_ARGS[@]}" \
  -I "$FRAMEWORK_APK" \
  --extra-packages "$EXTRA" \
  -J "$GEN" \
  -F "$T/resources.apk"

{
  echo "android_merged_manifest=$BASE/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$T/resources.apk"
  echo "android_custom_package=$APP_PACKAGE"
} > "$T/test-classes/com/android/tools/test_config.properties"
echo "aapt.sh: $(wc -w <<< "${S_ARGS[*]}" | awk '{print $1/2}') library res dirs, ${#PKG_LIST[@]} R packages"
