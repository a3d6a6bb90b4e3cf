#!/usr/bin/env bash
# Android resource/AAR step of the Maven build (exec-maven-plugin, phase generate-sources).
# Needs: bash, unzip, awk, aapt + /usr/share/android-framework-res/framework-res.apk
#        (Debian: apt-get install -y aapt android-framework-res).
# In : target/aar/{main,test}/*.aar        (dependency:copy-dependencies, phase initialize)
# Out: target/classes/...                   classes.jar (+ libs/*.jar) of every main AAR
#      target/aar-test-classes/...          same for test-scope AARs (androidx.test:monitor ...)
#      target/generated-sources/r/**/R.java app R (aapt) + one R per AAR package (own symbols)
#      target/android/{AndroidManifest.xml,resources.ap_,R.txt}
#      target/test-classes/com/android/tools/test_config.properties  (read by Robolectric)
set -euo pipefail
BASE=${1:?basedir}; OUT=${2:?build dir}; PKG=${3:?app package}
MIN_SDK=${MIN_SDK:-19}; TARGET_SDK=${TARGET_SDK:-28}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

AAR=$OUT/aar; GEN=$OUT/generated-sources/r; AND=$OUT/android
rm -rf "$GEN" "$AND" "$OUT/aar-test-classes"
mkdir -p "$GEN" "$AND" "$OUT/classes" "$OUT/aar-test-classes" "$OUT/test-classes"

# 0. Unzip every .aar into a folder of the same name (minus .aar).
for a in "$AAR"/main/*.aar "$AAR"/test/*.aar; do
  [ -f "$a" ] || continue
  d=${a%.aar}
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then rm -rf "$d"; unzip -qo "$a" -d "$d"; fi
done
aar_dirs() { [ -d "$AAR/$1" ] && find "$AAR/$1" -mindepth 2 -maxdepth 2 -name AndroidManifest.xml -printf '%h\n' | sort; true; }

# 1. AAR classes onto the class paths (Maven never puts an AAR there).
for d in $(aar_dirs main); do
  for j in "$d/classes.jar" "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$OUT/classes"; fi; done
done
for d in $(aar_dirs test); do
  for j in "$d/classes.jar" "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$OUT/aar-test-classes"; fi; done
done
rm -f "$OUT/classes/META-INF/MANIFEST.MF" "$OUT/aar-test-classes/META-INF/MANIFEST.MF"

# 2. Manifest: fill ${applicationId}, add <uses-sdk> if absent (Gradle keeps it in build.gradle).
sed -e "s/\${applicationId}/$PKG/g" "$BASE/src/main/AndroidManifest.xml" > "$AND/AndroidManifest.xml"
if ! grep -q '<uses-sdk' "$AND/AndroidManifest.xml"; then
  sed -i "0,/<application/s//<uses-sdk android:minSdkVersion=\"$MIN_SDK\" android:targetSdkVersion=\"$TARGET_SDK\" \/>\n    <application/" "$AND/AndroidManifest.xml"
fi

# 3. aapt: app res first (left-most -S wins), then each AAR's res as overlay.
RES_ARGS=(-S "$BASE/src/main/res")
for d in $(aar_dirs main); do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
done
ASSETS=(); if [ -d "$BASE/src/main/assets" ]; then ASSETS=(-A "$BASE/src/main/assets"); fi
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$AND/AndroidManifest.xml" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -J "$GEN" --output-text-symbols "$AND" \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  -F "$AND/resources.ap_"

# 4. One R class per AAR package holding only that AAR's symbols (its R.txt) with the app's ids,
#    like AGP does (aapt --extra-packages would emit 20+ full copies = 40 MB of Java).
declare -A PKG_RTXT=()
for d in $(aar_dirs main); do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # a package whose R is checked in (com.intuit.sdp) keeps it
  if [ -f "$BASE/src/main/java/${p//.//}/R.java" ]; then continue; fi
  if [ -n "$p" ] && [ "$p" != "$PKG" ] && [ -s "$d/R.txt" ]; then PKG_RTXT[$p]+="$d/R.txt "; fi
done
for p in "${!PKG_RTXT[@]}"; do
  mkdir -p "$GEN/${p//.//}"
  # shellcheck disable=SC2086
  cat ${PKG_RTXT[$p]} | awk -v pkg="$p" '
    NR == FNR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; kind[$2 " " $3] = $1; next }
    { k = $2 " " $3; if ((k in val) && !(k in seen)) { seen[k] = 1; types[$2] = 1
        body[$2] = body[$2] "    public static final " kind[k] " " $3 " = " val[k] ";\n" } }
    END { print "package " pkg ";\n\npublic final class R {"
          for (t in types) { print "  public static final class " t " {"; printf "%s", body[t]; print "  }" }
          print "}" }' "$AND/R.txt" - > "$GEN/${p//.//}/R.java"
done

# 5. Tell Robolectric where manifest + binary resources are (keys AGP writes for unit tests).
mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$AND/AndroidManifest.xml
android_resource_apk=$AND/resources.ap_
android_merged_assets=$BASE/src/main/assets
android_custom_package=$PKG
PROPS
echo "android-prepare: $(( ${#RES_ARGS[@]} / 2 )) res dirs; R for $PKG + ${#PKG_RTXT[@]} AAR packages"
