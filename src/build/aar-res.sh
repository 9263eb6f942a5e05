#!/usr/bin/env bash
# Unpacks the AARs (classes into target/classes or target/test-classes), then runs Debian's aapt over
# src/main/res and every AAR's res: R.java for the app's packages and the AARs', and the resource apk
# that Robolectric reads (target/umepos.ap_).
set -euo pipefail
base=$1; out=$2; pkg=$3
fw=/usr/share/android-framework-res/framework-res.apk
aar_dir=$out/aar
mkdir -p "$aar_dir" "$out/classes" "$out/test-classes" "$out/generated-sources/r"
unpack() {
  local aar=$1 d
  d=$aar_dir/$(basename "$aar" .aar)
  if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d" || { echo "unzip failed: $aar" >&2; exit 1; }
    if [ -d "$d/res" ]; then
      grep -rlZ '<id name=' "$d/res" --include='*.xml' | xargs -0 -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' || true
    fi
    touch "$d/.unpacked"
  fi
}
classes_into() {
  local d=$1 dest=$2 j
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$dest"; done
  return 0
}
res_args=(-S "$base/src/main/res"); packages=()
IFS=: read -r -a main_aars < <(cat "$out/aar-main.classpath"; echo)
for aar in "${main_aars[@]}"; do
  [ -n "$aar" ] || continue
  unpack "$aar"; d=$aar_dir/$(basename "$aar" .aar); classes_into "$d" "$out/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$pkg" ] && packages+=("$p")
done
IFS=: read -r -a test_aars < <(cat "$out/aar-test.classpath"; echo)
for aar in "${test_aars[@]}"; do
  [ -n "$aar" ] || continue
  unpack "$aar"; classes_into "$aar_dir/$(basename "$aar" .aar)" "$out/test-classes"
done
# The project's modules import R from their own packages.
for m in baselibrary goodscenter invoicecenter memberCenter ordercenter preferentialCenter stockcenter usercenter provide; do
  packages+=("com.valbetor.$m")
done
extra=$(IFS=:; echo "${packages[*]}")
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$fw" --extra-packages "$extra" -J "$out/generated-sources/r" -F "$out/umepos.ap_"
# ARouter's classes still name the support library: rewrite them to AndroidX, as Jetifier does.
java --add-exports java.base/jdk.internal.org.objectweb.asm=ALL-UNNAMED \
  --add-exports java.base/jdk.internal.org.objectweb.asm.commons=ALL-UNNAMED \
  "$base/src/build/Jetify.java" "$out/classes/com/alibaba/android/arouter"
