#!/usr/bin/env bash
# Copies src/main/java into the build's source dir, leaving out every path listed in
# not-yet-built.txt (one path a line, relative to src/main/java; a line ending in / is a folder;
# # starts a comment). Nothing in src/ is changed.
set -euo pipefail
BASE=${1:?basedir}; DST=${2:?destination}
SRC=$BASE/src/main/java; LIST=$BASE/not-yet-built.txt
rm -rf "$DST"; mkdir -p "$DST"
(cd "$SRC" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) |
  awk -v list="$LIST" '
    BEGIN { while ((getline l < list) > 0) { sub(/[ \t]*#.*/, "", l); if (l == "") continue
              if (l ~ /\/$/) dirs[l] = 1; else files[l] = 1 } }
    { if ($0 in files) next; for (d in dirs) if (index($0, d) == 1) next; print }' > "$DST.list"
tar -C "$SRC" -cf - -T "$DST.list" | tar -C "$DST" -xf -
echo "stage-sources: $(wc -l < "$DST.list") of $(cd "$SRC" && find . -type f \( -name '*.kt' -o -name '*.java' \) | wc -l) source files in the build"
