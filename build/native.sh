#!/bin/bash
# Builds the native stand-ins (stubs/c) into OUTDIR as lib<name>.so, for System.loadLibrary(name).
set -e
OUT=${1:?usage: native.sh OUTDIR}
cd "$(dirname "$0")/.."
if [ -z "$JAVA_HOME" ]; then
  JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
fi
mkdir -p "$OUT"
cc() { gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" -o "$OUT/lib$1.so" "stubs/c/$2"; }
for dep in ssl crypto HCCore; do cc $dep netutils_deps.c; done
cc HCNetUtils HCNetUtils.c
cc deviceUpdate deviceUpdate.c
cc libhomecontrolpanel homecontrolpanel.c
