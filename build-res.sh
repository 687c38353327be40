#!/usr/bin/env bash
# Unpacks the AARs Maven copied to target/aar (their classes go to target/classes), then has Debian's aapt
# compile src/main/res with the AARs' res/ into R.java and target/resources.ap_ for Robolectric.
set -euo pipefail
T=target; mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r
res_args=(); pkgs=()
for aar in $T/aar/*.aar; do
    d=$T/aar-x/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
        mkdir -p "$d" && (cd "$d" && jar xf "$OLDPWD/$aar")
        [ -f "$d/classes.jar" ] && (cd $T/classes && jar xf "$OLDPWD/$d/classes.jar")
    fi
    # ActionBarSherlock's attributes clash with appcompat's; the app uses only its ActionBar constants.
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && [[ $d != *actionbarsherlock* ]]; then
        res_args+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
    ${extra:+--extra-packages "$extra"}
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.tv.eiho.ptv230320
PROPS
