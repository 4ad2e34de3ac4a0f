#!/usr/bin/env bash
# Installs (Debian packages) and starts the hosts that the tests need on this machine, in the
# background, and returns when they are ready: the Eureka registry (stubs/eureka), etcd, a
# two-node Patroni cluster on PostgreSQL 15, node-exporter and Prometheus. Run as root from any
# folder: `bash stubs/hosts.sh` (start; what already runs is left as it is) or
# `bash stubs/hosts.sh stop`. Each setting below can be given in the environment.
set -euo pipefail

ADPG_CLUSTER_UUID=${ADPG_CLUSTER_UUID:-4f1b2c3d-0000-4000-8000-000000000001}
ADPGC_HOSTS_DIR=${ADPGC_HOSTS_DIR:-/tmp/adpgc-hosts}
PG_BIN_DIR=${PG_BIN_DIR:-/usr/lib/postgresql/15/bin}
EUREKA_PORT=${EUREKA_PORT:-8761}
ADBM_PORT=${ADBM_PORT:-8090}
ETCD_PORT=${ETCD_PORT:-2379}
ETCD_PEER_PORT=${ETCD_PEER_PORT:-2380}
NODE1_PG_PORT=${NODE1_PG_PORT:-5433}
NODE1_REST_PORT=${NODE1_REST_PORT:-8008}
NODE2_PG_PORT=${NODE2_PG_PORT:-5434}
NODE2_REST_PORT=${NODE2_REST_PORT:-8009}
PROMETHEUS_PORT=${PROMETHEUS_PORT:-9090}
NODE_EXPORTER_PORT=${NODE_EXPORTER_PORT:-9100}

STUBS=$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)
REPO=$(dirname "$STUBS")
RUN=$(realpath -m "$ADPGC_HOSTS_DIR")
PACKAGES=(patroni etcd-server prometheus prometheus-node-exporter)

log() { echo "[hosts] $*"; }
die() { echo "[hosts] ERROR: $*" >&2; exit 1; }

# answers URL: true when an HTTP server answers there, whatever its status.
answers() { [ "$(curl -s -m 2 -o /dev/null -w '%{http_code}' "$1" || true)" != 000 ]; }
ok() { curl -fsS -m 2 -o /dev/null "$1" 2>/dev/null; }

# wait_for WHAT SECONDS COMMAND...: runs COMMAND each second until it succeeds.
wait_for() {
    local what=$1 seconds=$2
    shift 2
    local end=$((SECONDS + seconds))
    until "$@" >/dev/null 2>&1; do
        ((SECONDS < end)) || die "$what is not ready after ${seconds}s (logs in $RUN)"
        sleep 1
    done
}

# spawn PIDFILE LOGFILE COMMAND...: starts COMMAND in its own session, detached from this shell.
spawn() {
    local pidfile=$1 logfile=$2
    shift 2
    setsid "$@" </dev/null >>"$logfile" 2>&1 &
    echo $! >"$pidfile"
}

fill() { # fill TEMPLATE TARGET NAME=VALUE...
    local template=$1 target=$2 args=()
    shift 2
    for kv in "$@"; do args+=(-e "s|@${kv%%=*}@|${kv#*=}|g"); done
    sed "${args[@]}" "$template" >"$target"
}

