/*
 * Describes an S3-style object storage target as a Jackson-mapped bean: callers chain the methods
 * that return this, and Jackson uses the get/set pairs named by the JSON_PROPERTY constants. Every
 * getter keeps the class-level NON_NULL rule, so any field that is null is left out of the JSON.
 * Four fields start with non-null defaults (keyType, isTlsVerificationRequired, uploadChunkSize
 * and bucketSize), so they appear in output and survive deserialization of a body that omits them.
 * equals, hashCode and toString each cover all ten fields in the same order.
 */
package io.arenadata.adpgc.adbm.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Objects;

import javax.annotation.Nullable;

@JsonPropertyOrder({
  // Sets the key order of serialized output; properties missing from this list are written after
  // these ten.
  S3Storage.JSON_PROPERTY_BUCKET,
  S3Storage.JSON_PROPERTY_ENDPOINT,
  S3Storage.JSON_PROPERTY_REGION,
  S3Storage.JSON_PROPERTY_KEY_TYPE,
  S3Storage.JSON_PROPERTY_URI_TYPE,
  S3Storage.JSON_PROPERTY_CA_FILE,
  S3Storage.JSON_PROPERTY_IS_TLS_VERIFICATION_REQUIRED,
  S3Storage.JSON_PROPERTY_UPLOAD_CHUNK_SIZE,
  S3Storage.JSON_PROPERTY_BUCKET_SIZE,
  S3Storage.JSON_PROPERTY_SERVER_SIDE_ENCRYPTION_TYPE
})
@JsonInclude(JsonInclude.Include.NON_NULL)
public class S3Storage {
  public static final String JSON_PROPERTY_BUCKET = "bucket";
  private String bucket;

  public static final String JSON_PROPERTY_ENDPOINT = "endpoint";
  private String endpoint;

  public static final String JSON_PROPERTY_REGION = "region";
  private String region;

  public static final String JSON_PROPERTY_KEY_TYPE = "keyType";
  // Defaults to SHARED, so a storage built in code or read from JSON without keyType still reports
  // SHARED; only an explicit null clears it and drops the key from output.
  private S3KeyType keyType = S3KeyType.SHARED;

  public static final String JSON_PROPERTY_URI_TYPE = "uriType";
  // Has no default, so uriType stays null and absent from JSON until set, and callers of
  // getUriType have to allow for null.
  private S3UriType uriType;

  public static final String JSON_PROPERTY_CA_FILE = "caFile";
  private String caFile;

  public static final String JSON_PROPERTY_IS_TLS_VERIFICATION_REQUIRED = "isTlsVerificationRequired";
  // Defaults to true, so verification stays on unless a caller or the JSON sets false; a JSON null
  // gives null, which equals treats as different from both true and false.
  private Boolean isTlsVerificationRequired = true;

  public static final String JSON_PROPERTY_UPLOAD_CHUNK_SIZE = "uploadChunkSize";
  // Default of 5242880, which is 5 × 1024 × 1024, kept whenever uploadChunkSize is absent from
  // input; the setters accept any Long, including zero, negatives or null, without checks.
  private Long uploadChunkSize = 5242880L;

  public static final String JSON_PROPERTY_BUCKET_SIZE = "bucketSize";
  // Starts at -1 rather than null, so bucketSize is serialized as -1 by default; nothing in this
  // class interprets the value.
  private Long bucketSize = -1L;

  public static final String JSON_PROPERTY_SERVER_SIDE_ENCRYPTION_TYPE = "serverSideEncryptionType";
  // Null by default, hence omitted from JSON until set.
  private ServerSideEncryptionType serverSideEncryptionType;

  // Each chained method assigns and returns this, so a storage can be built as new
  // S3Storage().bucket("b").region("r") in one expression; none of them validates its argument.
  public S3Storage bucket(String bucket) {
    this.bucket = bucket;
    return this;
  }

  /**
   * Бакет
   * @return bucket
  */
  @Nullable
  @JsonProperty(JSON_PROPERTY_BUCKET)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getBucket() {
    return bucket;
  }

  // Jackson calls this only for a present bucket key; an absent key leaves the field null, and a
  // JSON null gives the same result.
  @JsonProperty(JSON_PROPERTY_BUCKET)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setBucket(String bucket) {
    this.bucket = bucket;
  }

  public S3Storage endpoint(String endpoint) {
    this.endpoint = endpoint;
    return this;
  }

