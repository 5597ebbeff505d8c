#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run at generate-sources:
#  0. rewrites the libraries built on the old support library (target/aar-support) to AndroidX
#     with Jetifier (tools/Jetify.java), into target/aar;
#  1. unpacks the AARs that the dependency plugin copied to target/aar, and puts their classes on
#     Maven's class paths (target/classes; androidx.test's into target/test-classes);
#  2. compiles the app's resources with the libraries' through Debian's aapt into target/resources.ap_
#     (the resource package Robolectric loads) and writes R for the app;
#  3. writes R for each library package whose code reads its own R, with the final values.
# Usage: android-resources.sh <framework-res.apk>
set -euo pipefail
framework=$1
t=target
aars=$t/aar-x
gen=$t/generated-sources/r
mkdir -p "$aars" "$t/classes" "$t/test-classes"

# aapt v1 rejects some forms that aapt2 accepts; rewrite them in the unpacked copies.
patch_res() {
  local res=$1
  find "$res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
  find "$res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}

jetify=()
for aar in "$t"/aar-support/*.aar; do
  [ -f "$t/aar/$(basename "$aar")" ] || jetify+=("$aar" "$t/aar/$(basename "$aar")")
done
[ ${#jetify[@]} -eq 0 ] || java -cp "$t/jetifier/*" tools/Jetify.java "${jetify[@]}"

res_args=()
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/$name
  if [ ! -f "$dir/.unpacked" ]; then
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -d "$dir/res" ] && patch_res "$dir/res"
    dest=$t/classes
    case $name in monitor-*) dest=$t/test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
    done
    touch "$dir/.unpacked"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
done

rm -rf "$gen"
mkdir -p "$gen"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -I "$framework" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -J "$gen" --output-text-symbols "$t" -F "$t/resources.ap_"

# Library R classes: the names in each library's R.txt, the values from the app's final R.txt.
declare -A lib_symbols
for dir in "$aars"/*/; do
  [ -s "$dir/R.txt" ] || continue
  pkg=$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  case $pkg in
    ''|com.torrivo.supplygopher|androidx.cardview|com.couchbase.lite) continue ;;  # the tree holds these
  esac
  lib_symbols[$pkg]+="$dir/R.txt "
done
for pkg in "${!lib_symbols[@]}"; do
  out=$gen/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  cat ${lib_symbols[$pkg]} | sort -u | awk -v pkg="$pkg" '
    FNR == NR { key = $2 " " $3; sub(/^[^ ]+ [^ ]+ [^ ]+ /, ""); value[key] = $0; next }
    { key = $2 " " $3; if (!(key in value)) next
      if (!($2 in types)) { types[$2] = 1; order[++n] = $2 }
      v = value[key]; if ($1 == "int[]") { gsub(/[{}]/, "", v); v = "{" v "}" }
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " v ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
      for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
      print "}" }' "$t/R.txt" - > "$out"
done

exit 0
