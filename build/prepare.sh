#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path,
# generates the R classes and the resource apk with Debian's aapt, and stages the sources
# that are in the build (src/main/java less build/pending.txt, less the new files that wait
# for them in build/pending-new/PART.txt, and stubs/java).
set -euo pipefail
target=${1:-target}
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
classes=$target/classes
mkdir -p "$classes"

# 1. each AAR unpacked under target/aars; its classes.jar and libs/*.jar, merged into target/classes
stamp=$target/.aars-merged
if [ ! -f "$stamp" ] || [ -n "$(find "$target/aar-files" -newer "$stamp" | head -1)" ]; then
  rm -rf "$aars"; mkdir -p "$aars"
  for f in "$target"/aar-files/*.aar; do
    unzip -qo "$f" -d "$aars/$(basename "$f" .aar)"
  done
  for jar in "$aars"/*/classes.jar "$aars"/*/libs/*.jar; do
    [ -f "$jar" ] && unzip -qqo "$jar" -d "$classes" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*'
  done
  python3 "$base/build/fixres.py" "$aars"
  touch "$stamp"
fi

# 2. R classes and resource apk
gen=$target/generated-r
rm -rf "$gen"; mkdir -p "$gen"
sargs=(-S "$base/src/main/res")
[ -d "$base/src/main/assets" ] && sargs+=(-A "$base/src/main/assets")
pkgs=()
for d in "$aars"/*/; do
  m=$d/AndroidManifest.xml
  [ -f "$m" ] || continue
  p=$(grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then sargs+=(-S "$d/res"); fi
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(printf '%s\n' "${pkgs[@]}" com.velnevio.mydefaultpname | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${sargs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"
find "$gen" -name R.java > "$target/r-files.txt"
javac -nowarn -d "$classes" @"$target/r-files.txt"

# 3. staged sources: everything but the pending files
staged=$target/staged-src
rm -rf "$staged"; mkdir -p "$staged"
(cd "$base/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > "$target/all-src.txt"
cat "$base/build/pending.txt" "$base"/build/pending-new/*.txt 2>/dev/null | grep -v '^\s*#' | sed '/^\s*$/d' | sort -u > "$target/pending-sorted.txt" || true
comm -23 "$target/all-src.txt" "$target/pending-sorted.txt" > "$target/staged.txt"
tar -C "$base/src/main/java" -cf - -T "$target/staged.txt" | tar -C "$staged" -xf -
# the stand-ins in stubs/java (outside code that the registry does not serve, and the local server)
[ -d "$base/stubs/java" ] && cp -r "$base/stubs/java/." "$staged/"
# where nothing is staged yet, the compilers still need a source root
[ -n "$(ls -A "$staged")" ] || mkdir -p "$staged/empty"
