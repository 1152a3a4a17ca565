#!/usr/bin/env bash
# Builds the app with Maven and Debian's aapt.
#   bash build.sh test     fetch the Android libraries, make R and the resource apk, compile, run all tests
#   bash build.sh start    the same build, then start the app under Robolectric from SplashActivity and
#                          save a PNG of each screen it reaches to target/screens/
#   bash build.sh compile  fetch, make R, then javac the whole tree and print the errors (quick check)
#   bash build.sh res      fetch, then run aapt over src/main/res (quick check)
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

fetch() {
  [ -f $T/libs/android-libs.jar ] && return
  mvn -q -f deps/pom.xml generate-resources
  rm -rf $T/aar $T/libs && mkdir -p $T/aar $T/libs/classes
  for f in $T/aars/*; do
    name=$(basename "${f%.*}")
    if [[ $f == *.aar ]]; then
      mkdir -p $T/aar/$name && unzip -q -o "$f" -d $T/aar/$name
      [ -f $T/aar/$name/classes.jar ] && unzip -q -o $T/aar/$name/classes.jar -d $T/libs/classes
      for j in $T/aar/$name/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/libs/classes; done
      # aapt 1 refuses <id name="x"/> in library values files.
      [ -d $T/aar/$name/res ] && find $T/aar/$name/res -name '*.xml' -path '*values*' \
        -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    else
      unzip -q -o "$f" -d $T/libs/classes
    fi
  done
  rm -rf $T/libs/classes/META-INF
  (cd $T/libs/classes && jar cf ../android-libs.jar .)
}

resources() {
  fetch
  local args=() pkgs=()
  for d in $T/aar/*/; do
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=(-S "$d/res")
    pkgs+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  done
  local gen; gen=$(mktemp -d $T/r.XXXX)
  mkdir -p $T/test-config/com/android/tools
  aapt package -f -m --auto-add-overlay --no-version-vectors -J $gen \
    -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" -I $FRAMEWORK \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $gen.ap_ || { rm -rf $gen $gen.ap_; return 1; }
  mkdir -p $T/generated-sources && rm -rf $T/generated-sources/r && mv $gen $T/generated-sources/r && mv $gen.ap_ $T/resources.ap_
  cat > $T/test-config/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.daldelin.videodownloadmanager
EOF
}

case "${1:-test}" in
  res) resources ;;
  compile)
    resources || echo "aapt failed (above); compiling with the last R"
    [ -f $T/cp.txt ] || mvn -q dependency:build-classpath -Dmdep.outputFile=$T/cp.txt -DincludeScope=compile
    Q=$(mktemp -d)
    cp -r $T/generated-sources/r $Q/r
    find src/main/java stubs $Q/r -name '*.java' > $Q/sources.txt 2>/dev/null || true
    javac -nowarn -proc:none -Xmaxerrs 100000 -encoding UTF-8 -d $Q/out -cp "$(cat $T/cp.txt)" @$Q/sources.txt 2>&1 \
      | grep -v '^Note:' || true
    rm -rf $Q ;;
  test) resources; mvn -B test ;;
  start) resources; mvn -q -B test -Dtest=StartAppTest -Dsurefire.failIfNoSpecifiedTests=false -Dscreens=true ;;
  *) echo "usage: bash build.sh [test|start|compile|res]" >&2; exit 2 ;;
esac
