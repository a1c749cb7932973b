#!/bin/bash
# Does for Maven what it can't do with Android libraries (AARs): unpacks each one that
# copy-dependencies put in target/aar, puts the app's library classes into target/classes
# (as in an APK) and makes R and target/resources.ap_ with aapt.
set -e
cd target
mkdir -p classes r
res=() packages=()
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  case $dir in aar/androidx.test.*) continue;; esac
  unzip -qo "$dir/classes.jar" -d classes -x 'META-INF/*'
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J r \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F resources.ap_
