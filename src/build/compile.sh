#!/usr/bin/env bash
# Compiles one source set: Kotlin first (it reads the Java sources), then Java, then ARouter's route
# tables (the served arouter-compiler run over the compiled @Route classes).
# Usage: compile.sh main|test <basedir> <target> <app package> <class path>
set -euo pipefail
set_=$1; base=$2; out=$3; pkg=$4; cp=$5
cd "$base"
if [ "$set_" = main ]; then
  roots=(src/main/java stubs/lib); release=8; dest=$out/classes; kdest=$out/kotlin-classes; extra_src=("$out/generated-sources/r")
else
  roots=(src/test/java stubs/server); release=17; dest=$out/test-classes; kdest=$out/kotlin-test-classes; extra_src=()
  cp=$out/classes:$cp
fi
list=$out/sources-$set_.txt
excluded=src/build/excluded.txt
find "${roots[@]}" -type f \( -name '*.kt' -o -name '*.java' \) 2>/dev/null | sort \
  | grep -vxF -f <(grep -v '^#' "$excluded" | sed '/^$/d') > "$list" || true
for d in "${extra_src[@]}"; do find "$d" -name '*.java' >> "$list"; done
rm -rf "$kdest"; mkdir -p "$kdest" "$dest"
if grep -q '\.kt$' "$list"; then
  java -Xss8m -Xmx4g -cp "$out/kotlinc/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
    -no-stdlib -no-reflect -Xskip-metadata-version-check -jvm-target 1.8 -nowarn -Xnullability-annotations=@android.annotation:warn \
    -Xplugin="$out/kotlin-plugins/kotlin-android-extensions.jar" \
    -P "plugin:org.jetbrains.kotlin.android:package=$pkg" \
    -P "plugin:org.jetbrains.kotlin.android:variant=main;$base/src/main/res" \
    -classpath "$dest:$cp" -d "$kdest" @"$list"
  cp -r "$kdest"/. "$dest"/
fi
grep '\.java$' "$list" > "$list.java" || true
if [ -s "$list.java" ]; then
  javac -nowarn -encoding UTF-8 --release "$release" -proc:none -Xlint:none -Xmaxerrs 2000 -d "$dest" -cp "$kdest:$dest:$cp" @"$list.java" > "$list.log" 2>&1 \
    || { grep -v '^Note:' "$list.log"; exit 1; }
fi
if [ "$set_" = main ]; then
  # ARouter's route tables, as arouter-compiler writes them from the @Route annotations.
  routes=$(grep -l '^@Route(' $(grep -v '\.java$' "$list") 2>/dev/null | while read -r f; do
    p=$(sed -n 's/^package \([a-zA-Z0-9_.]*\).*/\1/p' "$f" | head -1)
    c=$(grep -A3 '^@Route(' "$f" | sed -n 's/^\(open \|abstract \)*class \([A-Za-z0-9_]*\).*/\2/p' | head -1)
    echo "$p.$c"; done)
  if [ -n "$routes" ]; then
    mkdir -p "$out/generated-sources/arouter" "$out/apt-support/android/support/v4/app"
    # arouter-compiler looks the pre-AndroidX Fragment type up; an empty one on its class path
    # answers it (the app's routes are activities and a provider).
    echo 'package android.support.v4.app; public class Fragment {}' > "$out/apt-support/android/support/v4/app/Fragment.java"
    javac --release 8 -d "$out/apt-support" "$out/apt-support/android/support/v4/app/Fragment.java"
    javac -nowarn -encoding UTF-8 --release 8 -Xlint:none -processorpath "$(ls "$out"/apt/*.jar | tr '\n' :)" \
      -processor com.alibaba.android.arouter.compiler.processor.RouteProcessor -AAROUTER_MODULE_NAME=app \
      -s "$out/generated-sources/arouter" -d "$dest" -cp "$dest:$cp:$out/apt-support" $routes > "$list.log" 2>&1 \
      || { grep -v '^Note:' "$list.log"; exit 1; }
  fi
fi
