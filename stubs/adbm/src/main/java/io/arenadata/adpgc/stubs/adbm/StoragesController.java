package io.arenadata.adpgc.stubs.adbm;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.arenadata.adpgc.adbm.model.BackupStorage;
import io.arenadata.adpgc.adbm.model.BackupStorageDetails;
import io.arenadata.adpgc.adbm.model.BackupStorageStatus;
import io.arenadata.adpgc.adbm.model.CreateBackupStorageRequest;
import io.arenadata.adpgc.adbm.model.S3Storage;
import io.arenadata.adpgc.adbm.model.StorageState;
import io.arenadata.adpgc.adbm.model.StorageStateStatus;
import io.arenadata.adpgc.adbm.model.UpdateBackupStorageRequest;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;

/**
 * Backup storages, kept as sent. A created storage is ACTIVE with sufficient space; the S3 part
 * keeps the request's fields that S3Storage has (no keys or secrets).
 */
@RestController
@RequiredArgsConstructor
public class StoragesController {
    private final ObjectMapper objectMapper;
    private final AtomicInteger storageIds = new AtomicInteger();
    private final Map<Integer, BackupStorage> storages = new ConcurrentHashMap<>();
    private final Map<Integer, BackupStorageDetails> details = new ConcurrentHashMap<>();

    @GetMapping("/api/v2/storages")
    public List<BackupStorage> getBackupStorages(@RequestParam(required = false) BackupStorageStatus status) {
        return storages.values().stream()
                .filter(storage -> status == null || status == storage.getStatus())
                .toList();
    }

    @GetMapping("/api/v2/storages/{backupStorageId}")
    public BackupStorageDetails getBackupStorageDetails(@PathVariable Integer backupStorageId) {
        BackupStorageDetails storage = details.get(backupStorageId);
        if (storage == null) {
            throw new ResponseStatusException(HttpStatus.NOT_FOUND, "No backup storage " + backupStorageId);
        }
        return storage;
    }

    @PostMapping("/api/v2/storages")
    public BackupStorageDetails createBackupStorage(@RequestBody CreateBackupStorageRequest request) {
        BackupStorageDetails storage = new BackupStorageDetails()
                .backupStorageId(storageIds.incrementAndGet())
                .name(request.getName())
                .path(request.getPath())
                .type(request.getType())
                .s3(request.getS3() == null ? null : objectMapper.convertValue(request.getS3(), S3Storage.class))
                .state(new StorageState().status(StorageStateStatus.SUFFICIENT_SPACE));
        details.put(storage.getBackupStorageId(), storage);
        storages.put(storage.getBackupStorageId(), new BackupStorage().status(BackupStorageStatus.ACTIVE));
        return saved(storage);
    }

    /**
     * Fields left out of the request keep their values.
     */
    @PutMapping("/api/v2/storages/{backupStorageId}")
    @SneakyThrows
    public BackupStorageDetails updateBackupStorage(@PathVariable Integer backupStorageId,
                                                    @RequestBody UpdateBackupStorageRequest request) {
        BackupStorageDetails storage = getBackupStorageDetails(backupStorageId);
        if (request.getName() != null) {
            storage.setName(request.getName());
        }
        if (request.getPath() != null) {
            storage.setPath(request.getPath());
        }
        if (request.getS3() != null) {
            storage.setS3(objectMapper.updateValue(storage.getS3() == null ? new S3Storage() : storage.getS3(), request.getS3()));
        }
        return saved(storage);
    }

    @DeleteMapping("/api/v2/storages/{backupStorageId}")
    public ResponseEntity<Void> deleteBackupStorage(@PathVariable Integer backupStorageId) {
        getBackupStorageDetails(backupStorageId);
        details.remove(backupStorageId);
        storages.remove(backupStorageId);
        return ResponseEntity.ok().build();
    }

    /**
     * Brings the list entry in line with the details.
     */
    private BackupStorageDetails saved(BackupStorageDetails storage) {
        storages.get(storage.getBackupStorageId())
                .backupStorageId(storage.getBackupStorageId())
                .name(storage.getName())
                .path(storage.getPath())
                .type(storage.getType())
                .state(storage.getState())
                .updateTime(System.currentTimeMillis());
        return storage;
    }
}
