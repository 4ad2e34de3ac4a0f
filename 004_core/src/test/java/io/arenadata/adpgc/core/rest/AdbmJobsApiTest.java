/*
 * Integration tests of the backup manager features, run against a live backup manager. They cover
 * restores started through the core and followed to DONE, refused restore targets, restores
 * started in the backup manager and imported as actions, and schedule and storage round trips
 * passed through to it. The properties cut the cluster sync and action retry intervals to one
 * second, so the thirty-second polls in awaitActionStatus and the import test are enough.
 */
package io.arenadata.adpgc.core.rest;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;

import io.arenadata.adpgc.adbm.model.RestoreRequestAdpg;
import io.arenadata.adpgc.adbm.model.RestoreTarget;
import io.arenadata.adpgc.adbm.model.RestoreTargetType;
import io.arenadata.adpgc.core.adbm.AdbmApiFactory;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.web.servlet.ResultActions;

/**
 * The backup manager jobs over HTTP, against the backup manager stand-in (stubs/adbm) at
 * adpgc.core.adbm.url (ADBM_URL, default http://127.0.0.1:8090), which must be running. Each test
 * registers a cluster of its own, as the stand-in keeps what it is sent between runs.
 */
@TestPropertySource(properties = {
    "adpgc.core.adbm.enabled=true",
    "adpgc.core.adbm.clusters-sync-retry-interval-seconds=1",
    "adpgc.core.actions.retry-interval-seconds=1"
})
class AdbmJobsApiTest extends ApiTest {

    // The client factory lets a test start a restore directly in the backup manager, bypassing the
    // core.
    @Autowired
    AdbmApiFactory adbmApi;

    @Test
    void restoreIsFollowedToDone() throws Exception {
        String cluster = registerCluster();
        // A newly registered cluster should already have the backup manager's data with status UP,
        // and RESTORE among its actions.
        asAdmin(get(cluster))
            .andExpect(jsonPath("$.adbmClusterData.status").value("UP"))
            .andExpect(jsonPath("$.availableActions[?(@.actionType == 'ADBM')].actions[*]", hasItem("RESTORE")));

        // These options are checked later against what the backup manager stored; postgres is
        // expected to be dropped from restoredDatabases.
        String action = restore(cluster, "nightly full", "\"restoredDatabases\":[\"postgres\",\"app\"],"
                + "\"isDelta\":false,\"isForce\":false,\"isRetry\":true,\"processMax\":7");
        // The cluster is locked by the restore: its delete is refused, and the backup manager keeps it.
        asAdmin(delete(cluster)).andExpect(status().isBadRequest());
        // The refused delete never reached the backup manager, which still reports the cluster UP.
        asAdmin(get(cluster)).andExpect(jsonPath("$.adbmClusterData.status").value("UP"));
        // Polls once a second for up to thirty seconds.
        awaitActionStatus(cluster + "/actions/" + action, "DONE");
        asAdmin(get(cluster + "/actions/" + action)).andExpect(jsonPath("$.request", containsString("nightly full")));
        // The second restore sends only isRetry false; being the later one, it is what
        // /restores/last reports below.
        awaitActionStatus(cluster + "/actions/" + restore(cluster, "weekly full", "\"isRetry\":false"), "DONE");

        // Sorted by start time, newest first, so the later weekly restore comes first.
        asAdmin(get(cluster + "/restores?sortColumn=startTime&sortDirection=DESC"))
            .andExpect(jsonPath("$[*].name", contains("weekly full", "nightly full")));
        // Every filter keeps nightly full (status DONE, name, target type, a start time well in
        // the past), and limit one with offset zero takes just the first row.
        Integer restore = read(asAdmin(get(cluster + "/restores?status=DONE&name=nightly&targetType=BACKUP_NAME"
                + "&startTime.from=2000-01-01T00:00:00Z&limit=1&offset=0"))
            .andExpect(jsonPath("$[*].name", contains("nightly full"))), "$[0].id");
        // The postgres database is never sent to the backup manager; the options are those sent.
        asAdmin(get(cluster + "/restores/" + restore))
            .andExpect(jsonPath("$.status").value("DONE"))
            .andExpect(jsonPath("$.additionalOptions.restoredDatabases[*]", contains("app")))
            .andExpect(jsonPath("$.additionalOptions.isDelta").value(false))
            .andExpect(jsonPath("$.additionalOptions.isForce").value(false))
            .andExpect(jsonPath("$.additionalOptions.isRetry").value(true))
            .andExpect(jsonPath("$.additionalOptions.processMax").value(7));
        asAdmin(get(cluster + "/restores/last")).andExpect(jsonPath("$.isRetry").value(false));

        // The job that imports the backup manager's actions does not add these a second time.
        asAdmin(get(cluster + "/actions")).andExpect(jsonPath("$.length()").value(2));
    }

