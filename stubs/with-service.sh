#!/usr/bin/env bash
# Starts the service replacement (stubs/service/RechargeService.java, a stand-in for the recharge
# service's server) on this machine, runs the given command while it answers, then stops it.
set -u
cd "$(dirname "$0")/.."
dir=target/stub-service
rm -rf "$dir" && mkdir -p "$dir"
java stubs/service/RechargeService.java "$dir" > "$dir/log" 2>&1 &
pid=$!
trap 'kill $pid 2>/dev/null' EXIT
for _ in $(seq 1 60); do
  [ -f "$dir/ready" ] && break
  kill -0 $pid 2>/dev/null || { cat "$dir/log"; exit 1; }
  sleep 1
done
[ -f "$dir/ready" ] || { echo "the service replacement did not start"; cat "$dir/log"; exit 1; }
"$@"
