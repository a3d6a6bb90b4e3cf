#!/usr/bin/env bash
# Compiles the whole of src/main/java (ignoring not-yet-built.txt) with stubs/ and the generated R,
# and prints the number of compile errors per top folder. Never fails: it only shows progress.
# Needs one build first (mvn -B -DskipTests compile, even a failing one after generate-sources):
# it reuses target/classes (AAR classes), the generated R and the class path that the build wrote.
# Usage: scripts/full-tree.sh [log file]   (default target/full-tree/errors.log)
set -uo pipefail
BASE=$(cd "$(dirname "$0")/.." && pwd); T=$BASE/target; OUT=$T/full-tree
LOG=${1:-$OUT/errors.log}
KT=$T/kotlin-plugins
if [ ! -f "$T/compile-classpath.txt" ] || [ ! -d "$T/generated-sources/r" ]; then
  echo "full-tree: run 'mvn -B generate-sources' first"; exit 0; fi
rm -rf "$OUT"; mkdir -p "$OUT/kotlin" "$OUT/java"
CP=$(tr ':' '\n' < "$T/compile-classpath.txt" | grep -v '\.aar$' | paste -sd: -):$T/classes
KCP=$(ls "$KT"/kotlin-compiler-embeddable-*.jar "$KT"/kotlin-daemon-embeddable-*.jar "$KT"/kotlin-reflect-*.jar \
  "$KT"/kotlin-script-runtime-*.jar "$KT"/trove4j-*.jar | paste -sd: -):$(tr ':' '\n' < "$T/compile-classpath.txt" | grep -E "kotlin-stdlib|jetbrains/annotations" | paste -sd: -)
SRCS=("$BASE/src/main/java" "$BASE/stubs" "$T/generated-sources/r")
java -Xmx6g -cp "$KCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 1.8 \
  -module-name app_clientRelease -cp "$CP" -d "$OUT/kotlin" -nowarn \
  -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:warn \
  -Xplugin="$KT/kae-embeddable.jar" \
  -P plugin:org.jetbrains.kotlin.android:package=com.alvatia \
  -P "plugin:org.jetbrains.kotlin.android:variant=main;$BASE/src/main/res" \
  -P plugin:org.jetbrains.kotlin.android:experimental=false \
  "${SRCS[@]}" > "$LOG" 2>&1
krc=$?
stage=kotlin
if [ $krc -eq 0 ]; then
  stage=javac
  find "${SRCS[@]}" -name '*.java' > "$OUT/java-sources.txt"
  javac -nowarn -encoding UTF-8 --release 8 -Xmaxerrs 100000 -cp "$CP:$OUT/kotlin" -d "$OUT/java" \
    @"$OUT/java-sources.txt" > "$LOG" 2>&1
fi
echo "== full-tree compile ($stage stage): errors per top folder =="
grep -E '(: error: |^e: )' "$LOG" | sed -E 's#^e: (file://)?##' | sed -E "s#^$BASE/##" |
  sed -E 's#^src/main/java/com/alvatia/([^/:]+)/.*#com/alvatia/\1#; s#^src/main/java/com/alvatia/[^/]+:.*#com/alvatia (top files)#; s#^src/main/java/([^/]+/[^/]+)/.*#\1#; s#^stubs/.*#stubs#; s#^target/.*#generated#' |
  sort | uniq -c | sort -rn
total=$(grep -cE '(: error: |^e: )' "$LOG")
echo "total: $total errors (log: $LOG)"
exit 0
