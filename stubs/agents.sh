#!/usr/bin/env bash
# Starts one agent (003_agent's jar) per node of the test Patroni cluster that stubs/hosts.sh runs,
# in the background, and returns when each answers on its gRPC port and is in the Eureka registry
# with its metadata. What already runs is left as it is, so running it twice is harmless.
# `bash stubs/agents.sh` starts them, `bash stubs/agents.sh stop` stops them. Logs and pid files
# go to the gitignored folder target-agents/ at the top of the repository, with each agent's copy
# of the jar. Each setting below can be given in the environment; the node ports and folders are
# those of stubs/hosts.sh.
set -euo pipefail

ADPG_CLUSTER_UUID=${ADPG_CLUSTER_UUID:-4f1b2c3d-0000-4000-8000-000000000001}
ADPGC_HOSTS_DIR=${ADPGC_HOSTS_DIR:-/tmp/adpgc-hosts}
EUREKA_PORT=${EUREKA_PORT:-8761}
PROMETHEUS_PORT=${PROMETHEUS_PORT:-9090}
NODE1_PG_PORT=${NODE1_PG_PORT:-5433}
NODE1_REST_PORT=${NODE1_REST_PORT:-8008}
NODE2_PG_PORT=${NODE2_PG_PORT:-5434}
NODE2_REST_PORT=${NODE2_REST_PORT:-8009}
AGENT1_GRPC_PORT=${AGENT1_GRPC_PORT:-9191}
AGENT2_GRPC_PORT=${AGENT2_GRPC_PORT:-9192}
ADBM_GRPC_PORT=${ADBM_GRPC_PORT:-9099}

STUBS=$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)
REPO=$(dirname "$STUBS")
RUN=$REPO/target-agents
HOSTS=$(realpath -m "$ADPGC_HOSTS_DIR")
JAR=$REPO/003_agent/target/adpgc-agent-1.0.0.jar
EUREKA=http://127.0.0.1:$EUREKA_PORT/eureka

log() { echo "[agents] $*"; }
die() { echo "[agents] ERROR: $*" >&2; exit 1; }

grpc_answers() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }

# registered PORT: true when the registry lists the agent of that gRPC port with its node name.
registered() {
    curl -fsS -m 2 -H 'Accept: application/json' "$EUREKA/apps/$ADPG_CLUSTER_UUID" 2>/dev/null | python3 -c '
import json, sys
port = sys.argv[1]
instances = json.load(sys.stdin)["application"]["instance"]
sys.exit(0 if any(i["metadata"].get("gRPC_port") == port and i["metadata"].get("nodeName") for i in instances) else 1)' "$1"
}

# wait_for NAME WHAT SECONDS COMMAND...: runs COMMAND each second until it succeeds, while the
# agent of node NAME runs.
wait_for() {
    local name=$1 what=$2 seconds=$3
    shift 3
    local end=$((SECONDS + seconds))
    until "$@"; do
        kill -0 "$(cat "$RUN/$name.pid" 2>/dev/null)" 2>/dev/null || die "the agent of $name stopped (log $RUN/$name.log)"
        ((SECONDS < end)) || die "$what is not ready after $seconds s (log $RUN/$name.log)"
        sleep 1
    done
}

# start_agent NAME PG_PORT REST_PORT GRPC_PORT
start_agent() {
    local name=$1 pg_port=$2 rest_port=$3 grpc_port=$4 node=$HOSTS/$1
    if grpc_answers "$grpc_port"; then log "agent of $name already answers on $grpc_port"; return; fi
    [ -d "$node/bin" ] || die "$node/bin is missing: run stubs/hosts.sh first"
    log "starting the agent of $name on gRPC port $grpc_port"
    # Each agent runs its own copy of the jar, which a later build does not touch.
    cp "$JAR" "$RUN/$name.jar"
    env ADPG_CLUSTER_UUID="$ADPG_CLUSTER_UUID" \
        ADPG_NODE_NAME="$name" ADPG_DATA_DIR="$node/data" ADPG_DB_PORT="$pg_port" \
        PATRONI_URL="http://127.0.0.1:$rest_port" PATRONI_BIN_PATH="$node/bin" \
        PATRONICTL_CONFIG_FILE="$node/patroni.yml" PGHOST=127.0.0.1 PGPORT="$pg_port" PGUSER=postgres \
        AGENT_GRPC_PORT="$grpc_port" EUREKA_URL="$EUREKA/" \
        PROMETHEUS_URL="http://127.0.0.1:$PROMETHEUS_PORT" ADBM_GRPC_ADDRESS="127.0.0.1:$ADBM_GRPC_PORT" \
        setsid java -Xmx256m -jar "$RUN/$name.jar" </dev/null >>"$RUN/$name.log" 2>&1 &
    echo $! >"$RUN/$name.pid"
}

stop_agent() {
    local pidfile=$RUN/$1.pid pid
    [ -f "$pidfile" ] && pid=$(cat "$pidfile") && kill -0 "$pid" 2>/dev/null || { rm -f "$pidfile"; return 0; }
    log "stopping the agent of $1"
    kill "$pid"
    for _ in $(seq 30); do kill -0 "$pid" 2>/dev/null || break; sleep 1; done
    kill -0 "$pid" 2>/dev/null && kill -9 "$pid"
    rm -f "$pidfile"
}

case "${1:-start}" in
stop)
    stop_agent node1
    stop_agent node2
    exit 0
    ;;
start) ;;
*) die "usage: $0 [start|stop]" ;;
esac

mkdir -p "$RUN"
if [ ! -f "$JAR" ]; then
    log "building the agent"
    (cd "$REPO" && mvn -B -q -Dstyle.color=never -pl 003_agent -am package -DskipTests) || die "the agent does not build"
fi
start_agent node1 "$NODE1_PG_PORT" "$NODE1_REST_PORT" "$AGENT1_GRPC_PORT"
start_agent node2 "$NODE2_PG_PORT" "$NODE2_REST_PORT" "$AGENT2_GRPC_PORT"
wait_for node1 "the agent of node1" 180 grpc_answers "$AGENT1_GRPC_PORT"
wait_for node2 "the agent of node2" 180 grpc_answers "$AGENT2_GRPC_PORT"
wait_for node1 "the agent of node1 in the registry" 120 registered "$AGENT1_GRPC_PORT"
wait_for node2 "the agent of node2 in the registry" 120 registered "$AGENT2_GRPC_PORT"
log "ready: agents of node1 (gRPC $AGENT1_GRPC_PORT) and node2 (gRPC $AGENT2_GRPC_PORT)," \
    "registered as $ADPG_CLUSTER_UUID in $EUREKA; logs in $RUN"
