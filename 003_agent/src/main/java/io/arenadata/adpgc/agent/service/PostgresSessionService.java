/*
 * Lists the server's backend sessions, and cancels or terminates one of them by pid, through a
 * named-parameter JDBC template. getClusterSessions reads pg_stat_activity once and maps each row
 * with toSession, which replaces NULL text columns with empty strings. The cancel and terminate
 * methods call the matching server function for the pid and log its boolean result. A false result
 * is only logged, not raised. A DataAccessException becomes a gRPC INTERNAL status that carries
 * the pid and the original exception as its cause.
 */
package io.arenadata.adpgc.agent.service;

import io.arenadata.adpgc.grpc.common.Common;
import io.grpc.Status;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Objects;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor
public class PostgresSessionService {

    private final NamedParameterJdbcTemplate jdbcTemplate;

    public Common.GetClusterSessionsResponse getClusterSessions() {
        return Common.GetClusterSessionsResponse.newBuilder()
                .addAllSessions(getSessions())
                .build();
    }

    public void cancelClusterSession(Common.ClusterSessionRequest request) {
        try {
            // pg_cancel_backend stops only the running query and leaves the connection open.
            Boolean canceled = jdbcTemplate.queryForObject(
                    "SELECT pg_cancel_backend(:pid)",
                    new MapSqlParameterSource("pid", request.getPid()),
                    Boolean.class
            );
            log.info("pg_cancel_backend result for pid [{}]: {}", request.getPid(), canceled);
        } catch (DataAccessException ex) {
            // Wraps the database failure in a gRPC status exception so the caller gets INTERNAL
            // rather than a Spring exception.
            throw Status.INTERNAL
                    .withDescription("Failed to cancel session with pid [%d]".formatted(request.getPid()))
                    .withCause(ex)
                    .asRuntimeException();
        }
    }

    public void terminateClusterSession(Common.ClusterSessionRequest request) {
        try {
            // pg_terminate_backend ends the whole backend connection, not just its current query.
            Boolean terminated = jdbcTemplate.queryForObject(
                    "SELECT pg_terminate_backend(:pid)",
                    new MapSqlParameterSource("pid", request.getPid()),
                    Boolean.class
            );
            log.info("pg_terminate_backend result for pid [{}]: {}", request.getPid(), terminated);
        } catch (DataAccessException ex) {
            throw Status.INTERNAL
                    .withDescription("Failed to terminate session with pid [%d]".formatted(request.getPid()))
                    .withCause(ex)
                    .asRuntimeException();
        }
    }

    private List<Common.Session> getSessions() {
        // client_addr is cast to text so getString can read it. Timestamps are formatted in SQL as
        // ISO-8601 text with milliseconds and offset, so no Java conversion is needed.
        // query_time_ms counts only for active sessions with a query_start: a query started 2.5 s
        // ago gives 2500, and GREATEST keeps the value at 0 or above. Other sessions get 0.
        String sql = """
                SELECT pid,
                       datname,
                       usename,
                       state,
                       client_addr::text AS client_addr,
                       client_port,
                       application_name,
                       backend_type,
                       to_char(backend_start, 'YYYY-MM-DD"T"HH24:MI:SS.MSOF') AS backend_start,
                       to_char(query_start, 'YYYY-MM-DD"T"HH24:MI:SS.MSOF') AS query_start,
                       CASE
                           WHEN state = 'active' AND query_start IS NOT NULL
                               THEN GREATEST((EXTRACT(EPOCH FROM clock_timestamp() - query_start) * 1000)::bigint, 0)
                           ELSE 0
                       END AS query_time_ms,
                       wait_event_type,
                       wait_event,
                       query AS query_text
                FROM pg_stat_activity
                """;

        // The parameter source is empty because the query has no placeholders.
        return jdbcTemplate.query(sql, new MapSqlParameterSource(), (rs, rowNum) -> toSession(rs));
    }

    private Common.Session toSession(ResultSet rs) throws SQLException {
        return Common.Session.newBuilder()
                .setPid(rs.getInt("pid"))
                .setDatname(stringOrEmpty(rs, "datname"))
                .setUsename(stringOrEmpty(rs, "usename"))
                .setState(stringOrEmpty(rs, "state"))
                .setClientAddr(stringOrEmpty(rs, "client_addr"))
                .setClientPort(rs.getInt("client_port"))
                .setApplicationName(stringOrEmpty(rs, "application_name"))
                .setBackendType(stringOrEmpty(rs, "backend_type"))
                .setBackendStart(stringOrEmpty(rs, "backend_start"))
                .setQueryStart(stringOrEmpty(rs, "query_start"))
                .setQueryTimeMs(rs.getLong("query_time_ms"))
                .setWaitEventType(stringOrEmpty(rs, "wait_event_type"))
                .setWaitEvent(stringOrEmpty(rs, "wait_event"))
                .setQueryText(stringOrEmpty(rs, "query_text"))
                .build();
    }

    /**
     * Protobuf string setters reject null, so NULL columns are mapped to an empty string here.
     */
    private String stringOrEmpty(ResultSet rs, String column) throws SQLException {
        return Objects.toString(rs.getString(column), "");
    }

}
