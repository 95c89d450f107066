#!/bin/sh
# Called by Maven (generate-sources) from target/aar, where copy-dependencies put the aars.
# Unzips each aar and puts its classes on the class path: the 24.2.0 support jars first, so that
# androidx's copies of the classes both hold win; the test-only aars (androidx.test monitor,
# espresso) go to test-classes. Then aapt builds R and the resource apk from the app's res and the
# libraries' res (the 24.2.0 support res clashes with androidx and stays out).
# Arguments: project dir, classes dir, test-classes dir, R source dir, resource apk, framework-res.apk
set -e
base=$1 classes=$2 testclasses=$3 rdir=$4 apk=$5 framework=$6
for a in *.aar; do [ -d "${a%.aar}" ] || unzip -qo "$a" -d "${a%.aar}"; done
mkdir -p "$classes" "$testclasses" "$rdir"
libs=$(ls -d */ | grep -v -e '-24\.2\.0/' -e '^monitor-' -e '^espresso-')
for d in $(ls -d *-24.2.0/) $libs; do
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$classes" -x 'META-INF/*'
  done
done
for d in monitor-*/ espresso-*/; do unzip -qo "$d"classes.jar -d "$testclasses" -x 'META-INF/*'; done
res="" packages=""
for d in $libs; do
  [ -d "$d"res ] || continue
  res="$res -S ${d}res"
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)"
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -A "$base/src/main/assets" -S "$base/src/main/res" $res --extra-packages "${packages#:}" \
  -J "$rdir" -F "$apk"
