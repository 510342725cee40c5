#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the AARs' classes on the class paths and runs Debian's aapt
# to make com.dradafen.iot.R, each library's R and target/resources.ap_ from src/main/res and the AARs' res.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=${1:-$base/target}
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r" "$t/aar/x" "$t/no-implicit-sources"
res_args=(); pkgs=()
for scope in main test; do
  out=$t/aar/classes-$scope; mkdir -p "$out"
  for a in "$t/aar/$scope"/*.aar; do
    [ -e "$a" ] || continue
    n=$(basename "$a" .aar)
    # an AAR of the test scope that main has too is main's
    [ $scope = test ] && [ -e "$t/aar/main/$n.aar" ] && continue
    d=$t/aar/x/$n
    if [ ! -d "$d" ]; then
      mkdir -p "$d"; unzip -qo "$a" -d "$d"
      [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*' || true; }
      for j in "$d"/libs/*.jar; do [ -e "$j" ] && { unzip -qo "$j" -d "$out" -x 'META-INF/*' || true; }; done
    fi
    [ $scope = main ] || continue
    # androidx (utilcode's tree) clashes with the support library's res: classes only
    case $n in androidx.*) continue;; esac
    [ -d "$d/res" ] && res_args+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && pkgs+=("$p")
    fi
  done
done
# kept apart as well, so that build/compile_list.py sees the libraries without the project's classes
cp -a "$t/aar/classes-main/." "$t/classes/"; cp -a "$t/aar/classes-test/." "$t/test-classes/"
# the Adam locks' native library is not in the tree: build its stand-in (stubs/native) for the tests
jh=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$t/native"
gcc -shared -fPIC -O1 -I"$jh/include" -I"$jh/include/linux" -o "$t/native/libINTEL.so" "$base/stubs/native/intel.c"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
# aapt refuses non-ASCII asset folder names (the agreement pages): it leaves *_files folders out
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets"
  --ignore-assets '!.svn:!.git:.*:<dir>_*:!CVS:!thumbs.db:!picasa.ini:!*.scc:*~:<dir>*_files')
rm -rf "$t/generated-sources/r.new"; mkdir -p "$t/generated-sources/r.new"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" -I "$fw" \
  --extra-packages "$extra" -J "$t/generated-sources/r.new" -F "$t/resources.ap_.new"
mv -f "$t/resources.ap_.new" "$t/resources.ap_"
rm -rf "$t/generated-sources/r.old"; mv "$t/generated-sources/r" "$t/generated-sources/r.old"
mv "$t/generated-sources/r.new" "$t/generated-sources/r"; rm -rf "$t/generated-sources/r.old"
