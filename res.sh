set -e
T=${1:-target}
rm -rf $T/aar; mkdir -p $T/aar $T/classes $T/generated-sources/r
S=(); P=()
for f in $T/aar-files/*.aar; do
  n=$(basename $f .aar); d=$T/aar/$n; mkdir -p $d; unzip -qo $f -d $d
  [ -f $d/classes.jar ] && unzip -qqo $d/classes.jar -d $T/classes -x 'META-INF/*.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.version' 'META-INF/*.pro' 'META-INF/proguard/*' 'META-INF/com.android.tools/*'
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then S+=(-S $d/res); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); [ -n "$pkg" ] && P+=($pkg)
done
python3 fixres.py $T/aar
# stand-in libraries in stubs/ bring their own resources (e.g. FlycoRoundView's rv_* attributes)
if [ -d stubs/res ]; then S+=(-S stubs/res); P+=(com.flyco.roundview); fi
extra=$(IFS=:; echo "${P[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r --extra-packages $extra -F $T/resources.ap_
