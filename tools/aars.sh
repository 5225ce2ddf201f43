#!/bin/bash
# Explodes AARs copied by dependency:copy-dependencies, puts their classes on the class path,
# then links all resources with Debian's aapt (v1).
# usage: aars.sh <basedir> <build-dir> <compile-classpath> [library package whose R is hand-written ...]
set -euo pipefail
base=$1; out=$2; compile_cp=$3; shift 3
skip=" $* "
fw=/usr/share/android-framework-res/framework-res.apk
explode() {   # $1 = dir of .aar files, $2 = class output dir, $3 = dir whose AARs to skip
  [ -d "$1" ] || return 0
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    [ -n "${3:-}" ] && [ -e "$3/$(basename "$aar")" ] && continue
    d="$out/aars/$(basename "$aar" .aar)"
    if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
      # aapt2-only syntax -> aapt v1: <id name=".."/> and format= on android: attrs in styleables
      if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
        # aapt v1 rejects forward @id/ references that aapt2 accepts
        find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      fi
    fi
    mkdir -p "$2"
    # SmartRefreshLayout's classes go on the class path relocated to androidx (pom.xml, antrun)
    case "$(basename "$aar")" in refresh-*) continue;; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -q -o "$j" -d "$2"; fi
    done
  done
}
explode "$out/aar-files/main" "$out/classes"
explode "$out/aar-files/test" "$out/test-classes" "$out/aar-files/main"
rm -rf "$out/classes/META-INF" "$out/test-classes/META-INF"

# Kotlin must not find library classes in its own output dir (nested classes then fail to
# resolve), so kotlinc gets an explicit class path: exploded classes.jar files + jar deps.
kcp=()
for j in "$out"/aars/*/classes.jar "$out"/aars/*/libs/*.jar; do
  case "$j" in */aars/refresh-*) continue;; esac
  [ -e "$j" ] && kcp+=("$j")
done
kcp+=("$out/smart-refresh-androidx.jar")
IFS=: read -r -a deps <<< "$compile_cp"
for e in "${deps[@]}"; do [ "$e" = "$out/classes" ] || kcp+=("$e"); done
printf -- '-classpath\n%s\n' "$(IFS=:; echo "${kcp[*]}")" > "$out/kotlinc-classpath.args"

args=(-S "$base/src/main/res")
for aar in "$out"/aar-files/main/*.aar; do
  d="$out/aars/$(basename "$aar" .aar)"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); fi
done
rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r" "$out/r-txt"
set -x
# R.java for the app package only (+ R.txt of the whole table); library R classes come from lib-r.py
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${args[@]}" -A "$base/src/main/assets" \
  -I "$fw" -J "$out/generated-sources/r" -F "$out/resources.ap_" \
  --output-text-symbols "$out/r-txt"
set +x
python3 "$base/tools/lib-r.py" "$out/r-txt/R.txt" "$out/generated-sources/r" "$out/aars" $skip
# aapt's javadoc makes the app R ~2 MB; drop it
find "$out/generated-sources/r" -name R.java -size +100k -exec perl -0pi -e 's#/\*\*.*?\*/##gs' {} +
