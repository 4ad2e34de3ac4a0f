/*
 * Holds the settings of one S3 storage target as a mutable bean that Jackson reads from and writes
 * to JSON. Each property has four parts: a JSON key constant, a field, a fluent method that sets
 * the field and returns the same object, and a getter and setter that carry the Jackson
 * annotations. Output follows the property order declared on the class. Properties marked ALWAYS
 * are written even when null, while the rest fall back to the class-level NON_NULL rule and are
 * left out when null. equals and hashCode compare every field, the certificate by content, and
 * toString prints the three credential fields as a fixed mask.
 */
package io.arenadata.adpgc.adbm.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Arrays;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * S3StorageRequest
 */

@JsonPropertyOrder({
        // Fixes the order of properties in serialized JSON, so a new property should also be
        // listed here to get a set position in the output.
        S3StorageRequest.JSON_PROPERTY_BUCKET,
        S3StorageRequest.JSON_PROPERTY_ENDPOINT,
        S3StorageRequest.JSON_PROPERTY_REGION,
        S3StorageRequest.JSON_PROPERTY_KEY_TYPE,
        S3StorageRequest.JSON_PROPERTY_KEY,
        S3StorageRequest.JSON_PROPERTY_KEY_SECRET,
        S3StorageRequest.JSON_PROPERTY_CA_FILE,
        S3StorageRequest.JSON_PROPERTY_CA_CERTIFICATE,
        S3StorageRequest.JSON_PROPERTY_CA_PATH,
        S3StorageRequest.JSON_PROPERTY_URI_TYPE,
        S3StorageRequest.JSON_PROPERTY_UPLOAD_CHUNK_SIZE,
        S3StorageRequest.JSON_PROPERTY_IS_TLS_VERIFICATION_REQUIRED,
        S3StorageRequest.JSON_PROPERTY_KMS_KEY_ID,
        S3StorageRequest.JSON_PROPERTY_SSE_CUSTOMER_KEY,
        S3StorageRequest.JSON_PROPERTY_BUCKET_SIZE
})
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class S3StorageRequest {
    // Each JSON_PROPERTY_ constant is the JSON key of the field after it. The property order above
    // and the getter and setter annotations below all refer to it, so changing a key here changes
    // it everywhere in this class.
    public static final String JSON_PROPERTY_BUCKET = "bucket";
    private String bucket;

    public static final String JSON_PROPERTY_ENDPOINT = "endpoint";
    private String endpoint;

    public static final String JSON_PROPERTY_REGION = "region";
    private String region;

    public static final String JSON_PROPERTY_KEY_TYPE = "keyType";
    // Starts as SHARED, so a request built in code or read from JSON without a keyType still has a
    // key type. JSON that sends keyType as an explicit null reaches the setter and replaces it
    // with null.
    private S3KeyType keyType = S3KeyType.SHARED;

    public static final String JSON_PROPERTY_KEY = "key";
    private String key;

    public static final String JSON_PROPERTY_KEY_SECRET = "keySecret";
    private String keySecret;

    public static final String JSON_PROPERTY_CA_FILE = "caFile";
    private String caFile;

    public static final String JSON_PROPERTY_CA_CERTIFICATE = "caCertificate";
    // Jackson writes a byte array as a Base64 string and reads it back the same way. The array is
    // stored and returned by reference, so a caller that changes it afterwards also changes this
    // request.
    private byte[] caCertificate;

    public static final String JSON_PROPERTY_CA_PATH = "caPath";
    private String caPath;

    public static final String JSON_PROPERTY_URI_TYPE = "uriType";
    // Unlike keyType, this has no initial value and stays null until set. The Nonnull mark on its
    // getter is not checked anywhere in this class.
    private S3UriType uriType;

    public static final String JSON_PROPERTY_UPLOAD_CHUNK_SIZE = "uploadChunkSize";
    // This default stays in place until a caller or JSON input sets another value. Because the
    // getter uses the NON_NULL fallback, only an explicit null removes the property from the JSON
    // output.
    private Long uploadChunkSize = 5242880L;

    public static final String JSON_PROPERTY_IS_TLS_VERIFICATION_REQUIRED = "isTlsVerificationRequired";
    // Defaults to false, so the property appears in JSON as false rather than being left out,
    // unless it is set to null.
    private Boolean isTlsVerificationRequired = false;

    public static final String JSON_PROPERTY_KMS_KEY_ID = "kmsKeyId";
    private String kmsKeyId;

    public static final String JSON_PROPERTY_SSE_CUSTOMER_KEY = "sseCustomerKey";
    private String sseCustomerKey;

    public static final String JSON_PROPERTY_BUCKET_SIZE = "bucketSize";
    // Defaults to -1, which is written to JSON like any other number. Setting null drops the
    // property from the output.
    private Long bucketSize = -1L;

    // Jackson calls this no-argument constructor and then the setters, so every field keeps its
    // initializer value unless the JSON names it.
    public S3StorageRequest() {
    }

    // Assigns the field and returns this, so calls chain, as in new
    // S3StorageRequest().bucket(b).region(r). Every property below has a fluent method with the
    // same shape.
    public S3StorageRequest bucket(String bucket) {
        this.bucket = bucket;
        return this;
    }

    /**
     * Get bucket
     *
     * @return bucket
     **/
    @Nonnull
    @JsonProperty(JSON_PROPERTY_BUCKET)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public String getBucket() {
        return bucket;
    }


    // ALWAYS overrides the class-level NON_NULL rule, so a null bucket is written as "bucket":
    // null instead of being left out. endpoint, region, keyType, key, keySecret and uriType are
    // annotated the same way.
    @JsonProperty(JSON_PROPERTY_BUCKET)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setBucket(String bucket) {
        this.bucket = bucket;
    }


    public S3StorageRequest endpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    /**
     * Get endpoint
     *
     * @return endpoint
     **/
    @Nonnull
    @JsonProperty(JSON_PROPERTY_ENDPOINT)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public String getEndpoint() {
        return endpoint;
    }


    @JsonProperty(JSON_PROPERTY_ENDPOINT)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }


    public S3StorageRequest region(String region) {
        this.region = region;
        return this;
    }

    /**
     * Get region
     *
     * @return region
     **/
    @Nonnull
    @JsonProperty(JSON_PROPERTY_REGION)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public String getRegion() {
        return region;
    }


    @JsonProperty(JSON_PROPERTY_REGION)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setRegion(String region) {
        this.region = region;
    }


    public S3StorageRequest keyType(S3KeyType keyType) {
        this.keyType = keyType;
        return this;
    }

    /**
     * Get keyType
     *
     * @return keyType
     **/
    @Nonnull
    @JsonProperty(JSON_PROPERTY_KEY_TYPE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public S3KeyType getKeyType() {
        return keyType;
    }


    @JsonProperty(JSON_PROPERTY_KEY_TYPE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setKeyType(S3KeyType keyType) {
        this.keyType = keyType;
    }


    public S3StorageRequest key(String key) {
        this.key = key;
        return this;
    }

    /**
     * Get key
     *
     * @return key
     **/
    @Nonnull
    @JsonProperty(JSON_PROPERTY_KEY)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public String getKey() {
        return key;
    }


    @JsonProperty(JSON_PROPERTY_KEY)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setKey(String key) {
        this.key = key;
    }


    public S3StorageRequest keySecret(String keySecret) {
        this.keySecret = keySecret;
        return this;
    }

    /**
     * Get keySecret
     *
     * @return keySecret
     **/
    @Nonnull
    @JsonProperty(JSON_PROPERTY_KEY_SECRET)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public String getKeySecret() {
        // Returns the secret unmasked, and Jackson serializes through this getter, so the JSON
        // output carries the real value. Only toString hides it.
        return keySecret;
    }

    @JsonProperty(JSON_PROPERTY_KEY_SECRET)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setKeySecret(String keySecret) {
        this.keySecret = keySecret;
    }


    public S3StorageRequest caFile(String caFile) {
        this.caFile = caFile;
        return this;
    }

    /**
     * Get caFile
     *
     * @return caFile
     **/
    @Nullable
    @JsonProperty(JSON_PROPERTY_CA_FILE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public String getCaFile() {
        return caFile;
    }


    // USE_DEFAULTS defers to the class-level NON_NULL rule, so a null caFile is left out of the
    // JSON. caCertificate, caPath, uploadChunkSize, isTlsVerificationRequired, kmsKeyId,
    // sseCustomerKey and bucketSize follow the same rule.
    @JsonProperty(JSON_PROPERTY_CA_FILE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setCaFile(String caFile) {
        this.caFile = caFile;
    }


    public S3StorageRequest caCertificate(byte[] caCertificate) {
        this.caCertificate = caCertificate;
        return this;
    }

    /**
     * Get caCertificate
     *
     * @return caCertificate
     **/
    @Nullable
    @JsonProperty(JSON_PROPERTY_CA_CERTIFICATE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public byte[] getCaCertificate() {
        // Returns the array held in the field itself, not a copy.
        return caCertificate;
    }


    @JsonProperty(JSON_PROPERTY_CA_CERTIFICATE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setCaCertificate(byte[] caCertificate) {
        this.caCertificate = caCertificate;
    }


    public S3StorageRequest caPath(String caPath) {
        this.caPath = caPath;
        return this;
    }

    /**
     * Get caPath
     *
     * @return caPath
     **/
    @Nullable
    @JsonProperty(JSON_PROPERTY_CA_PATH)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public String getCaPath() {
        return caPath;
    }


    @JsonProperty(JSON_PROPERTY_CA_PATH)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setCaPath(String caPath) {
        this.caPath = caPath;
    }


    public S3StorageRequest uriType(S3UriType uriType) {
        this.uriType = uriType;
        return this;
    }

    /**
     * Get uriType
     *
     * @return uriType
     **/
    @Nonnull
    @JsonProperty(JSON_PROPERTY_URI_TYPE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public S3UriType getUriType() {
        return uriType;
    }


    @JsonProperty(JSON_PROPERTY_URI_TYPE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setUriType(S3UriType uriType) {
        this.uriType = uriType;
    }


    public S3StorageRequest uploadChunkSize(Long uploadChunkSize) {
        this.uploadChunkSize = uploadChunkSize;
        return this;
    }

    /**
     * Get uploadChunkSize
     *
     * @return uploadChunkSize
     **/
    @Nullable
    @JsonProperty(JSON_PROPERTY_UPLOAD_CHUNK_SIZE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public Long getUploadChunkSize() {
        return uploadChunkSize;
    }


    @JsonProperty(JSON_PROPERTY_UPLOAD_CHUNK_SIZE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setUploadChunkSize(Long uploadChunkSize) {
        this.uploadChunkSize = uploadChunkSize;
    }


    // Accepts null, after which getIsTlsVerificationRequired returns null. Code that unboxes the
    // result to a boolean must handle that case.
    public S3StorageRequest isTlsVerificationRequired(Boolean isTlsVerificationRequired) {
        this.isTlsVerificationRequired = isTlsVerificationRequired;
        return this;
    }

    /**
     * Get isTlsVerificationRequired
     *
     * @return isTlsVerificationRequired
     **/
    @Nullable
    @JsonProperty(JSON_PROPERTY_IS_TLS_VERIFICATION_REQUIRED)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public Boolean getIsTlsVerificationRequired() {
        return isTlsVerificationRequired;
    }


    @JsonProperty(JSON_PROPERTY_IS_TLS_VERIFICATION_REQUIRED)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setIsTlsVerificationRequired(Boolean isTlsVerificationRequired) {
        this.isTlsVerificationRequired = isTlsVerificationRequired;
    }


    public S3StorageRequest kmsKeyId(String kmsKeyId) {
        this.kmsKeyId = kmsKeyId;
        return this;
    }

    /**
     * Get kmsKeyId
     *
     * @return kmsKeyId
     **/
    @Nullable
    @JsonProperty(JSON_PROPERTY_KMS_KEY_ID)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public String getKmsKeyId() {
        return kmsKeyId;
    }


    @JsonProperty(JSON_PROPERTY_KMS_KEY_ID)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setKmsKeyId(String kmsKeyId) {
        this.kmsKeyId = kmsKeyId;
    }


    public S3StorageRequest sseCustomerKey(String sseCustomerKey) {
        this.sseCustomerKey = sseCustomerKey;
        return this;
    }

    /**
     * Get sseCustomerKey
     *
     * @return sseCustomerKey
     **/
    @Nullable
    @JsonProperty(JSON_PROPERTY_SSE_CUSTOMER_KEY)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public String getSseCustomerKey() {
        // Returned and serialized unmasked, the same as key and keySecret.
        return sseCustomerKey;
    }


    @JsonProperty(JSON_PROPERTY_SSE_CUSTOMER_KEY)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setSseCustomerKey(String sseCustomerKey) {
        this.sseCustomerKey = sseCustomerKey;
    }

    public S3StorageRequest bucketSize(Long bucketSize) {
        this.bucketSize = bucketSize;
        return this;
    }

    /**
     * Get bucketSize
     *
     * @return bucketSize
     **/
    @Nullable
    @JsonProperty(JSON_PROPERTY_BUCKET_SIZE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public Long getBucketSize() {
        return bucketSize;
    }


    @JsonProperty(JSON_PROPERTY_BUCKET_SIZE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setBucketSize(Long bucketSize) {
        this.bucketSize = bucketSize;
    }


    @Override
    public boolean equals(Object o) {
        // The identity check comes first, so comparing an object with itself skips all the field
        // comparisons.
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals
        // an instance of this class, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        S3StorageRequest s3StorageRequest = (S3StorageRequest) o;
        // Objects.equals treats two nulls as equal. The certificate uses Arrays.equals so that two
        // distinct arrays with the same bytes match, where Objects.equals would compare
        // references. For example, two requests each given new byte[]{1, 2} are equal.
        return Objects.equals(this.bucket, s3StorageRequest.bucket) &&
                Objects.equals(this.endpoint, s3StorageRequest.endpoint) &&
                Objects.equals(this.region, s3StorageRequest.region) &&
                Objects.equals(this.keyType, s3StorageRequest.keyType) &&
                Objects.equals(this.key, s3StorageRequest.key) &&
                Objects.equals(this.keySecret, s3StorageRequest.keySecret) &&
                Objects.equals(this.caFile, s3StorageRequest.caFile) &&
                Arrays.equals(this.caCertificate, s3StorageRequest.caCertificate) &&
                Objects.equals(this.caPath, s3StorageRequest.caPath) &&
                Objects.equals(this.uriType, s3StorageRequest.uriType) &&
                Objects.equals(this.uploadChunkSize, s3StorageRequest.uploadChunkSize) &&
                Objects.equals(this.isTlsVerificationRequired, s3StorageRequest.isTlsVerificationRequired) &&
                Objects.equals(this.kmsKeyId, s3StorageRequest.kmsKeyId) &&
                Objects.equals(this.sseCustomerKey, s3StorageRequest.sseCustomerKey) &&
                Objects.equals(this.bucketSize, s3StorageRequest.bucketSize);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode hashes the certificate by content to match Arrays.equals in equals.
        // Passing the array itself would give equal requests different hash codes.
        return Objects.hash(bucket, endpoint, region, keyType, key, keySecret, caFile, Arrays.hashCode(caCertificate), caPath, uriType, uploadChunkSize, isTlsVerificationRequired, kmsKeyId, sseCustomerKey, bucketSize);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class S3StorageRequest {\n");
        sb.append("    bucket: ").append(toIndentedString(bucket)).append("\n");
        sb.append("    endpoint: ").append(toIndentedString(endpoint)).append("\n");
        sb.append("    region: ").append(toIndentedString(region)).append("\n");
        sb.append("    keyType: ").append(toIndentedString(keyType)).append("\n");
        // key, keySecret and sseCustomerKey are printed as a single asterisk whatever they hold,
        // including null. The output therefore does not show whether they are set.
        sb.append("    key: ").append("*").append("\n");
        sb.append("    keySecret: ").append("*").append("\n");
        sb.append("    caFile: ").append(toIndentedString(caFile)).append("\n");
        // toIndentedString calls toString on the array, which yields the array type and identity
        // hash rather than the certificate bytes.
        sb.append("    caCertificate: ").append(toIndentedString(caCertificate)).append("\n");
        sb.append("    caPath: ").append(toIndentedString(caPath)).append("\n");
        sb.append("    uriType: ").append(toIndentedString(uriType)).append("\n");
        sb.append("    uploadChunkSize: ").append(toIndentedString(uploadChunkSize)).append("\n");
        sb.append("    isTlsVerificationRequired: ").append(toIndentedString(isTlsVerificationRequired)).append("\n");
        sb.append("    kmsKeyId: ").append(toIndentedString(kmsKeyId)).append("\n");
        sb.append("    sseCustomerKey: ").append("*").append("\n");
        sb.append("    bucketSize: ").append(toIndentedString(bucketSize)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Returns the text null here, because the next line calls toString on o.
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four spaces so that a multi-line value lines up
        // under its field. For example, "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }

}