  /**
   * Get endpoint
   * @return endpoint
  */
  @Nullable
  @JsonProperty(JSON_PROPERTY_ENDPOINT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getEndpoint() {
    return endpoint;
  }

  @JsonProperty(JSON_PROPERTY_ENDPOINT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setEndpoint(String endpoint) {
    this.endpoint = endpoint;
  }

  public S3Storage region(String region) {
    this.region = region;
    return this;
  }


  /**
   * Get region
   * @return region
  */
  @Nullable
  @JsonProperty(JSON_PROPERTY_REGION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getRegion() {
    return region;
  }

  @JsonProperty(JSON_PROPERTY_REGION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setRegion(String region) {
    this.region = region;
  }

  // Passing null here replaces the SHARED default with null, and equals then treats the object as
  // different from one left at its default.
  public S3Storage keyType(S3KeyType keyType) {
    this.keyType = keyType;
    return this;
  }


  /**
   * Get keyType
   * @return keyType
  */
  @Nullable
  @JsonProperty(JSON_PROPERTY_KEY_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public S3KeyType getKeyType() {
    return keyType;
  }

  @JsonProperty(JSON_PROPERTY_KEY_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setKeyType(S3KeyType keyType) {
    this.keyType = keyType;
  }

  public S3Storage uriType(S3UriType uriType) {
    this.uriType = uriType;
    return this;
  }

  /**
   * Get uriType
   * @return uriType
  */
  @Nullable
  @JsonProperty(JSON_PROPERTY_URI_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public S3UriType getUriType() {
    return uriType;
  }

  @JsonProperty(JSON_PROPERTY_URI_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setUriType(S3UriType uriType) {
    this.uriType = uriType;
  }

  public S3Storage caFile(String caFile) {
    this.caFile = caFile;
    return this;
  }


  /**
   * Get caFile
   * @return caFile
  */
  @Nullable
  @JsonProperty(JSON_PROPERTY_CA_FILE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getCaFile() {
    return caFile;
  }

  @JsonProperty(JSON_PROPERTY_CA_FILE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setCaFile(String caFile) {
    this.caFile = caFile;
  }

  public S3Storage isTlsVerificationRequired(Boolean isTlsVerificationRequired) {
    this.isTlsVerificationRequired = isTlsVerificationRequired;
    return this;
  }


  /**
   * Get isTlsVerificationRequired
   * @return isTlsVerificationRequired
  */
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

  // Overrides the default chunk size; for example uploadChunkSize(10485760L) serializes as
  // "uploadChunkSize": 10485760.
  public S3Storage uploadChunkSize(Long uploadChunkSize) {
    this.uploadChunkSize = uploadChunkSize;
    return this;
  }


  /**
   * Get uploadChunkSize
   * @return uploadChunkSize
  */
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

  // Replaces the -1 default; setting null removes bucketSize from the output entirely because of
  // the NON_NULL rule.
  public S3Storage bucketSize(Long bucketSize) {
    this.bucketSize = bucketSize;
    return this;
  }


  /**
   * Get bucketSize
   * @return bucketSize
  */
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

  public S3Storage serverSideEncryptionType(ServerSideEncryptionType serverSideEncryptionType) {
    this.serverSideEncryptionType = serverSideEncryptionType;
    return this;
  }


  /**
   * Get serverSideEncryptionType
   * @return serverSideEncryptionType
  */
  @Nullable
  @JsonProperty(JSON_PROPERTY_SERVER_SIDE_ENCRYPTION_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ServerSideEncryptionType getServerSideEncryptionType() {
    return serverSideEncryptionType;
  }

  @JsonProperty(JSON_PROPERTY_SERVER_SIDE_ENCRYPTION_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setServerSideEncryptionType(ServerSideEncryptionType serverSideEncryptionType) {
    this.serverSideEncryptionType = serverSideEncryptionType;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Matching on the exact class means subclass instances never compare equal to a plain
    // S3Storage.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    S3Storage s3Storage = (S3Storage) o;
    // Compares all ten fields with Objects.equals, so two storages built with defaults and the
    // same bucket are equal, while one that differs only in a defaulted field is not.
    return Objects.equals(this.bucket, s3Storage.bucket) &&
        Objects.equals(this.endpoint, s3Storage.endpoint) &&
        Objects.equals(this.region, s3Storage.region) &&
        Objects.equals(this.keyType, s3Storage.keyType) &&
        Objects.equals(this.uriType, s3Storage.uriType) &&
        Objects.equals(this.caFile, s3Storage.caFile) &&
        Objects.equals(this.isTlsVerificationRequired, s3Storage.isTlsVerificationRequired) &&
        Objects.equals(this.uploadChunkSize, s3Storage.uploadChunkSize) &&
        Objects.equals(this.bucketSize, s3Storage.bucketSize) &&
        Objects.equals(this.serverSideEncryptionType, s3Storage.serverSideEncryptionType);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields in the same order that equals uses, keeping equal objects on equal
    // hashes; a new field belongs in both methods.
    return Objects.hash(bucket, endpoint, region, keyType, uriType, caFile, isTlsVerificationRequired, uploadChunkSize, bucketSize, serverSideEncryptionType);
  }

  @Override
  public String toString() {
    // Builds one line per field in declaration order, for example "    bucketSize: -1" for the
    // default value.
    StringBuilder sb = new StringBuilder();
    sb.append("class S3Storage {\n");
    sb.append("    bucket: ").append(toIndentedString(bucket)).append("\n");
    sb.append("    endpoint: ").append(toIndentedString(endpoint)).append("\n");
    sb.append("    region: ").append(toIndentedString(region)).append("\n");
    sb.append("    keyType: ").append(toIndentedString(keyType)).append("\n");
    sb.append("    uriType: ").append(toIndentedString(uriType)).append("\n");
    sb.append("    caFile: ").append(toIndentedString(caFile)).append("\n");
    sb.append("    isTlsVerificationRequired: ").append(toIndentedString(isTlsVerificationRequired)).append("\n");
    sb.append("    uploadChunkSize: ").append(toIndentedString(uploadChunkSize)).append("\n");
    sb.append("    bucketSize: ").append(toIndentedString(bucketSize)).append("\n");
    sb.append("    serverSideEncryptionType: ").append(toIndentedString(serverSideEncryptionType)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Renders null fields as the text null, so unset properties such as uriType still get a line.
    if (o == null) {
      return "null";
    }
    // Shifts continuation lines of a multi-line value right by four spaces so they line up under
    // the field name; single-line values pass through unchanged.
    return o.toString().replace("\n", "\n    ");
  }

}
