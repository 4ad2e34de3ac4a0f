/*
 * Holds the settings for a new S3 storage as a mutable bean that Jackson reads and writes through
 * the annotated getters and setters, leaving null fields out when writing. Values arrive either
 * through the no-argument constructor followed by setters or chained fluent methods, or through
 * the constructor with arguments, which fills nine of the fourteen fields. Each fluent method
 * stores its argument and returns the same object. The Bean Validation constraints sit on the
 * getters, so required fields and the chunk size range are checked only when a validator is run on
 * the object. equals, hashCode and toString cover all fourteen fields, with the certificate bytes
 * compared and hashed by content.
 */
package io.arenadata.adpgc.core.adbm.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.Valid;
import jakarta.validation.constraints.Max;
import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotNull;

import java.util.Arrays;
import java.util.Objects;

/**
 * S3 storage options when creating
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@Schema(name = "NewS3StorageOps", description = "S3 storage options when creating")
public class NewS3StorageOps {

    /**
     * The setter, fluent method and getter store and return this array reference as it is, so
     * later changes the caller makes to the array show through here and in equals and hashCode.
     */
    private byte[] caCertificate;
    private String key;
    private String keySecret;
    private String kmsKeyId;
    private String sseCustomerKey;
    /**
     * The constructor with arguments does not set this, so objects built that way keep -1. NON_NULL
     * still writes -1 because only null is left out.
     */
    private Long bucketSize = -1L;
    private String bucket;
    private String endpoint;
    private String region;
    private S3StorageKeyType keyType;
    private S3StorageUriType uriType;
    /**
     * Optional, with no default, so it is omitted from JSON output until set.
     */
    private String caFile;
    private Boolean isTlsVerificationRequired = false;
    /**
     * 5242880 is 5 * 1024 * 1024, the 5 MiB default, inside the 65536 to 1099511627776 range
     * checked on the getter. The constructor with arguments also replaces this default, including
     * with null.
     */
    private Long uploadChunkSize = 5242880L;

    /**
     * Constructor for deserialization
     */
    public NewS3StorageOps() {
    }

    /**
     * Sets exactly the fields whose schema marks them required, so caCertificate, kmsKeyId,
     * sseCustomerKey and caFile stay null and are omitted from JSON output. Arguments are stored
     * without checks, so a null or out-of-range value only shows up once a validator runs.
     */
    public NewS3StorageOps(String key,
                           String keySecret,
                           String bucket,
                           String endpoint,
                           String region,
                           S3StorageKeyType keyType,
                           S3StorageUriType uriType,
                           Boolean isTlsVerificationRequired,
                           Long uploadChunkSize) {
        this.key = key;
        this.keySecret = keySecret;
        this.bucket = bucket;
        this.endpoint = endpoint;
        this.region = region;
        this.keyType = keyType;
        this.uriType = uriType;
        this.isTlsVerificationRequired = isTlsVerificationRequired;
        this.uploadChunkSize = uploadChunkSize;
    }

    /**
     * Like the other fluent methods, this stores the argument and returns this, so calls chain, as
     * in new NewS3StorageOps().key(k).bucket(b); the effect is the same as the matching void
     * setter.
     */
    public NewS3StorageOps caCertificate(byte[] caCertificate) {
        this.caCertificate = caCertificate;
        return this;
    }

    /**
     * SSL certificate contents
     *
     * @return caCertificate
     **/
    @Schema(name = "caCertificate", description = "SSL certificate contents", requiredMode = Schema.RequiredMode.NOT_REQUIRED)
    @JsonProperty(value = "caCertificate")
    public byte[] getCaCertificate() {
        return caCertificate;
    }

    public void setCaCertificate(byte[] caCertificate) {
        this.caCertificate = caCertificate;
    }

    public NewS3StorageOps key(String key) {
        this.key = key;
        return this;
    }

    /**
     * S3 repository access key
     *
     * @return key
     **/
    @NotNull
    @Schema(name = "key", description = "S3 repository access key", requiredMode = Schema.RequiredMode.REQUIRED)
    @JsonProperty(value = "key")
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public NewS3StorageOps keySecret(String keySecret) {
        this.keySecret = keySecret;
        return this;
    }

    /**
     * S3 repository secret access key
     *
     * @return keySecret
     **/
    @NotNull
    @Schema(name = "keySecret", description = "S3 repository secret access key", requiredMode = Schema.RequiredMode.REQUIRED)
    @JsonProperty(value = "keySecret")
    public String getKeySecret() {
        return keySecret;
    }

    public void setKeySecret(String keySecret) {
        this.keySecret = keySecret;
    }

    public NewS3StorageOps kmsKeyId(String kmsKeyId) {
        this.kmsKeyId = kmsKeyId;
        return this;
    }

    /**
     * Enable S3 server-side encryption using the specified AWS key management service key
     *
     * @return kmsKeyId
     **/
    @Schema(name = "kmsKeyId", description = "Enable S3 server-side encryption using the specified AWS key management service key", requiredMode = Schema.RequiredMode.NOT_REQUIRED)
    @JsonProperty(value = "kmsKeyId")
    public String getKmsKeyId() {
        return kmsKeyId;
    }

    public void setKmsKeyId(String kmsKeyId) {
        this.kmsKeyId = kmsKeyId;
    }

    public NewS3StorageOps sseCustomerKey(String sseCustomerKey) {
        this.sseCustomerKey = sseCustomerKey;
        return this;
    }

    /**
     * Enable S3 server-side encryption using the specified customer key.
     *
     * @return sseCustomerKey
     **/
    @Schema(name = "sseCustomerKey", description = "Enable S3 server-side encryption using the specified customer key.", requiredMode = Schema.RequiredMode.NOT_REQUIRED)
    @JsonProperty(value = "sseCustomerKey")
    public String getSseCustomerKey() {
        return sseCustomerKey;
    }

    public void setSseCustomerKey(String sseCustomerKey) {
        this.sseCustomerKey = sseCustomerKey;
    }

    /**
     * Passing null replaces the -1 default and, unlike -1, is then left out of JSON output.
     */
    public NewS3StorageOps bucketSize(Long bucketSize) {
        this.bucketSize = bucketSize;
        return this;
    }

    /**
     * Bucket size limit (for checking status)
     *
     * @return bucketSize
     **/
    @Schema(name = "bucketSize", description = "Bucket size limit (for checking status)", requiredMode = Schema.RequiredMode.NOT_REQUIRED)
    @JsonProperty(value = "bucketSize")
    public Long getBucketSize() {
        return bucketSize;
    }

    public void setBucketSize(Long bucketSize) {
        this.bucketSize = bucketSize;
    }

    public NewS3StorageOps bucket(String bucket) {
        this.bucket = bucket;
        return this;
    }

    /**
     * S3 storage bucket.
     *
     * @return bucket
     **/
    @NotNull
    @Schema(name = "bucket", description = "S3 storage bucket.", requiredMode = Schema.RequiredMode.REQUIRED)
    @JsonProperty(value = "bucket")
    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public NewS3StorageOps endpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    /**
     * S3 storage endpoint.
     *
     * @return endpoint
     **/
    @NotNull
    @Schema(name = "endpoint", description = "S3 storage endpoint.", requiredMode = Schema.RequiredMode.REQUIRED)
    @JsonProperty(value = "endpoint")
    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public NewS3StorageOps region(String region) {
        this.region = region;
        return this;
    }

    /**
     * S3 storage region.
     *
     * @return region
     **/
    @NotNull
    @Schema(name = "region", description = "S3 storage region.", requiredMode = Schema.RequiredMode.REQUIRED)
    @JsonProperty(value = "region")
    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public NewS3StorageOps keyType(S3StorageKeyType keyType) {
        this.keyType = keyType;
        return this;
    }


    @NotNull
    @Valid

    @Schema(name = "keyType", requiredMode = Schema.RequiredMode.REQUIRED)
    @JsonProperty(value = "keyType")
    public S3StorageKeyType getKeyType() {
        return keyType;
    }

    public void setKeyType(S3StorageKeyType keyType) {
        this.keyType = keyType;
    }

    public NewS3StorageOps uriType(S3StorageUriType uriType) {
        this.uriType = uriType;
        return this;
    }


    @NotNull
    @Valid

    @Schema(name = "uriType", requiredMode = Schema.RequiredMode.REQUIRED)
    @JsonProperty(value = "uriType")
    public S3StorageUriType getUriType() {
        return uriType;
    }

    public void setUriType(S3StorageUriType uriType) {
        this.uriType = uriType;
    }

    public NewS3StorageOps caFile(String caFile) {
        this.caFile = caFile;
        return this;
    }

    /**
     * SSL certificate name.
     *
     * @return caFile
     **/
    @Schema(name = "caFile", description = "SSL certificate name.", requiredMode = Schema.RequiredMode.NOT_REQUIRED)
    @JsonProperty(value = "caFile")
    public String getCaFile() {
        return caFile;
    }

    public void setCaFile(String caFile) {
        this.caFile = caFile;
    }

    public NewS3StorageOps isTlsVerificationRequired(Boolean isTlsVerificationRequired) {
        this.isTlsVerificationRequired = isTlsVerificationRequired;
        return this;
    }

    /**
     * Enable/disable verification of the S3 storage server TLS certificate.
     *
     * @return isTlsVerificationRequired
     **/
    @NotNull
    @Schema(name = "isTlsVerificationRequired", description = "Enable/disable verification of the S3 storage server TLS certificate.", requiredMode = Schema.RequiredMode.REQUIRED)
    @JsonProperty(value = "isTlsVerificationRequired")
    public Boolean getIsTlsVerificationRequired() {
        return isTlsVerificationRequired;
    }

    public void setIsTlsVerificationRequired(Boolean isTlsVerificationRequired) {
        this.isTlsVerificationRequired = isTlsVerificationRequired;
    }

    public NewS3StorageOps uploadChunkSize(Long uploadChunkSize) {
        this.uploadChunkSize = uploadChunkSize;
        return this;
    }

    /**
     * Upload chunk size, bytes (64KiB - 1TiB, default 5Mib).
     * minimum: 65536
     * maximum: 1099511627776
     *
     * @return uploadChunkSize
     **/
    @NotNull
    @Min(value = 65536L)
    @Max(value = 1099511627776L)
    @Schema(name = "uploadChunkSize", example = "5242880", description = "Upload chunk size, bytes (64KiB - 1TiB, default 5Mib).", requiredMode = Schema.RequiredMode.REQUIRED)
    @JsonProperty(value = "uploadChunkSize")
    public Long getUploadChunkSize() {
        return uploadChunkSize;
    }

    public void setUploadChunkSize(Long uploadChunkSize) {
        this.uploadChunkSize = uploadChunkSize;
    }


    /**
     * Two objects are equal only when they share the same runtime class and every field matches.
     * The certificate uses Arrays.equals, so two distinct arrays holding the same bytes count as
     * equal; the other fields use Objects.equals, under which two nulls match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NewS3StorageOps newS3StorageOps = (NewS3StorageOps) o;
        return Arrays.equals(this.caCertificate, newS3StorageOps.caCertificate) &&
                Objects.equals(this.key, newS3StorageOps.key) &&
                Objects.equals(this.keySecret, newS3StorageOps.keySecret) &&
                Objects.equals(this.kmsKeyId, newS3StorageOps.kmsKeyId) &&
                Objects.equals(this.sseCustomerKey, newS3StorageOps.sseCustomerKey) &&
                Objects.equals(this.bucketSize, newS3StorageOps.bucketSize) &&
                Objects.equals(this.bucket, newS3StorageOps.bucket) &&
                Objects.equals(this.endpoint, newS3StorageOps.endpoint) &&
                Objects.equals(this.region, newS3StorageOps.region) &&
                Objects.equals(this.keyType, newS3StorageOps.keyType) &&
                Objects.equals(this.uriType, newS3StorageOps.uriType) &&
                Objects.equals(this.caFile, newS3StorageOps.caFile) &&
                Objects.equals(this.isTlsVerificationRequired, newS3StorageOps.isTlsVerificationRequired) &&
                Objects.equals(this.uploadChunkSize, newS3StorageOps.uploadChunkSize);
    }

    /**
     * Arrays.hashCode hashes the certificate by content to agree with equals; passing the array
     * itself would use its identity hash and give equal objects different codes. Every field is
     * mutable, so changing one after the object is used as a hash set entry or map key leaves it
     * filed under its old code.
     */
    @Override
    public int hashCode() {
        return Objects.hash(Arrays.hashCode(caCertificate), key, keySecret, kmsKeyId, sseCustomerKey, bucketSize, bucket, endpoint, region, keyType, uriType, caFile, isTlsVerificationRequired, uploadChunkSize);
    }

    /**
     * Builds a block that opens with "class NewS3StorageOps {", has one "name: value" line per
     * field in declaration order and closes with "}". The byte array is printed through the
     * array's default toString.
     */
    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class NewS3StorageOps {\n");

        sb.append("    caCertificate: ").append(toIndentedString(caCertificate)).append("\n");
        sb.append("    key: ").append(toIndentedString(key)).append("\n");
        sb.append("    keySecret: ").append(toIndentedString(keySecret)).append("\n");
        sb.append("    kmsKeyId: ").append(toIndentedString(kmsKeyId)).append("\n");
        sb.append("    sseCustomerKey: ").append(toIndentedString(sseCustomerKey)).append("\n");
        sb.append("    bucketSize: ").append(toIndentedString(bucketSize)).append("\n");
        sb.append("    bucket: ").append(toIndentedString(bucket)).append("\n");
        sb.append("    endpoint: ").append(toIndentedString(endpoint)).append("\n");
        sb.append("    region: ").append(toIndentedString(region)).append("\n");
        sb.append("    keyType: ").append(toIndentedString(keyType)).append("\n");
        sb.append("    uriType: ").append(toIndentedString(uriType)).append("\n");
        sb.append("    caFile: ").append(toIndentedString(caFile)).append("\n");
        sb.append("    isTlsVerificationRequired: ").append(toIndentedString(isTlsVerificationRequired)).append("\n");
        sb.append("    uploadChunkSize: ").append(toIndentedString(uploadChunkSize)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null value is written as the text null without calling toString on it. Otherwise, four
        // spaces are added after each newline in the value's text, so "a\nb" becomes "a\n    b"
        // and nested lines line up under the field name.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
