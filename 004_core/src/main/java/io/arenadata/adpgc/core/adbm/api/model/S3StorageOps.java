/*
 * Carries every field of S3Storage plus six optional ones: a CA certificate as raw bytes, an
 * access key and its secret, a KMS key id, a server-side customer encryption key, and a bucket
 * size limit. The seven-argument constructor covers only the required fields. The rest are set
 * through fluent methods that return this, or through JavaBean setters, which Jackson also uses
 * when reading. Nulls are left out when writing. Only the seven fields shared with S3Storage other
 * than caFile carry @NotNull. equals and hashCode compare the certificate by content rather than
 * by array identity.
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
* S3 storage options
*/


@Schema(name = "S3StorageOps", description = "S3 storage options")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class S3StorageOps {


  /**
   * Holds the certificate contents, unlike caFile, which holds only a name. Jackson writes a byte
   * array as a Base64 string in JSON and decodes one back on input.
   */
  private byte[] caCertificate;

  private String key;

  private String keySecret;

  private String kmsKeyId;

  private String sseCustomerKey;

  /**
   * Starts at -1 rather than null, so the NON_NULL rule still writes the property as -1 when it
   * was never set. No range constraint applies to it.
   */
  private Long bucketSize = -1L;

  private String bucket;

  private String endpoint;

  private String region;

  private S3StorageKeyType keyType;

  private S3StorageUriType uriType;

  private String caFile;

  private Boolean isTlsVerificationRequired = false;

  /**
   * Defaults to 5242880 bytes (5 × 1024 × 1024 = 5 MiB), within the 65536 to 1099511627776 range
   * declared on the getter.
   */
  private Long uploadChunkSize = 5242880L;

  /**
   * Leaves the required strings and enums null. The TLS flag, chunk size and bucket size keep
   * their field defaults.
   */
  public S3StorageOps() {
  }

  /**
   * The six optional fields and caFile are not parameters: the strings and certificate stay null
   * and bucketSize keeps -1. Passing null for the flag or the chunk size overrides their defaults
   * and fails validation.
   */
  public S3StorageOps(String bucket, String endpoint, String region, S3StorageKeyType keyType, S3StorageUriType uriType, Boolean isTlsVerificationRequired, Long uploadChunkSize) {
    this.bucket = bucket;
    this.endpoint = endpoint;
    this.region = region;
    this.keyType = keyType;
    this.uriType = uriType;
    this.isTlsVerificationRequired = isTlsVerificationRequired;
    this.uploadChunkSize = uploadChunkSize;
  }

  public S3StorageOps caCertificate(byte[] caCertificate) {
    this.caCertificate = caCertificate;
    return this;
  }

  /**
   * SSL certificate contents
   * @return caCertificate
   */
  
  @Schema(name = "caCertificate", description = "SSL certificate contents", requiredMode = Schema.RequiredMode.NOT_REQUIRED)
      @JsonProperty("caCertificate")
  public byte[] getCaCertificate() {
    return caCertificate;
  }

  /**
   * Stores the caller's array reference directly. Later writes to that array by the caller
   * therefore change what this object returns and alter the results of equals and hashCode.
   */
  public void setCaCertificate(byte[] caCertificate) {
    this.caCertificate = caCertificate;
  }

  public S3StorageOps key(String key) {
    this.key = key;
    return this;
  }

  /**
   * S3 repository access key
   * @return key
   */
  
  @Schema(name = "key", description = "S3 repository access key", requiredMode = Schema.RequiredMode.NOT_REQUIRED)
      @JsonProperty("key")
  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public S3StorageOps keySecret(String keySecret) {
    this.keySecret = keySecret;
    return this;
  }

  /**
   * S3 repository secret access key
   * @return keySecret
   */
  
  @Schema(name = "keySecret", description = "S3 repository secret access key", requiredMode = Schema.RequiredMode.NOT_REQUIRED)
      @JsonProperty("keySecret")
  public String getKeySecret() {
    return keySecret;
  }

  public void setKeySecret(String keySecret) {
    this.keySecret = keySecret;
  }

  public S3StorageOps kmsKeyId(String kmsKeyId) {
    this.kmsKeyId = kmsKeyId;
    return this;
  }

  /**
   * Enable S3 server-side encryption using the specified AWS key management service key
   * @return kmsKeyId
   */
  
  @Schema(name = "kmsKeyId", description = "Enable S3 server-side encryption using the specified AWS key management service key", requiredMode = Schema.RequiredMode.NOT_REQUIRED)
      @JsonProperty("kmsKeyId")
  public String getKmsKeyId() {
    return kmsKeyId;
  }

  public void setKmsKeyId(String kmsKeyId) {
    this.kmsKeyId = kmsKeyId;
  }

  public S3StorageOps sseCustomerKey(String sseCustomerKey) {
    this.sseCustomerKey = sseCustomerKey;
    return this;
  }

  /**
   * Enable S3 server-side encryption using the specified customer key.
   * @return sseCustomerKey
   */
  
  @Schema(name = "sseCustomerKey", description = "Enable S3 server-side encryption using the specified customer key.", requiredMode = Schema.RequiredMode.NOT_REQUIRED)
      @JsonProperty("sseCustomerKey")
  public String getSseCustomerKey() {
    return sseCustomerKey;
  }

  public void setSseCustomerKey(String sseCustomerKey) {
    this.sseCustomerKey = sseCustomerKey;
  }

  /**
   * Accepts any Long, including null. A null replaces the -1 default and causes the property to be
   * omitted from JSON output.
   */
  public S3StorageOps bucketSize(Long bucketSize) {
    this.bucketSize = bucketSize;
    return this;
  }

  /**
   * Bucket size limit (for checking status)
   * @return bucketSize
   */
  
  @Schema(name = "bucketSize", description = "Bucket size limit (for checking status)", requiredMode = Schema.RequiredMode.NOT_REQUIRED)
      @JsonProperty("bucketSize")
  public Long getBucketSize() {
    return bucketSize;
  }

  public void setBucketSize(Long bucketSize) {
    this.bucketSize = bucketSize;
  }

  public S3StorageOps bucket(String bucket) {
    this.bucket = bucket;
    return this;
  }

  /**
   * S3 storage bucket.
   * @return bucket
   */
  @NotNull 
  @Schema(name = "bucket", description = "S3 storage bucket.", requiredMode = Schema.RequiredMode.REQUIRED)
      @JsonProperty("bucket")
  public String getBucket() {
    return bucket;
  }

  public void setBucket(String bucket) {
    this.bucket = bucket;
  }

  public S3StorageOps endpoint(String endpoint) {
    this.endpoint = endpoint;
    return this;
  }

  /**
   * S3 storage endpoint.
   * @return endpoint
   */
  @NotNull 
  @Schema(name = "endpoint", description = "S3 storage endpoint.", requiredMode = Schema.RequiredMode.REQUIRED)
      @JsonProperty("endpoint")
  public String getEndpoint() {
    return endpoint;
  }

  public void setEndpoint(String endpoint) {
    this.endpoint = endpoint;
  }

  public S3StorageOps region(String region) {
    this.region = region;
    return this;
  }

  /**
   * S3 storage region.
   * @return region
   */
  @NotNull 
  @Schema(name = "region", description = "S3 storage region.", requiredMode = Schema.RequiredMode.REQUIRED)
      @JsonProperty("region")
  public String getRegion() {
    return region;
  }

  public void setRegion(String region) {
    this.region = region;
  }

  public S3StorageOps keyType(S3StorageKeyType keyType) {
    this.keyType = keyType;
    return this;
  }

  /**
   * Get keyType
   * @return keyType
   */
  @NotNull @Valid 
  @Schema(name = "keyType", requiredMode = Schema.RequiredMode.REQUIRED)
      @JsonProperty("keyType")
  public S3StorageKeyType getKeyType() {
    return keyType;
  }

  public void setKeyType(S3StorageKeyType keyType) {
    this.keyType = keyType;
  }

  public S3StorageOps uriType(S3StorageUriType uriType) {
    this.uriType = uriType;
    return this;
  }

  /**
   * Get uriType
   * @return uriType
   */
  @NotNull @Valid 
  @Schema(name = "uriType", requiredMode = Schema.RequiredMode.REQUIRED)
      @JsonProperty("uriType")
  public S3StorageUriType getUriType() {
    return uriType;
  }

  public void setUriType(S3StorageUriType uriType) {
    this.uriType = uriType;
  }

  public S3StorageOps caFile(String caFile) {
    this.caFile = caFile;
    return this;
  }

  /**
   * SSL certificate name.
   * @return caFile
   */
  
  @Schema(name = "caFile", description = "SSL certificate name.", requiredMode = Schema.RequiredMode.NOT_REQUIRED)
      @JsonProperty("caFile")
  public String getCaFile() {
    return caFile;
  }

  public void setCaFile(String caFile) {
    this.caFile = caFile;
  }

  public S3StorageOps isTlsVerificationRequired(Boolean isTlsVerificationRequired) {
    this.isTlsVerificationRequired = isTlsVerificationRequired;
    return this;
  }

  /**
   * Enable/disable verification of the S3 storage server TLS certificate.
   * @return isTlsVerificationRequired
   */
  @NotNull 
  @Schema(name = "isTlsVerificationRequired", description = "Enable/disable verification of the S3 storage server TLS certificate.", requiredMode = Schema.RequiredMode.REQUIRED)
      @JsonProperty("isTlsVerificationRequired")
  public Boolean getIsTlsVerificationRequired() {
    return isTlsVerificationRequired;
  }

  public void setIsTlsVerificationRequired(Boolean isTlsVerificationRequired) {
    this.isTlsVerificationRequired = isTlsVerificationRequired;
  }

  public S3StorageOps uploadChunkSize(Long uploadChunkSize) {
    this.uploadChunkSize = uploadChunkSize;
    return this;
  }

  /**
   * Upload chunk size, bytes (64KiB - 1TiB, default 5Mib).
   * minimum: 65536
   * maximum: 1099511627776
   * @return uploadChunkSize
   */
  @NotNull @Min(65536L) @Max(1099511627776L) 
  @Schema(name = "uploadChunkSize", example = "5242880", description = "Upload chunk size, bytes (64KiB - 1TiB, default 5Mib).", requiredMode = Schema.RequiredMode.REQUIRED)
      @JsonProperty("uploadChunkSize")
  public Long getUploadChunkSize() {
    return uploadChunkSize;
  }

  /**
   * No range check happens here. An out-of-range size such as 1024 is stored and only rejected
   * when a validator evaluates the constraints on the getter.
   */
  public void setUploadChunkSize(Long uploadChunkSize) {
    this.uploadChunkSize = uploadChunkSize;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass() means only exact S3StorageOps instances can be equal, so a subclass
    // with the same fields is not.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    S3StorageOps s3StorageOps = (S3StorageOps) o;
    // Arrays.equals compares the certificate bytes element by element, so two separately allocated
    // arrays with identical contents match, and two null arrays also match. Objects.equals would
    // match only the same array instance.
    return Arrays.equals(this.caCertificate, s3StorageOps.caCertificate) &&
        Objects.equals(this.key, s3StorageOps.key) &&
        Objects.equals(this.keySecret, s3StorageOps.keySecret) &&
        Objects.equals(this.kmsKeyId, s3StorageOps.kmsKeyId) &&
        Objects.equals(this.sseCustomerKey, s3StorageOps.sseCustomerKey) &&
        Objects.equals(this.bucketSize, s3StorageOps.bucketSize) &&
        Objects.equals(this.bucket, s3StorageOps.bucket) &&
        Objects.equals(this.endpoint, s3StorageOps.endpoint) &&
        Objects.equals(this.region, s3StorageOps.region) &&
        Objects.equals(this.keyType, s3StorageOps.keyType) &&
        Objects.equals(this.uriType, s3StorageOps.uriType) &&
        Objects.equals(this.caFile, s3StorageOps.caFile) &&
        Objects.equals(this.isTlsVerificationRequired, s3StorageOps.isTlsVerificationRequired) &&
        Objects.equals(this.uploadChunkSize, s3StorageOps.uploadChunkSize);
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode hashes the certificate contents to match the content comparison in equals.
    // Its int result is then boxed as the first element passed to Objects.hash.
    return Objects.hash(Arrays.hashCode(caCertificate), key, keySecret, kmsKeyId, sseCustomerKey, bucketSize, bucket, endpoint, region, keyType, uriType, caFile, isTlsVerificationRequired, uploadChunkSize);
  }


  @Override
  public String toString() {


    StringBuilder sb = new StringBuilder();
    sb.append("class S3StorageOps {\n");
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
    if (o == null) {
      return "null";
    }
    // Indents the continuation lines of multi-line values by four spaces, for example "p\nq"
    // becomes "p\n    q". A null value prints as the word null.
    return o.toString().replace("\n", "\n    ");
  }

}
