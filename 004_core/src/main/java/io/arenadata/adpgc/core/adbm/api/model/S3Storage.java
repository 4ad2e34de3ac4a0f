/*
 * Describes an S3 storage location and its client settings: bucket, endpoint, region, key and URI
 * styles, an optional CA file name, a TLS verification flag and an upload chunk size. Values are
 * set through the seven-argument constructor, the JavaBean setters, or the chaining methods that
 * return this. Jackson maps each property by the name on its getter and skips nulls when writing.
 * When Bean Validation runs, it requires every property except caFile and keeps uploadChunkSize
 * between 64 KiB and 1 TiB. equals, hashCode and toString all cover the same eight fields.
 */
package io.arenadata.adpgc.core.adbm.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.Valid;
import jakarta.validation.constraints.Max;
import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotNull;

import java.util.Objects;

/**
* S3 storage options
*/


@Schema(name = "S3Storage", description = "S3 storage options")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class S3Storage {


  private String bucket;

  private String endpoint;

  private String region;

  private S3StorageKeyType keyType;

  private S3StorageUriType uriType;

  private String caFile;

  private Boolean isTlsVerificationRequired = false;

  /**
   * Defaults to 5242880 bytes, which is 5 × 1024 × 1024, or 5 MiB. This sits inside the 65536 to
   * 1099511627776 range declared on the getter.
   */
  private Long uploadChunkSize = 5242880L;

  /**
   * Leaves the required strings and enums null, while the TLS flag and chunk size keep their field
   * defaults of false and 5242880.
   */
  public S3Storage() {
  }

  /**
   * caFile is not a parameter and stays null. Passing null for the flag or the chunk size
   * overrides the field defaults and makes validation of that property fail.
   */
  public S3Storage(String bucket, String endpoint, String region, S3StorageKeyType keyType, S3StorageUriType uriType, Boolean isTlsVerificationRequired, Long uploadChunkSize) {
    this.bucket = bucket;
    this.endpoint = endpoint;
    this.region = region;
    this.keyType = keyType;
    this.uriType = uriType;
    this.isTlsVerificationRequired = isTlsVerificationRequired;
    this.uploadChunkSize = uploadChunkSize;
  }

  /**
   * Each fluent method assigns its field and returns this, so several can be chained on one
   * instance. They mutate the object rather than copying it.
   */
  public S3Storage bucket(String bucket) {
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

  public S3Storage endpoint(String endpoint) {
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

  public S3Storage region(String region) {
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

  public S3Storage keyType(S3StorageKeyType keyType) {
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

  public S3Storage uriType(S3StorageUriType uriType) {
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

  public S3Storage caFile(String caFile) {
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

  public S3Storage isTlsVerificationRequired(Boolean isTlsVerificationRequired) {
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

  public S3Storage uploadChunkSize(Long uploadChunkSize) {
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

  public void setUploadChunkSize(Long uploadChunkSize) {
    this.uploadChunkSize = uploadChunkSize;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass() means a subclass instance never counts as equal here, whatever its
    // field values.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    S3Storage s3Storage = (S3Storage) o;
    return Objects.equals(this.bucket, s3Storage.bucket) &&
        Objects.equals(this.endpoint, s3Storage.endpoint) &&
        Objects.equals(this.region, s3Storage.region) &&
        Objects.equals(this.keyType, s3Storage.keyType) &&
        Objects.equals(this.uriType, s3Storage.uriType) &&
        Objects.equals(this.caFile, s3Storage.caFile) &&
        Objects.equals(this.isTlsVerificationRequired, s3Storage.isTlsVerificationRequired) &&
        Objects.equals(this.uploadChunkSize, s3Storage.uploadChunkSize);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the eight fields that equals compares, which keeps hash codes consistent with
    // equality for use in sets and map keys.
    return Objects.hash(bucket, endpoint, region, keyType, uriType, caFile, isTlsVerificationRequired, uploadChunkSize);
  }


  @Override
  public String toString() {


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
    // Shifts the continuation lines of a nested multi-line value by four spaces, so "x\ny" becomes
    // "x\n    y". A null prints as the word null.
    return o.toString().replace("\n", "\n    ");
  }

}
