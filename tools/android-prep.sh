#!/bin/bash
# Runs in generate-sources (from pom.xml). Maven has copied every AAR into target/aars.
# 1. unpack each AAR; its classes.jar (+ libs/*.jar) go into target/classes, so they are on
#    the compile and test class paths;
# 2. aapt merges src/main/res with every AAR's res/, writes R.java for the app package and
#    for each AAR's package (--extra-packages) and the resource apk Robolectric reads;
# 3. javac compiles the R classes into target/classes (kotlinc then sees them);
# 4. writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=$1
B=$PWD/target
JAR="$JAVA_HOME/bin/jar"; JAVAC="$JAVA_HOME/bin/javac"
rm -rf "$B/aar" "$B/r" && mkdir -p "$B/aar" "$B/r" "$B/classes" "$B/test-classes/com/android/tools"

res=(-S "$PWD/src/main/res"); pkgs=()
for aar in "$B"/aars/*.aar; do
  d="$B/aar/$(basename "$aar" .aar)"
  mkdir -p "$d" && (cd "$d" && "$JAR" xf "$aar")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$B/classes" && "$JAR" xf "$j")
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -n "$p" ] && pkgs+=("$p")
done

aapt package -f -m --auto-add-overlay \
  -M "$PWD/src/main/AndroidManifest.xml" -I "$FRAMEWORK" "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$B/r" -F "$B/resources.ap_"

"$JAVAC" --release 8 -d "$B/classes" $(find "$B/r" -name R.java)

cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
