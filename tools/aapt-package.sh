#!/usr/bin/env bash
# aapt-package.sh MANIFEST APP_RES AARS_DIR FRAMEWORK GEN_DIR AP_FILE [EXTRA_PACKAGES]
#   One aapt (v1) run over the app's res/ and every AAR's res/ (AARS_DIR/res-dirs.txt, written by unpack-aars.sh):
#   - GEN_DIR/<app package>/R.java : every merged resource (the app's and the libraries'), ids fixed by res/values/public.xml
#   - AP_FILE                      : resources.arsc + compiled res/ + binary manifest, for Robolectric (android_resource_apk)
#   - GEN_DIR/<library package>/R.java for each AAR listed in AARS_DIR/r-symbols.txt: only the symbols of that AAR's R.txt,
#     with the merged values (as the Android Gradle plugin does; --extra-packages would copy the whole table per package).
#   - GEN_DIR/<package>/R.java for each of EXTRA_PACKAGES (":"-separated): R classes that the code imports beside
#     the app's own, each with the whole merged table (aapt --extra-packages).
set -euo pipefail
manifest=$1 appres=$2 aars=$3 framework=$4 gen=$5 apfile=$6 extra=${7:-}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "framework resources not found: $framework" >&2; exit 1; }
rm -rf "$gen"; mkdir -p "$gen" "$(dirname "$apfile")"
symbols=$(dirname "$apfile")/aapt-symbols; rm -rf "$symbols"; mkdir -p "$symbols"
args=(package -f -m --auto-add-overlay -M "$manifest" -I "$framework" -J "$gen" -F "$apfile" --output-text-symbols "$symbols" -S "$appres")
while IFS= read -r r; do args+=(-S "$r"); done < "$aars/res-dirs.txt"
if [ -n "$extra" ]; then args+=(--extra-packages "$extra"); fi
echo "aapt ${args[*]}" > "$symbols/aapt-command.txt"
aapt "${args[@]}"

merged="$symbols/R.txt"
while read -r pkg rtxt; do
  dir="$gen/${pkg//.//}"; mkdir -p "$dir"
  awk -v pkg="$pkg" '
    FNR == NR { v = $0; if ($1 == "int[]") sub(/^[^{]*/, "", v); else v = $4; val[$2 " " $3] = v; next }
    {
      k = $2 " " $3; if (!(k in val) || (k in done)) next; done[k] = 1
      t = $2; if (!(t in body)) order[++n] = t
      body[t] = body[t] "    public static final " ($1 == "int[]" ? "int[] " : "int ") $3 " = " val[k] ";\n"
    }
    END {
      print "/* generated from the merged resource table by aapt-package.sh */"
      print "package " pkg ";"; print ""; print "public final class R {"
      for (i = 1; i <= n; i++) { print "  public static final class " order[i] " {"; printf "%s", body[order[i]]; print "  }" }
      print "}"
    }' "$merged" "$rtxt" > "$dir/R.java"
done < "$aars/r-symbols.txt"
