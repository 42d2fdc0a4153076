#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks every AAR that Maven resolved (listed in
# target/aars.txt), puts their classes into target/classes, and links their resources and the
# app's with Debian's aapt2 into target/resources.ap_ and the R sources.
set -euo pipefail
target=$1
work=$target/aar
gen=$target/generated-sources/r
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$target/classes"
libs=()
n=0
for aar in $(tr ':' ' ' <"$target/aars.txt"); do
  n=$((n + 1))
  dir=$work/$n
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$target/classes" && jar xf "$jar")
  done
  [ -d "$dir/res" ] || continue
  # API 29's framework has none of the attributes that folders qualified above v29 name.
  for qualified in "$dir"/res/*-v[3-9][0-9]; do
    rm -rf "$qualified"
  done
  aapt2 compile --dir "$dir/res" -o "$dir/res.zip"
  libs+=(-R "$dir/res.zip")
done
aapt2 compile --dir src/main/res -o "$work/app.zip"
aapt2 link --auto-add-overlay -0 mp3 --manifest src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${libs[@]}" -R "$work/app.zip" \
  -A src/main/assets --java "$gen" -o "$target/resources.ap_" \
  --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.fragment:androidx.savedstate:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:com.google.android.material:androidx.cardview:androidx.coordinatorlayout:androidx.constraintlayout.widget:androidx.drawerlayout:androidx.recyclerview:androidx.transition:androidx.viewpager2
