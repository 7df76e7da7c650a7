#!/usr/bin/env bash
# Lays out the program's sources for the compilers and makes its R, BuildConfig and resource package:
# target/src is a tree of links to ../src/main/java less the files that ../excluded-sources.txt names,
# target/stubs one to ../stubs less stubs/robolectric (the tests' stand-ins, on the test class path);
# aapt links src/main/res with the libraries' res (the app's own first, so it overrides theirs).
set -euo pipefail
APP=$(cd "$(dirname "$0")" && pwd)
ROOT=$(dirname "$APP")
T=$APP/target
# Classes of files since left out must not linger from an earlier build.
rm -rf "$T/src" "$T/stubs" "$T/generated-sources/r" "$T/classes" "$T/test-classes"
mkdir -p "$T" "$T/generated-sources/r/com/miraclevision/vcus"
cp -rs "$ROOT/src/main/java" "$T/src"
cp -rs "$ROOT/stubs" "$T/stubs" && rm -r "$T/stubs/robolectric"
sed -e 's/#.*//' -e '/^[[:space:]]*$/d' "$ROOT/excluded-sources.txt" | while read -r f; do rm -f "$T/src/$f"; done

res=(-S "$ROOT/src/main/res")
pkgs=()
for d in "$ROOT"/libs/target/aars/*/; do
  [ -s "$d/R.txt" ] || continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$ROOT/src/main/AndroidManifest.xml" "${res[@]}" -A "$ROOT/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/generated-sources/r/com/miraclevision/vcus/BuildConfig.java" <<JAVA
package com.miraclevision.vcus;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.miraclevision.vcus";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "google";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
JAVA