    @Test
    void unsupportedRestoreTargetsAreRefused() throws Exception {
        // The cluster is never registered, yet the answer is 400 with the target type's message,
        // not 404.
        String cluster = "/api/v1/clusters/" + UUID.randomUUID();
        asAdmin(post(cluster + "/restores").content("{\"restoreTarget\":{\"targetType\":\"RP_NAME\",\"restorePointId\":1},\"isRetry\":true}"))
            .andExpect(status().isBadRequest())
            .andExpect(jsonPath("$.detail").value("Unsupported target type: RP_NAME"));
        // A TIME target, even with a backup id and a time, is refused in the same way.
        asAdmin(post(cluster + "/restores").content("{\"restoreTarget\":{\"targetType\":\"TIME\",\"backupId\":\""
                + UUID.randomUUID() + "\",\"restoreTime\":\"2026-01-01T00:00:00Z\"},\"isRetry\":true}"))
            .andExpect(status().isBadRequest())
            .andExpect(jsonPath("$.detail").value("Unsupported target type: TIME"));
    }

    @Test
    void actionsStartedInTheBackupManagerAreImported() throws Exception {
        String cluster = registerCluster();
        // The backup manager's own id for the cluster, taken from the core's cluster data.
        Integer adbmId = read(asAdmin(get(cluster)), "$.adbmClusterData.id");
        // The username operator lets the imported action be told apart in the core's list.
        adbmApi.getControlPanelApi().postClusterRestoreAdpg(adbmId, "operator", new RestoreRequestAdpg()
            .restoreTarget(new RestoreTarget().targetType(RestoreTargetType.BACKUP_NAME).backupName("weekly")));

        String action = null;
        // Polls once a second for up to thirty seconds for the import job to add the action; if it
        // never does, action stays null and the next request fails.
        for (int i = 0; i < 30 && action == null; i++) {
            Thread.sleep(1000);
            List<String> actions = read(asAdmin(get(cluster + "/actions")), "$[?(@.username == 'operator')].id");
            action = actions.isEmpty() ? null : actions.get(0);
        }
        asAdmin(get(cluster + "/actions/" + action)).andExpect(jsonPath("$.name").value("RESTORE"));
        awaitActionStatus(cluster + "/actions/" + action, "DONE");
        // Exactly one action exists: the import did not add it twice, and a fresh cluster has no
        // others.
        asAdmin(get(cluster + "/actions")).andExpect(jsonPath("$.length()").value(1));
    }

    @Test
    void scheduleRoundTrip() throws Exception {
        String cluster = registerCluster();
        // Only the full backup and cleanup crons are set.
        asAdmin(post(cluster + "/schedule").content("{\"backupFullCron\":\"0 1 * * 0\",\"cleanupCron\":\"0 3 * * *\"}"))
            .andExpect(status().isCreated());
        asAdmin(get(cluster + "/schedule"))
            .andExpect(status().isOk())
            .andExpect(jsonPath("$.backupFullCron").value("0 1 * * 0"))
            .andExpect(jsonPath("$.cleanupCron").value("0 3 * * *"))
            .andExpect(jsonPath("$.backupDiffCron").doesNotExist());
    }

