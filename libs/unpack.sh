#!/usr/bin/env bash
# Unpacks each AAR that copy-dependencies left in target/aar-files: its classes (and the jars it
# carries) into target/classes, the rest (res, AndroidManifest.xml, R.txt) into target/aars/<name>.
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p classes aars
for aar in aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=aars/$name
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d classes -x 'META-INF/*' >/dev/null 2>&1
    # Kotlin finds an AAR's top-level functions (extensions) only through its .kotlin_module.
    [ -f "$jar" ] && { unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d classes 2>/dev/null || true; }
  done
  # aapt 1 refuses a format on the framework's own attributes (constraintlayout declares some)
  # and reads no <id> tag (newer libraries write their ids so).
  if [ -d "$dir/res" ]; then
    # aapt 1 knows the framework of API 29 only: resources qualified for API 30+ are dropped.
    rm -rf "$dir"/res/*-v3[0-9]
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's/<attr format="[^"]*" name="(android:[A-Za-z]+)"/<attr name="\1"/g' \
      -e 's/(<attr name="android:[A-Za-z]+") format="[^"]*"/\1/g' \
      -e 's/<id name="([^"]+)"\/>/<item type="id" name="\1"\/>/g' {} +
  fi
done
