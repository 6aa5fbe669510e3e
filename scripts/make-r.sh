#!/bin/bash
# Run by the build (pom.xml, process-sources): Debian's aapt links src/main/res with the res/ of each unpacked
# AAR (target/aars/*/res) against framework-res.apk. It writes R for the app, for the other packages whose R
# the sources import and for the libraries (target/generated-sources/r), the resource package that Robolectric
# loads (target/resources.ap_) and the test config that points Robolectric at it.
set -eu
t=target
own=com.tencent.tme.platform.container:com.tencent.tme.platform.listviewmodel:com.tencent.tme.platform.tools_databinding:com.tencent.tme.platform.ui_delegation:com.tencent.picker:com.tencent.blackkey.share:com.tencent.blackkey.resource.media:app.ui.common.res:androidx.databinding.library
res=(-S src/main/res); extra=$own
for d in $t/aars/*/; do
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue
  case $d in */com.android.support.*) continue;; esac  # the old support library's res repeat AndroidX's
  res+=(-S "$d/res")
  extra="$extra:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
rm -rf $t/generated-sources/r && mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J $t/generated-sources/r -F $t/resources.ap_
rm -f $t/generated-sources/r/com/tencent/blackkey/Manifest.java  # the sources hold it
# BR: the binding variable and bindable property ids. The values are those that the binding classes test
# (item 25, viewModel 37, selected 21, progress 44, visible 27 ...); both packages share them.
for p in com.tencent.blackkey com.tencent.tme.platform.listviewmodel; do
  d=$t/generated-sources/r/${p//.//}; mkdir -p $d
  { echo "package $p;"; echo; echo "/** Data-binding ids (made by scripts/make-r.sh). */"; echo "public final class BR {"
    for f in _all=0 state=3 executing=6 speed=7 draggable=8 selectable=9 deletable=10 itemClickListener=11 \
      song=18 item=25 visible=27 viewModel=37 selected=21 progress=44 listener=71 message=72 paused=73 size=74; do
      echo "  public static final int ${f%=*} = ${f#*=};"; done; echo "}"; } > $d/BR.java
done
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.tencent.blackkey
P
