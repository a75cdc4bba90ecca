#!/usr/bin/env bash
# Android steps Maven has no plugin for: unpack the AARs into target/classes, make R.java and the
# resource apk with aapt, link the Kotlin sources that are in the build, and write Robolectric's
# test config. Called by exec-maven-plugin in generate-sources:
#   android-prep.sh <basedir> <builddir> <app package> <extra packages> <kotlin excludes>
set -euo pipefail
base=$1; build=$2; pkg=$3; extra=$4; kexcl=${5:-}
aars=$build/aars; un=$build/aars-unpacked; gen=$build/generated-sources/aapt
mkdir -p "$un" "$gen" "$build/classes" "$build/test-classes/com/android/tools"

# Kotlin sources in the build: links to every .kt under src/main/java but the excluded paths.
ksrc=$build/kotlin-sources; rm -rf "$ksrc"; mkdir -p "$ksrc"
(cd "$base/src/main/java" && find . -name '*.kt' | sed 's|^\./||') | while read -r f; do
  skip=
  for e in ${kexcl//,/ }; do case $f in "$e"*) skip=1;; esac; done
  [ -n "$skip" ] && continue
  mkdir -p "$ksrc/$(dirname "$f")"; ln -sf "$base/src/main/java/$f" "$ksrc/$f"
done

resdirs=(); libpkgs=()
for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar); d=$un/$name
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$build/classes"
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$build/classes"; done
    if [ -d "$d/res" ]; then
      # aapt1 reads no aapt2-era syntax: rewrite it in the unpacked copy.
      find "$d/res" -name '*.xml' -path '*values*' -print0 | xargs -0 -r sed -i -E \
        -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
        -e 's|<dimen name="([^"]*)">([0-9.]+%)</dimen>|<item type="dimen" format="fraction" name="\1">\2</item>|g'
      # attrs of the android namespace inside declare-styleable must not repeat their format.
      find "$d/res" -name '*.xml' -path '*values*' -print0 | xargs -0 -r perl -0pi -e \
        's/(<attr\b[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"/$1/g; s/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:[^"]*")/$1$2/g'
      # <macro> definitions are substituted where they are used, then dropped.
      macros=$(grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$d/res" || true)
      if [ -n "$macros" ]; then
        while IFS= read -r m; do
          mn=$(sed -E 's|<macro name="([^"]+)">.*|\1|' <<<"$m"); mv=$(sed -E 's|<macro name="[^"]+">([^<]*)</macro>|\1|' <<<"$m")
          grep -rlF "@macro/$mn\"" "$d/res" | xargs -r sed -i "s|@macro/$mn\"|$mv\"|g"
          grep -rlF "@macro/$mn<" "$d/res" | xargs -r sed -i "s|@macro/$mn<|$mv<|g"
        done <<<"$macros"
        find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E 's|<macro name="[^"]+">[^<]*</macro>||g'
      fi
      # Forward references to ids in layouts, menus and xml need the + form for aapt1.
      find "$d/res" \( -path '*layout*' -o -path '*menu*' -o -path '*/xml*' \) -name '*.xml' -print0 \
        | xargs -0 -r sed -i -E 's|"@id/|"@+id/|g'
    fi
  fi
  if [ -d "$d/res" ] && [ -s "$d/R.txt" ]; then
    resdirs+=(-S "$d/res")
    libpkgs+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

# Framework resource table: android-all 14's arsc (aapt cannot read 15's); Debian's apk otherwise.
fw=${ANDROID_FRAMEWORK_RES:-}
if [ -z "$fw" ] && [ -f "$build/framework-res/resources.arsc" ]; then
  fw=$build/framework-res-34.apk
  [ -f "$fw" ] || jar --create --file "$fw" --no-manifest -0 -C "$build/framework-res" .
fi
fw=${fw:-/usr/share/android-framework-res/framework-res.apk}

allpkgs=$extra
for p in "${libpkgs[@]}"; do allpkgs=$allpkgs:$p; done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resdirs[@]}" \
  -I "$fw" -J "$gen" --custom-package "$pkg" --extra-packages "${allpkgs#:}" -F "$build/resources.ap_"

cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$build/resources.ap_
android_custom_package=$pkg
PROPS
