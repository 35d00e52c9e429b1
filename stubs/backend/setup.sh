#!/bin/bash
# Settings for the backend stand-in: a hosts file pointing the code's host names at this machine, and PKCS12 key/trust stores (keytool) whose certificate names them all. Usage: bash stubs/backend/setup.sh [dir] (default target/backend).
set -e
D=${1:-target/backend}
HOSTS="res.chatapi.example api.sample.example res.oiihub.com api.service.example res.pushreg.example res.adconfig.example"
mkdir -p "$(dirname "$D")"
[ -f "$D/trust.p12" ] && [ -f "$D/hosts" ] && exit 0
T=$(mktemp -d "$D.XXXXXX")
{ echo "127.0.0.1 localhost"; for h in $HOSTS; do echo "127.0.0.1 $h"; done; } > "$T/hosts"
SAN=$(for h in $HOSTS; do printf 'dns:%s,' "$h"; done)
keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=backend stand-in" \
  -ext "SAN=${SAN%,}" -keystore "$T/key.p12" -storetype PKCS12 -storepass changeit -keypass changeit 2>/dev/null
keytool -exportcert -rfc -alias backend -keystore "$T/key.p12" -storepass changeit -file "$T/backend.cer" 2>/dev/null
keytool -importcert -noprompt -alias backend -file "$T/backend.cer" -keystore "$T/trust.p12" -storetype PKCS12 -storepass changeit 2>/dev/null
# Several builds may run at once: the first rename wins, the others drop their copy.
mv -T "$T" "$D" 2>/dev/null || rm -rf "$T"
