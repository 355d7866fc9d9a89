#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (classes into target/classes, resources into
# target/aar-res with the three rewrites Debian's aapt 1 needs), then runs aapt to write the R classes
# of the app and of every library into target/generated-sources/r and the binary resources into
# target/resources.ap_ (read by Robolectric).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/aar-x" "$T/aar-res" "$T/generated-sources/r"

packages="com.ixviZa:app"
resdirs=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  x="$T/aar-x/$name"
  if [ ! -f "$x/.done" ]; then
    rm -rf "$x" && mkdir -p "$x"
    unzip -q -o "$aar" -d "$x"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qq -o "$jar" -d "$T/classes"; rm -f "$T/classes/META-INF/MANIFEST.MF"; }
    done
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
      r="$T/aar-res/$name/res"
      rm -rf "$T/aar-res/$name" && mkdir -p "$r" && cp -r "$x/res/." "$r/"
      # aapt 1: <id name="x"/> -> <item type="id" .../>; no format= on android: attrs in styleables
      find "$r" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
      # layouts that refer to an id declared further down
      find "$r" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch "$x/.done"
  fi
  [ -d "$T/aar-res/$name/res" ] && resdirs+=(-S "$T/aar-res/$name/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" --extra-packages "$packages" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cp src/main/AndroidManifest.xml "$T/AndroidManifest.xml"
