#!/bin/bash
# Build step run by Maven: unpacks the AARs that Maven copied to target/aar, puts their classes
# into target/classes, and compiles the app's and their resources with aapt into the R classes
# and target/resources.ap_ (with the assets), which Robolectric loads.
set -e
cd "$(dirname "$0")"
res=() packages=()
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  # An AAR without code has an empty classes.jar, for which unzip exits with 1.
  unzip -qo "$dir/classes.jar" -d target/classes 2>/dev/null || [ $? -eq 1 ]
  if [ -d "$dir/res" ]; then
    # AARs are built for aapt2; aapt v1 refuses their <id name="x"/> entries.
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$dir/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/resources.ap_
