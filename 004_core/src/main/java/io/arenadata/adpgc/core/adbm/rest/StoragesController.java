/*
 * Manages backup storages by forwarding list, details, create, update and delete calls to the
 * backup-storage client from AdbmApiFactory, always passing the current authentication name.
 * Requests and results are converted with the shared AdbmMapper. Unlike the other controllers, no
 * cluster lookup is done, because storages are addressed only by their own id. Delete uses the
 * client's WithHttpInfo variant so the downstream status code can shape the reply.
 */
package io.arenadata.adpgc.core.adbm.rest;

import io.arenadata.adpgc.core.adbm.AdbmApiFactory;
import io.arenadata.adpgc.core.adbm.AdbmMapper;
import io.arenadata.adpgc.core.adbm.api.StoragesApi;
import io.arenadata.adpgc.core.adbm.api.model.BackupStorage;
import io.arenadata.adpgc.core.adbm.api.model.BackupStorageDetails;
import io.arenadata.adpgc.core.adbm.api.model.BackupStorageStatus;
import io.arenadata.adpgc.core.adbm.api.model.CreateBackupStorageRequest;
import io.arenadata.adpgc.core.adbm.api.model.UpdateBackupStorageRequest;
import io.arenadata.adpgc.core.utils.RestUtil;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.http.HttpStatus;
import org.springframework.http.HttpStatusCode;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;

@Controller
@RequiredArgsConstructor
@ConditionalOnProperty("adpgc.core.adbm.enabled")
public class StoragesController implements StoragesApi {

    private final AdbmApiFactory api;

    private final AdbmMapper mapper = AdbmMapper.INSTANCE;

    @Override
    public ResponseEntity<List<BackupStorage>> getBackupStorages(BackupStorageStatus backupStorageStatus) {
        // The optional status filter is mapped to the client's enum before the call, and the
        // returned list is mapped back element by element.
        List<BackupStorage> result = mapper.mapStorages(api.getBackupStorageApi()
                .getBackupStorages(RestUtil.getAuthenticationName(), mapper.map(backupStorageStatus)));
        return new ResponseEntity<>(result, HttpStatus.OK);
    }

    @Override
    public ResponseEntity<BackupStorageDetails> getBackupStorage(Integer backupStorageId) {
        BackupStorageDetails result = mapper.map(api.getBackupStorageApi()
                .getBackupStorageDetails(RestUtil.getAuthenticationName(), backupStorageId));
        return new ResponseEntity<>(result, HttpStatus.OK);
    }

    @Override
    public ResponseEntity<Void> deleteBackupStorage(Integer backupStorageId) {
        // The WithHttpInfo variant returns the full response, so its status code is available
        // below.
        ResponseEntity<Object> response = api.getBackupStorageApi()
                .deleteBackupStorageWithHttpInfo(RestUtil.getAuthenticationName(), backupStorageId);

        // A downstream 200 is answered as 204 No Content; any other status code is passed through
        // unchanged, for example 202 stays 202. The downstream body is never returned.
        HttpStatusCode status = response.getStatusCode() == HttpStatus.OK
                ? HttpStatus.NO_CONTENT
                : response.getStatusCode();
        return new ResponseEntity<>(status);
    }

    @Override
    public ResponseEntity<BackupStorageDetails> createBackupStorage(CreateBackupStorageRequest createBackupStorageRequest) {
        BackupStorageDetails result = mapper.map(api.getBackupStorageApi()
                .createBackupStorage(RestUtil.getAuthenticationName(), mapper.map(createBackupStorageRequest)));
        // Creation answers 201 Created with the mapped details of the new storage.
        return new ResponseEntity<>(result, HttpStatus.CREATED);
    }

    @Override
    public ResponseEntity<BackupStorageDetails> updateBackupStorage(Integer backupStorageId, UpdateBackupStorageRequest updateBackupStorageRequest) {
        // The update request is mapped and sent with the storage id, and the updated details are
        // answered with 200.
        BackupStorageDetails result = mapper.map(api.getBackupStorageApi()
                .updateBackupStorage(RestUtil.getAuthenticationName(), backupStorageId,
                        mapper.map(updateBackupStorageRequest)));
        return new ResponseEntity<>(result, HttpStatus.OK);
    }

}