    @Test
    void storagesRoundTrip() throws Exception {
        // Creates an S3 storage and keeps the id the backup manager assigned.
        Integer id = read(asAdmin(post("/api/v1/backup-storages").content("{\"name\":\"main\",\"s3\":{\"bucket\":\"b1\","
                + "\"endpoint\":\"http://127.0.0.1:9000\",\"region\":\"r1\",\"keyType\":\"shared\",\"uriType\":\"path\","
                + "\"key\":\"k\",\"keySecret\":\"s\"}}"))
            .andExpect(status().isCreated())
            .andExpect(jsonPath("$.s3.keyType").value("shared")), "$.backupStorageId");
        String storage = "/api/v1/backup-storages/" + id;

        asAdmin(get("/api/v1/backup-storages")).andExpect(jsonPath("$[*].backupStorageId", hasItem(id)));
        // The update sends neither key nor keySecret, and changes name, bucket, region, key type
        // and URI type.
        asAdmin(put(storage).content("{\"name\":\"renamed\",\"s3\":{\"bucket\":\"b2\",\"endpoint\":\"http://127.0.0.1:9000\","
                + "\"region\":\"r2\",\"keyType\":\"auto\",\"uriType\":\"host\"}}"))
            .andExpect(status().isOk())
            .andExpect(jsonPath("$.name").value("renamed"));
        asAdmin(get(storage))
            .andExpect(jsonPath("$.s3.bucket").value("b2"))
            .andExpect(jsonPath("$.s3.uriType").value("host"));
        // A successful delete answers 204 with no body.
        asAdmin(delete(storage)).andExpect(status().isNoContent());
        // The backup manager's 404 is passed on.
        asAdmin(get(storage)).andExpect(status().isNotFound());
    }

    /**
     * Starts a restore from the named backup, with the request's other fields, and gives its action's id.
     */
    private String restore(String cluster, String backupName, String fields) throws Exception {
        // The fields are spliced raw after the target, so they must be valid JSON members with no
        // trailing comma. The restore must come back as an INITIATED action of type ADBM.
        return read(asAdmin(post(cluster + "/restores").content("{\"restoreTarget\":{\"targetType\":\"BACKUP_NAME\","
                + "\"backupName\":\"" + backupName + "\"}," + fields + "}"))
            .andExpect(status().isCreated())
            .andExpect(jsonPath("$.type").value("ADBM"))
            .andExpect(jsonPath("$.status").value("INITIATED")), "$.id");
    }

    /**
     * Registering a cluster registers it in the backup manager too.
     */
    private String registerCluster() throws Exception {
        String id = UUID.randomUUID().toString();
        // A random id gives each test a cluster the backup manager has not seen before.
        asAdmin(post("/api/v1/clusters").content("{\"id\":\"" + id + "\",\"name\":\"adbm-test\",\"type\":\"EE\","
                + "\"pgMinorVersion\":\"15.10\"}"))
            .andExpect(status().isCreated());
        return "/api/v1/clusters/" + id;
    }

    // Polls once a second for up to thirty tries; the final expectation reports the last status
    // when it never matches.
    private void awaitActionStatus(String action, String expected) throws Exception {
        String actual = null;
        for (int i = 0; i < 30 && !expected.equals(actual); i++) {
            Thread.sleep(1000);
            actual = read(asAdmin(get(action)), "$.status");
        }
        asAdmin(get(action)).andExpect(jsonPath("$.status").value(expected));
    }

    // T is inferred from the caller, so a path holding another type (an Integer id, for instance)
    // fails with ClassCastException where the value is used.
    private static <T> T read(ResultActions result, String path) throws Exception {
        return JsonPath.read(result.andReturn().getResponse().getContentAsString(), path);
    }
}
