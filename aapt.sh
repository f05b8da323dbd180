#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) from the project root, after
# maven-dependency-plugin has copied every AAR dependency into target/aar-files.
# 1. unpacks each AAR; its classes go into target/classes, so that they are on the compile and test classpath;
# 2. makes one resource table from the app's res/ and every library's res/ with Debian's aapt (v1),
#    with R.java for the app's package and each library's package;
# 3. tells Robolectric where the manifest and the resource table are.
set -e
T=target
mkdir -p $T/aar $T/classes/com/android/tools $T/generated-sources/r
for f in $T/aar-files/*.aar; do unzip -qo "$f" -d "$T/aar/$(basename "$f" .aar)"; done
# aapt (v1) reads neither <id name=>, a format on an android: attribute, nor an id used before it is declared;
# newer tools write all three into the libraries' resources
find $T/aar -path '*/res/values*/*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
find $T/aar -path '*/res/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
pkgs=""; res=""
for d in $T/aar/*/; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r --extra-packages "${pkgs#:}" \
  -F $T/resources.ap_
# aapt (v1) has no res/navigation either: the graphs live in res/xml, and R.navigation names each nav_* there too
navs=""
for f in src/main/res/xml/nav_*.xml; do
  [ -f "$f" ] && n=$(basename "$f" .xml) && navs="$navs public static final int $n = xml.$n;"
done
sed -i "\$s/^}\$/    public static final class navigation {$navs }\n}/" $T/generated-sources/r/com/jalroza/borazibuyer/R.java
cat > $T/classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.jalroza.borazibuyer
P
