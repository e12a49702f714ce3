#!/bin/bash
# Run by the build before compile: unpacks the AARs' classes into target/classes, and packages the
# app's resources with theirs into target/resources.ap_, writing the AARs' R classes.
set -e
cd "$(dirname "$0")/target"
rm -rf aar-res generated-sources/r
mkdir -p aar-res classes generated-sources/r
res=() packages=()
for aar in aar/*.aar; do
  dir=aar-res/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d classes; fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" -F resources.ap_ \
  -m -J generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")"
# The app's own R is src/main/java/com/cydara/timestop/R.java.
rm generated-sources/r/com/cydara/timestop/R.java
