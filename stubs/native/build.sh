#!/usr/bin/env bash
# Builds the stand-in of the app's native library (native-lib.c beside this script) for the host
# JVM, e.g. for Robolectric tests that load it from java.library.path.
# Usage: stubs/native/build.sh OUTDIR   ->   OUTDIR/libnative-lib.so
set -euo pipefail

if [ $# -ne 1 ]; then
    echo "usage: $0 OUTDIR" >&2
    exit 2
fi
out_dir=$1
here=$(cd "$(dirname "$0")" && pwd)

if [ -z "${JAVA_HOME:-}" ]; then
    javac_path=$(readlink -f "$(command -v javac)")
    JAVA_HOME=$(dirname "$(dirname "$javac_path")")
fi
if [ ! -f "$JAVA_HOME/include/jni.h" ]; then
    echo "$0: no jni.h under JAVA_HOME=$JAVA_HOME/include (a JDK is needed)" >&2
    exit 1
fi

mkdir -p "$out_dir"
gcc -shared -fPIC -O2 -Wall -Wextra -Werror \
    -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o "$out_dir/libnative-lib.so" "$here/native-lib.c"
echo "built $out_dir/libnative-lib.so"
