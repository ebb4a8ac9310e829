#!/usr/bin/env bash
# Build step run by the pom (antrun, generate-sources): unpacks the AARs that maven-dependency-plugin
# copied into target/aars, puts their classes on the class path (test-only ones into test-classes)
# and compiles the app's resources, overlaid with every library's, into R classes and the resource
# APK that Robolectric loads (target/resources.ap_). Usage: aar.sh TARGET_DIR FRAMEWORK_RES_APK
set -e
target=$1
framework=$2
base=$(cd "$(dirname "$0")" && pwd)
res=()
packages=()
for aar in "$target"/aars/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    classes="$target/test-classes"
    [ -f "$target/aars/main/$name.aar" ] && classes="$target/classes"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" "$classes"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$classes"
        done
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
    # The androidx resources repeat the support library's symbols in clashing formats: their R
    # classes are still made (extra packages), from the support library's resources.
    case "$name" in
        androidx.*) ;;
        *) [ -d "$dir/res" ] && res+=(-S "$dir/res") ;;
    esac
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res[@]}" \
    -A "$base/src/main/assets" \
    -I "$framework" \
    -J "$target/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/resources.ap_"
