#!/bin/bash
# Unpack AARs, make them aapt-v1 compatible, run Debian aapt, stage generated R sources
# (minus committed ones, after checking their ids), write Robolectric's test_config.properties.
set -euo pipefail
: "${BASEDIR:?}" "${BUILD_DIR:?}" "${APP_PACKAGE:?}"
FW=/usr/share/android-framework-res/framework-res.apk
A=$BUILD_DIR/aapt; SRC=$BASEDIR/src/main/java
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f $FW ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }
mkdir -p $A/aars $BUILD_DIR/classes $BUILD_DIR/test-classes
main=" $(tr ':' ' ' < $A/aars-main.txt) "
S=(); PK=""
for f in $(tr ':' ' ' < $A/aars-all.txt); do
  n=$(basename $f .aar); d=$A/aars/$n
  if [ ! -f $d/.done ] || [ $f -nt $d/.done ]; then
    rm -rf $d; unzip -qo $f -d $d
    if [ -d $d/res ]; then
      # aapt v1 can't link API 31+ resources against API-29 framework-res: drop -v31.. qualifier dirs
      find $d/res -mindepth 1 -maxdepth 1 -type d -regex '.*-v\(3[1-9]\|[4-9][0-9]\)' -exec rm -rf {} +
      # aapt2-only syntax -> aapt v1 syntax
      find $d/res -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
        -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
        -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
      find $d/res -name '*.xml' ! -path '*/res/values*' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
    fi
    # library classes: main AARs -> target/classes, test-only AARs -> target/test-classes
    case "$main" in *" $f "*) out=$BUILD_DIR/classes;; *) out=$BUILD_DIR/test-classes;; esac
    for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $out; done
    touch $d/.done
  fi
  case "$main" in *" $f "*) ;; *) continue;; esac
  if [ -d $d/res ]; then
    S+=(-S $d/res)
    PK="$PK:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
rm -rf $A/r-gen; mkdir -p $A/r-gen
ASSETS=(); [ -d $BASEDIR/src/main/assets ] && ASSETS=(-A $BASEDIR/src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M $BASEDIR/src/main/AndroidManifest.xml -I $FW \
  -S $BASEDIR/src/main/res "${S[@]}" "${ASSETS[@]}" \
  --extra-packages "${PK#:}" \
  -J $A/r-gen --output-text-symbols $A -F $A/resources.ap_
# stage generated R sources; a committed R.java under src/main/java wins, after an id check
G=$BUILD_DIR/generated-sources/aapt; rm -rf $G; mkdir -p $G
ids() { # "class.field value" for every int field of an R.java (decimal)
  awk '/static final class|public static final class/{for(i=1;i<=NF;i++) if($i=="class") c=$(i+1)}
       /static (final )?int [A-Za-z0-9_]+ *= *(0x[0-9a-fA-F]+|[0-9]+) *;/{
         s=$0; sub(/^.*static (final )?int /,"",s); gsub(/[ ;]/,"",s); split(s,kv,"="); v=kv[2];
         if (v ~ /^0x/) v=hex(v); print c "." kv[1], v }
       function hex(h,  i,n,d){n=0; h=tolower(substr(h,3)); for(i=1;i<=length(h);i++){d=index("0123456789abcdef",substr(h,i,1))-1; n=n*16+d}; return sprintf("%d",n)}' "$1" | sort; }
(cd $A/r-gen && find . -name R.java) | while read -r r; do
  if [ -f $SRC/$r ]; then
    skip="^(${AAPT_ID_CHECK_SKIP:-anim})\\."   # aapt v1 cannot put anim at type 0x01
    committed=$(ids $SRC/$r | grep -Ev "$skip" || true)
    generated=$(ids $A/r-gen/$r | sed 's/^xml\./navigation./' | sort)   # nav graphs live in res/xml
    bad=$(join <(echo "$committed") <(echo "$generated") | awk 'NF==3 && $2!=$3')
    missing=$(join -v1 <(echo "$committed") <(echo "$generated") | awk 'NF{print $1}')
    if [ -n "$bad$missing" ]; then
      echo "[aapt.sh] committed $r disagrees with the resource table:" >&2
      echo "$bad" | sed 's/^/  differs (committed, aapt): /' | head -50 >&2
      echo "$missing" | sed 's/^/  not in resources: /' | head -50 >&2
      [ -n "${AAPT_ID_CHECK_WARN_ONLY:-}" ] || exit 1
    fi
    echo "[aapt.sh] keeping committed $r"
  else
    mkdir -p $G/$(dirname $r); cp $A/r-gen/$r $G/$r
  fi
done
T=$BUILD_DIR/generated-test-resources/aapt/com/android/tools; mkdir -p $T
cat > $T/test_config.properties <<P
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$A/resources.ap_
android_custom_package=$APP_PACKAGE
P
echo "[aapt.sh] resources.ap_ $(stat -c %s $A/resources.ap_) bytes, $(find $G -name R.java | wc -l) generated R classes"
