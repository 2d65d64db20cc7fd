#!/usr/bin/env bash
# unpack-aars.sh ORDER_FILE OUT_DIR CLASSES_DIR
#   ORDER_FILE  written by dependency:build-classpath (includeTypes=aar): the .aar paths, ':'-separated, in Maven's
#               resolution order (a library before its dependencies).
#   OUT_DIR     each AAR is unpacked to OUT_DIR/<artifactId-version>/. OUT_DIR/res-dirs.txt lists, in that order, the
#               AARs' res/ folders (for aapt -S); OUT_DIR/r-symbols.txt lists "<manifest package> <path of R.txt>" for
#               every AAR whose R.txt is not empty (the library R classes to generate).
#   CLASSES_DIR every AAR's classes.jar and libs/*.jar is extracted here (the module's jar/classes then carry them).
set -euo pipefail

# Rewrites, in the unpacked copy only, the aapt2-only syntax that aapt (v1) rejects, each into its aapt1 equivalent:
#  1. <id name="x"/> (lifecycle >= 2.3, savedstate >= 1.1, activity >= 1.5)      -> <item type="id" name="x"/>
#  2. <attr format="..." name="android:x"/> in a declare-styleable (constraintlayout 2.x): aapt1 takes it as a second
#     definition of the framework attribute ("has already been defined")          -> <attr name="android:x"/>
#  3. <dimen name="x">30%</dimen>, a fraction in a dimen (material 1.6)           -> <item type="dimen" format="fraction">
#  4. a layout referring to @id/x before the @+id/x that creates it (material 1.4): aapt1 has no forward references
#                                                                                 -> x declared in values/aapt1-ids.xml
normalize_res() {
  local res=$1
  find "$res" -path '*/values*/*.xml' -exec sed -i \
    -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:\([^"]*\)"#<attr name="android:\1"#g' \
    -e 's#<attr name="android:\([^"]*\)" format="[^"]*"#<attr name="android:\1"#g' \
    -e 's#<dimen name="\([^"]*\)">\([-0-9.]*%p\{0,1\}\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  local declared created
  declared=$(grep -rhoE '<item[^>]*type="id"[^>]*>|<item[^>]*name="[^"]*"[^>]*type="id"' "$res"/values* 2>/dev/null \
             | sed -n 's/.*name="\([^"]*\)".*/\1/p' | sort -u || true)
  created=$(grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$res" --include='*.xml' 2>/dev/null | sed 's#@+id/##' | sort -u || true)
  local missing
  missing=$(comm -23 <(printf '%s\n' "$created" | sed '/^$/d') <(printf '%s\n' "$declared" | sed '/^$/d'))
  if [ -n "$missing" ]; then
    mkdir -p "$res/values"
    { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
      printf '%s\n' "$missing" | sed 's#.*#  <item type="id" name="&"/>#'
      echo '</resources>'; } > "$res/values/aapt1-ids.xml"
  fi
}
order=$1; out=$(realpath -m "$2"); classes=$(realpath -m "$3")
rm -rf "$out"; mkdir -p "$out" "$classes"
: > "$out/res-dirs.txt"; : > "$out/r-symbols.txt"
tr ':' '\n' < "$order" | while IFS= read -r aar || [ -n "$aar" ]; do
  [ -n "$aar" ] || continue
  d="$out/$(basename "$aar" .aar)"
  mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$classes"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    normalize_res "$d/res"
    echo "$d/res" >> "$out/res-dirs.txt"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -n "$pkg" ] && [ -s "$d/R.txt" ]; then echo "$pkg $d/R.txt" >> "$out/r-symbols.txt"; fi
done
rm -f "$classes/META-INF/MANIFEST.MF"
