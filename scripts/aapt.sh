#!/usr/bin/env bash
# Unpacks the AARs on the class path (classes into target/classes, resources for aapt),
# makes R for the app and each library with Debian's aapt, and writes Robolectric's config.
set -euo pipefail
aars=$1 out=target/aars gen=target/generated-sources/r
rm -rf "$out" "$gen"; mkdir -p "$out" "$gen" target/classes target/test-classes/com/android/tools
res=() pkgs=()
for aar in ${aars//:/ }; do
  dir=$out/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 rejects parts of these resources: rewrite the unpacked copies.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr) format="[^"]*" (name="android:)#\1 \2#g' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F target/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
javac -nowarn -d target/classes $(find "$gen" -name R.java)
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
PROPS