install_packages() {
    local missing=() p
    for p in "${PACKAGES[@]}"; do
        dpkg-query -W -f='${Status}' "$p" 2>/dev/null | grep -q 'ok installed' || missing+=("$p")
    done
    [ -x "$PG_BIN_DIR/postgres" ] || missing+=(postgresql-15)
    ((${#missing[@]})) || return 0
    log "installing ${missing[*]}"
    # The packages' own services must not start: the hosts below run with their own configs.
    local policy=/usr/sbin/policy-rc.d made_policy=
    if [ ! -e $policy ]; then printf '#!/bin/sh\nexit 101\n' >$policy && chmod +x $policy && made_policy=1; fi
    export DEBIAN_FRONTEND=noninteractive
    local rc=0
    apt-get install -y -q --no-install-recommends "${missing[@]}" >"$RUN/apt.log" 2>&1 || {
        apt-get update -q >>"$RUN/apt.log" 2>&1 &&
            apt-get install -y -q --no-install-recommends "${missing[@]}" >>"$RUN/apt.log" 2>&1
    } || rc=$?
    [ -z "$made_policy" ] || rm -f $policy
    ((rc == 0)) || { tail -20 "$RUN/apt.log" >&2; die "apt-get install failed"; }
}

start_eureka() {
    local url=http://127.0.0.1:$EUREKA_PORT/ jar=$STUBS/eureka/target/stub-eureka-1.0.0.jar
    if answers "$url"; then log "eureka already answers on $EUREKA_PORT"; return; fi
    mkdir -p "$RUN/eureka"
    if [ ! -f "$jar" ]; then
        log "building the Eureka registry runner"
        (cd "$REPO" && mvn -B -q -pl stubs/eureka -am package -DskipTests) >"$RUN/eureka/build.log" 2>&1 ||
            (cd "$REPO" && mvn -B -q -f stubs/eureka/pom.xml package -DskipTests) >>"$RUN/eureka/build.log" 2>&1 ||
            { tail -30 "$RUN/eureka/build.log" >&2; die "the Eureka registry runner does not build"; }
    fi
    log "starting eureka on $EUREKA_PORT"
    # A copy of the jar runs, which a later build does not touch.
    cp "$jar" "$RUN/eureka/eureka.jar"
    EUREKA_PORT=$EUREKA_PORT spawn "$RUN/eureka/pid" "$RUN/eureka/eureka.log" java -Xmx256m -jar "$RUN/eureka/eureka.jar"
}

# The backup manager stand-in; its jar comes from the reactor build (mvn install).
start_adbm() {
    local jar=$STUBS/adbm/target/stub-adbm-1.0.0.jar
    if answers "http://127.0.0.1:$ADBM_PORT/"; then log "the backup manager stand-in already answers on $ADBM_PORT"; return; fi
    [ -f "$jar" ] || (cd "$REPO" && mvn -B -q -pl stubs/adbm -am install -DskipTests) >"$RUN/adbm-build.log" 2>&1 ||
        { tail -30 "$RUN/adbm-build.log" >&2; die "the backup manager stand-in does not build"; }
    mkdir -p "$RUN/adbm"
    log "starting the backup manager stand-in on $ADBM_PORT"
    cp "$jar" "$RUN/adbm/adbm.jar"
    ADBM_PORT=$ADBM_PORT spawn "$RUN/adbm/pid" "$RUN/adbm/adbm.log" java -Xmx256m -jar "$RUN/adbm/adbm.jar"
}

start_etcd() {
    if ok "http://127.0.0.1:$ETCD_PORT/health"; then log "etcd already answers on $ETCD_PORT"; return; fi
    mkdir -p "$RUN/etcd"
    log "starting etcd on $ETCD_PORT"
    # etcd 3.4 runs on arm64 only when told to.
    [ "$(dpkg --print-architecture)" = amd64 ] || export ETCD_UNSUPPORTED_ARCH=$(dpkg --print-architecture)
    spawn "$RUN/etcd/pid" "$RUN/etcd/etcd.log" etcd --name adpgc-hosts --data-dir "$RUN/etcd/data" \
        --listen-client-urls "http://127.0.0.1:$ETCD_PORT" --advertise-client-urls "http://127.0.0.1:$ETCD_PORT" \
        --listen-peer-urls "http://127.0.0.1:$ETCD_PEER_PORT" \
        --initial-advertise-peer-urls "http://127.0.0.1:$ETCD_PEER_PORT" \
        --initial-cluster "adpgc-hosts=http://127.0.0.1:$ETCD_PEER_PORT"
    wait_for etcd 60 ok "http://127.0.0.1:$ETCD_PORT/health"
}

# Stops a PostgreSQL left running in a node's data folder without its Patroni.
stop_orphan_postgres() {
    local data=$RUN/$1/data
    if [ -f "$data/postmaster.pid" ] && kill -0 "$(head -1 "$data/postmaster.pid")" 2>/dev/null; then
        setpriv --reuid=postgres --regid=postgres --init-groups "$PG_BIN_DIR/pg_ctl" -D "$data" stop -m fast >/dev/null || true
    fi
}

# When neither etcd nor a node runs, the cluster starts anew, so node1 bootstraps as its leader.
clean_if_stopped() {
    if ok "http://127.0.0.1:$ETCD_PORT/health" || answers "http://127.0.0.1:$NODE1_REST_PORT/patroni" ||
        answers "http://127.0.0.1:$NODE2_REST_PORT/patroni"; then
        return
    fi
    stop_orphan_postgres node1
    stop_orphan_postgres node2
    rm -rf "$RUN/etcd" "$RUN/node1" "$RUN/node2"
}

# start_node NAME PG_PORT REST_PORT: the node runs Patroni from its own bin folder, NAME/bin.
start_node() {
    local name=$1 pg_port=$2 rest_port=$3 dir=$RUN/$1
    if answers "http://127.0.0.1:$rest_port/patroni"; then log "$name already answers on $rest_port"; return; fi
    mkdir -p "$dir/bin"
    ln -sfn "$(command -v patroni)" "$dir/bin/patroni"
    cat >"$dir/bin/patronictl" <<EOF
#!/bin/sh
# patronictl of $name: reaches the cluster's store through $name's Patroni config.
export PATRONICTL_CONFIG_FILE="\${PATRONICTL_CONFIG_FILE:-$dir/patroni.yml}"
exec $(command -v patronictl) "\$@"
EOF
    chmod 755 "$dir/bin/patronictl"
    fill "$STUBS/hosts/patroni.yml" "$dir/patroni.yml" SCOPE="$ADPG_CLUSTER_UUID" NODE="$name" \
        REST_PORT="$rest_port" PG_PORT="$pg_port" ETCD_PORT="$ETCD_PORT" NODE_DIR="$dir" PG_BIN_DIR="$PG_BIN_DIR"
    chmod 644 "$dir/patroni.yml"
    chown -R postgres:postgres "$dir"
    log "starting Patroni $name (PostgreSQL $pg_port, REST $rest_port)"
    spawn "$dir/patroni.pid" "$dir/patroni.log" setpriv --reuid=postgres --regid=postgres --init-groups \
        env -i -C "$dir" HOME="$dir" PATH=/usr/bin:/bin LANG=C.UTF-8 LC_ALL=C.UTF-8 \
        "$dir/bin/patroni" "$dir/patroni.yml"
}

# True when /cluster shows two running members, a leader and a replica that streams from it.
cluster_ready() {
    curl -fsS -m 2 "http://127.0.0.1:$NODE1_REST_PORT/cluster" | python3 -c '
import json, sys
members = json.load(sys.stdin)["members"]
roles = sorted(m["role"] for m in members)
states = {m["state"] for m in members}
leader = [m for m in members if m["role"] in ("leader", "master")]
sys.exit(0 if len(members) == 2 and len(leader) == 1 and roles.count("replica") == 1
         and states <= {"running", "streaming"} else 1)' &&
        [ "$(psql_leader "select count(*) from pg_stat_replication where state = 'streaming'")" = 1 ]
}

psql_leader() {
    local port
    port=$(curl -fsS -m 2 "http://127.0.0.1:$NODE1_REST_PORT/cluster" | python3 -c '
import json, sys
print([m["port"] for m in json.load(sys.stdin)["members"] if m["role"] in ("leader", "master")][0])')
    psql -h 127.0.0.1 -p "$port" -U postgres -d postgres -Atc "$1"
}

start_prometheus() {
    if ! answers "http://127.0.0.1:$NODE_EXPORTER_PORT/metrics"; then
        mkdir -p "$RUN/node-exporter"
        log "starting node-exporter on $NODE_EXPORTER_PORT"
        spawn "$RUN/node-exporter/pid" "$RUN/node-exporter/node-exporter.log" prometheus-node-exporter \
            --web.listen-address="127.0.0.1:$NODE_EXPORTER_PORT"
    fi
    if answers "http://127.0.0.1:$PROMETHEUS_PORT/-/ready"; then log "prometheus already answers on $PROMETHEUS_PORT"; return; fi
    mkdir -p "$RUN/prometheus"
    fill "$STUBS/hosts/prometheus.yml" "$RUN/prometheus/prometheus.yml" \
        NODE_EXPORTER_PORT="$NODE_EXPORTER_PORT" PROMETHEUS_PORT="$PROMETHEUS_PORT"
    log "starting prometheus on $PROMETHEUS_PORT"
    spawn "$RUN/prometheus/pid" "$RUN/prometheus/prometheus.log" prometheus \
        --config.file="$RUN/prometheus/prometheus.yml" --storage.tsdb.path="$RUN/prometheus/data" \
        --web.listen-address="127.0.0.1:$PROMETHEUS_PORT"
}

node_scraped() {
    curl -fsS -m 2 "http://127.0.0.1:$PROMETHEUS_PORT/api/v1/query" --data-urlencode 'query=up{job="node"}' |
        grep -q '"value":\[[0-9.]*,"1"\]'
}

# stop_pid FILE: ends the process of a pid file with SIGTERM and waits up to a minute for it.
stop_pid() {
    local pid
    [ -f "$1" ] && pid=$(cat "$1") && kill -0 "$pid" 2>/dev/null || { rm -f "$1"; return 0; }
    kill "$pid"
    for _ in $(seq 60); do kill -0 "$pid" 2>/dev/null || break; sleep 1; done
    kill -0 "$pid" 2>/dev/null && kill -9 "$pid"
    rm -f "$1"
}

stop_all() {
    # The replica stops first, so the leader's stop does not hand the lead over.
    local f
    for f in adbm/pid node2/patroni.pid node1/patroni.pid prometheus/pid node-exporter/pid etcd/pid eureka/pid; do
        log "stopping ${f%%/*}"
        stop_pid "$RUN/$f"
    done
}

case "${1:-start}" in
stop)
    stop_all
    exit 0
    ;;
start) ;;
*) die "usage: $0 [start|stop]" ;;
esac

[ "$(id -u)" = 0 ] || die "run as root (the Patroni nodes run as user postgres)"
mkdir -p "$RUN"
chmod 755 "$RUN"
install_packages
start_eureka
start_adbm
clean_if_stopped
start_etcd
start_prometheus
start_node node1 "$NODE1_PG_PORT" "$NODE1_REST_PORT"
wait_for "Patroni node1" 120 answers "http://127.0.0.1:$NODE1_REST_PORT/patroni"
answers "http://127.0.0.1:$NODE2_REST_PORT/patroni" || wait_for "a Patroni leader" 120 ok "http://127.0.0.1:$NODE1_REST_PORT/primary"
start_node node2 "$NODE2_PG_PORT" "$NODE2_REST_PORT"
wait_for "the Patroni cluster (leader and streaming replica)" 180 cluster_ready
wait_for "prometheus scraping node-exporter" 90 node_scraped
wait_for eureka 180 ok "http://127.0.0.1:$EUREKA_PORT/"
wait_for "the backup manager stand-in" 120 answers "http://127.0.0.1:$ADBM_PORT/"
log "ready: cluster $ADPG_CLUSTER_UUID, nodes node1 (PostgreSQL $NODE1_PG_PORT, REST $NODE1_REST_PORT)" \
    "and node2 (PostgreSQL $NODE2_PG_PORT, REST $NODE2_REST_PORT), etcd $ETCD_PORT, eureka $EUREKA_PORT, backup manager stand-in $ADBM_PORT," \
    "prometheus $PROMETHEUS_PORT, node-exporter $NODE_EXPORTER_PORT; run folder $RUN"
