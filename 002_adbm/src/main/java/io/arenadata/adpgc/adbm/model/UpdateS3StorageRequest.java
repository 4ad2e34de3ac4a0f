/*
 * Carries the fields of a JSON request that updates an S3 storage configuration: bucket, endpoint,
 * credentials, CA settings, upload chunk size, TLS flag, server-side encryption keys and bucket
 * size. Values are set through chaining methods or plain setters, and Jackson reads and writes
 * them through the annotated getters and setters. Most fields are plain nullable values. kmsKeyId
 * and sseCustomerKey are wrapped in JsonNullable so that "never set" can be told apart from "set
 * to null". equals and hashCode compare by content, including the certificate bytes, and toString
 * masks the secret fields.
 */
package io.arenadata.adpgc.adbm.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Arrays;
import java.util.Objects;

import javax.annotation.Nullable;

import org.openapitools.jackson.nullable.JsonNullable;

/**
 * Serialized bodies list properties in this order, from bucket to bucketSize. The class-level
 * NON_NULL rule drops null-valued plain properties, and the USE_DEFAULTS on each getter and setter
 * defers to that rule instead of overriding it.
 */
@JsonPropertyOrder({
    UpdateS3StorageRequest.JSON_PROPERTY_BUCKET,
    UpdateS3StorageRequest.JSON_PROPERTY_ENDPOINT,
    UpdateS3StorageRequest.JSON_PROPERTY_REGION,
    UpdateS3StorageRequest.JSON_PROPERTY_KEY_TYPE,
    UpdateS3StorageRequest.JSON_PROPERTY_KEY,
    UpdateS3StorageRequest.JSON_PROPERTY_KEY_SECRET,
    UpdateS3StorageRequest.JSON_PROPERTY_CA_FILE,
    UpdateS3StorageRequest.JSON_PROPERTY_CA_CERTIFICATE,
    UpdateS3StorageRequest.JSON_PROPERTY_CA_PATH,
    UpdateS3StorageRequest.JSON_PROPERTY_URI_TYPE,
    UpdateS3StorageRequest.JSON_PROPERTY_UPLOAD_CHUNK_SIZE,
    UpdateS3StorageRequest.JSON_PROPERTY_IS_TLS_VERIFICATION_REQUIRED,
    UpdateS3StorageRequest.JSON_PROPERTY_KMS_KEY_ID,
    UpdateS3StorageRequest.JSON_PROPERTY_SSE_CUSTOMER_KEY,
    UpdateS3StorageRequest.JSON_PROPERTY_BUCKET_SIZE
})
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class UpdateS3StorageRequest {

  // Each JSON_PROPERTY_* constant is the wire name of the field declared right after it. The same
  // constant is used in that field's @JsonProperty annotations, so a wire key changes in one
  // place.
  public static final String JSON_PROPERTY_BUCKET = "bucket";
  private String bucket;

  public static final String JSON_PROPERTY_ENDPOINT = "endpoint";
  private String endpoint;

  public static final String JSON_PROPERTY_REGION = "region";
  private String region;

  public static final String JSON_PROPERTY_KEY_TYPE = "keyType";
  // keyType starts as SHARED, so a new instance carries SHARED rather than null. A body without a
  // keyType property leaves the default in place; an explicit null in JSON, or null passed to
  // keyType or setKeyType, clears it.
  private S3KeyType keyType = S3KeyType.SHARED;

  public static final String JSON_PROPERTY_KEY = "key";
  private String key;

  public static final String JSON_PROPERTY_KEY_SECRET = "keySecret";
  private String keySecret;

  public static final String JSON_PROPERTY_CA_FILE = "caFile";
  private String caFile;

  public static final String JSON_PROPERTY_CA_CERTIFICATE = "caCertificate";
  // Raw certificate bytes; Jackson writes a byte[] as a Base64 string by default.
  private byte[] caCertificate;

  public static final String JSON_PROPERTY_CA_PATH = "caPath";
  private String caPath;

  public static final String JSON_PROPERTY_URI_TYPE = "uriType";
  private S3UriType uriType;

  public static final String JSON_PROPERTY_UPLOAD_CHUNK_SIZE = "uploadChunkSize";
  private Long uploadChunkSize;

  public static final String JSON_PROPERTY_IS_TLS_VERIFICATION_REQUIRED = "isTlsVerificationRequired";
  private Boolean isTlsVerificationRequired;

  public static final String JSON_PROPERTY_KMS_KEY_ID = "kmsKeyId";
  // JsonNullable gives three states. The initial undefined state means the caller never set the
  // key; a present null means it was set to null; a present value is a real key ID.
  private JsonNullable<String> kmsKeyId = JsonNullable.undefined();

  public static final String JSON_PROPERTY_SSE_CUSTOMER_KEY = "sseCustomerKey";
  // sseCustomerKey uses the same three states as kmsKeyId and starts undefined.
  private JsonNullable<String> sseCustomerKey = JsonNullable.undefined();

  public static final String JSON_PROPERTY_BUCKET_SIZE = "bucketSize";
  private Long bucketSize;

  // Each chaining method stores its argument and returns this, e.g. new
  // UpdateS3StorageRequest().bucket("b").region("r"). No validation is applied, so null or empty
  // values are stored as given.
  public UpdateS3StorageRequest bucket(String bucket) {
    this.bucket = bucket;
    return this;
  }

   /**
   * Name of S3 bucket
   * @return bucket
  **/
  @Nullable
  @JsonProperty(JSON_PROPERTY_BUCKET)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getBucket() {
    return bucket;
  }

  /**
   * Name of S3 bucket
   */
  @JsonProperty(JSON_PROPERTY_BUCKET)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setBucket(String bucket) {
    this.bucket = bucket;
  }

  public UpdateS3StorageRequest endpoint(String endpoint) {
    this.endpoint = endpoint;
    return this;
  }

   /**
   * s3 endpoint
   * @return endpoint
  **/
  @Nullable
  @JsonProperty(JSON_PROPERTY_ENDPOINT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getEndpoint() {
    return endpoint;
  }

  /**
   * s3 endpoint
   */
  @JsonProperty(JSON_PROPERTY_ENDPOINT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setEndpoint(String endpoint) {
    this.endpoint = endpoint;
  }

  public UpdateS3StorageRequest region(String region) {
    this.region = region;
    return this;
  }

   /**
   * AWS region
   * @return region
  **/
  @Nullable
  @JsonProperty(JSON_PROPERTY_REGION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getRegion() {
    return region;
  }

  /**
   * AWS region
   */
  @JsonProperty(JSON_PROPERTY_REGION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setRegion(String region) {
    this.region = region;
  }

  public UpdateS3StorageRequest keyType(S3KeyType keyType) {
    this.keyType = keyType;
    return this;
  }

   /**
   * Type of key: SHARED - key/secret of singular service account, IAM - key/secret of role with assigned permissions to the object's object
   * @return keyType
  **/
  @Nullable
  @JsonProperty(JSON_PROPERTY_KEY_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public S3KeyType getKeyType() {
    return keyType;
  }

  /**
   * Type of key: SHARED - key/secret of singular service account, IAM - key/secret of role with assigned permissions to the object's object
   */
  @JsonProperty(JSON_PROPERTY_KEY_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setKeyType(S3KeyType keyType) {
    this.keyType = keyType;
  }

  public UpdateS3StorageRequest key(String key) {
    this.key = key;
    return this;
  }

   /**
   * key for access to S3 storage
   * @return key
  **/
  @Nullable
  @JsonProperty(JSON_PROPERTY_KEY)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getKey() {
    return key;
  }

  /**
   * key for access to S3 storage
   */
  @JsonProperty(JSON_PROPERTY_KEY)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setKey(String key) {
    this.key = key;
  }

  public UpdateS3StorageRequest keySecret(String keySecret) {
    this.keySecret = keySecret;
    return this;
  }

   /**
   * secret of S3 storage
   * @return keySecret
  **/
  @Nullable
  @JsonProperty(JSON_PROPERTY_KEY_SECRET)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getKeySecret() {
    return keySecret;
  }

  /**
   * secret of S3 storage
   */
  @JsonProperty(JSON_PROPERTY_KEY_SECRET)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setKeySecret(String keySecret) {
    this.keySecret = keySecret;
  }

  public UpdateS3StorageRequest caFile(String caFile) {
    this.caFile = caFile;
    return this;
  }

   /**
   * Absolute path to CA file in S3 server
   * @return caFile
  **/
  @Nullable
  @JsonProperty(JSON_PROPERTY_CA_FILE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getCaFile() {
    return caFile;
  }

  /**
   * Absolute path to CA file in S3 server
   */
  @JsonProperty(JSON_PROPERTY_CA_FILE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setCaFile(String caFile) {
    this.caFile = caFile;
  }

  public UpdateS3StorageRequest caCertificate(byte[] caCertificate) {
    this.caCertificate = caCertificate;
    return this;
  }

   /**
   * Certificate
   * @return caCertificate
  **/
  @Nullable
  @JsonProperty(JSON_PROPERTY_CA_CERTIFICATE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public byte[] getCaCertificate() {
    return caCertificate;
  }

  /**
   * Certificate
   */
  @JsonProperty(JSON_PROPERTY_CA_CERTIFICATE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setCaCertificate(byte[] caCertificate) {
    this.caCertificate = caCertificate;
  }

  public UpdateS3StorageRequest caPath(String caPath) {
    this.caPath = caPath;
    return this;
  }

   /**
   * path to catalog in S3 with CA file
   * @return caPath
  **/
  @Nullable
  @JsonProperty(JSON_PROPERTY_CA_PATH)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getCaPath() {
    return caPath;
  }

  /**
   * path to catalog in S3 with CA file
   */
  @JsonProperty(JSON_PROPERTY_CA_PATH)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setCaPath(String caPath) {
    this.caPath = caPath;
  }

  public UpdateS3StorageRequest uriType(S3UriType uriType) {
    this.uriType = uriType;
    return this;
  }

   /**
   * Type of uri (S3 uri) 
   * @return uriType
  **/
  @Nullable
  @JsonProperty(JSON_PROPERTY_URI_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public S3UriType getUriType() {
    return uriType;
  }

  /**
   * Type of uri (S3 uri) 
   */
  @JsonProperty(JSON_PROPERTY_URI_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setUriType(S3UriType uriType) {
    this.uriType = uriType;
  }

  public UpdateS3StorageRequest uploadChunkSize(Long uploadChunkSize) {
    this.uploadChunkSize = uploadChunkSize;
    return this;
  }

   /**
   * count of bytes in chunk
   * @return uploadChunkSize
  **/
  @Nullable
  @JsonProperty(JSON_PROPERTY_UPLOAD_CHUNK_SIZE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Long getUploadChunkSize() {
    return uploadChunkSize;
  }

  /**
   * count of bytes in chunk
   */
  @JsonProperty(JSON_PROPERTY_UPLOAD_CHUNK_SIZE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setUploadChunkSize(Long uploadChunkSize) {
    this.uploadChunkSize = uploadChunkSize;
  }

  public UpdateS3StorageRequest isTlsVerificationRequired(Boolean isTlsVerificationRequired) {
    this.isTlsVerificationRequired = isTlsVerificationRequired;
    return this;
  }

   /**
   * property for tls checking
   * @return isTlsVerificationRequired
  **/
  @Nullable
  @JsonProperty(JSON_PROPERTY_IS_TLS_VERIFICATION_REQUIRED)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Boolean getIsTlsVerificationRequired() {
    return isTlsVerificationRequired;
  }

  /**
   * property for tls checking
   */
  @JsonProperty(JSON_PROPERTY_IS_TLS_VERIFICATION_REQUIRED)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setIsTlsVerificationRequired(Boolean isTlsVerificationRequired) {
    this.isTlsVerificationRequired = isTlsVerificationRequired;
  }

  public UpdateS3StorageRequest kmsKeyId(String kmsKeyId) {
    // of() marks the value present even when the argument is null. Passing null therefore records
    // an explicit null instead of leaving the property undefined.
    this.kmsKeyId = JsonNullable.of(kmsKeyId);
    return this;
  }

   /**
   * Use kmsKeyId for SSE-KMS encryption
   * @return kmsKeyId
  **/

  @JsonIgnore
	@Nullable
	public String getKmsKeyId() {
	  // @JsonIgnore makes Jackson use getKmsKeyId_JsonNullable for this property instead.
	  // orElse(null) folds undefined and an explicit null into the same null result, so code that
	  // needs to tell them apart must read the JsonNullable getter.
	  return kmsKeyId.orElse(null);
  }

  // Exposes the wrapper itself, so serialization sees which of the three states the field is in.
  @JsonProperty(JSON_PROPERTY_KMS_KEY_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public JsonNullable<String> getKmsKeyId_JsonNullable() {
    return kmsKeyId;
  }

	// Jackson binds the incoming kmsKeyId property through this setter. Passing
	// JsonNullable.undefined() returns the field to the not-set state, which the String setter
	// cannot do.
	@JsonProperty(JSON_PROPERTY_KMS_KEY_ID)
  public void setKmsKeyId_JsonNullable(JsonNullable<String> kmsKeyId) {
    this.kmsKeyId = kmsKeyId;
  }

  // Behaves like kmsKeyId(String) without chaining; a null argument still becomes a present null.
  public void setKmsKeyId(String kmsKeyId) {
    this.kmsKeyId = JsonNullable.of(kmsKeyId);
  }


  public UpdateS3StorageRequest sseCustomerKey(String sseCustomerKey) {
    // As with kmsKeyId, of() turns even a null argument into a present value, marking the key as
    // explicitly set.
    this.sseCustomerKey = JsonNullable.of(sseCustomerKey);
    return this;
  }

   /**
   * Use sseCustomerKey for SSE-C encryption
   * @return sseCustomerKey
  **/

  @JsonIgnore
	@Nullable
	public String getSseCustomerKey() {
	  // @JsonIgnore routes serialization through getSseCustomerKey_JsonNullable. Undefined and an
	  // explicit null both read as null here.
	  return sseCustomerKey.orElse(null);
  }

  @JsonProperty(JSON_PROPERTY_SSE_CUSTOMER_KEY)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public JsonNullable<String> getSseCustomerKey_JsonNullable() {
    return sseCustomerKey;
  }

	// Jackson binds incoming sseCustomerKey values here, keeping the undefined or null distinction
	// the String setter loses.
	@JsonProperty(JSON_PROPERTY_SSE_CUSTOMER_KEY)
  public void setSseCustomerKey_JsonNullable(JsonNullable<String> sseCustomerKey) {
    this.sseCustomerKey = sseCustomerKey;
  }

  // A null argument is stored as a present null, not as undefined.
  public void setSseCustomerKey(String sseCustomerKey) {
    this.sseCustomerKey = JsonNullable.of(sseCustomerKey);
  }


  public UpdateS3StorageRequest bucketSize(Long bucketSize) {
    this.bucketSize = bucketSize;
    return this;
  }

   /**
   * Bucket size
   * @return bucketSize
  **/
  @Nullable
  @JsonProperty(JSON_PROPERTY_BUCKET_SIZE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Long getBucketSize() {
    return bucketSize;
  }

  /**
   * Bucket size
   */
  @JsonProperty(JSON_PROPERTY_BUCKET_SIZE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setBucketSize(Long bucketSize) {
    this.bucketSize = bucketSize;
  }


  // Compares every field by value. caCertificate goes through Arrays.equals because arrays
  // otherwise compare by identity. The two JsonNullable fields go through equalsNullable.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // getClass() is used instead of instanceof, so an instance of a subclass never equals an
    // instance of this class; this keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UpdateS3StorageRequest updateS3StorageRequest = (UpdateS3StorageRequest) o;
    return Objects.equals(this.bucket, updateS3StorageRequest.bucket) &&
        Objects.equals(this.endpoint, updateS3StorageRequest.endpoint) &&
        Objects.equals(this.region, updateS3StorageRequest.region) &&
        Objects.equals(this.keyType, updateS3StorageRequest.keyType) &&
        Objects.equals(this.key, updateS3StorageRequest.key) &&
        Objects.equals(this.keySecret, updateS3StorageRequest.keySecret) &&
        Objects.equals(this.caFile, updateS3StorageRequest.caFile) &&
        Arrays.equals(this.caCertificate, updateS3StorageRequest.caCertificate) &&
        Objects.equals(this.caPath, updateS3StorageRequest.caPath) &&
        Objects.equals(this.uriType, updateS3StorageRequest.uriType) &&
        Objects.equals(this.uploadChunkSize, updateS3StorageRequest.uploadChunkSize) &&
        Objects.equals(this.isTlsVerificationRequired, updateS3StorageRequest.isTlsVerificationRequired) &&
        equalsNullable(this.kmsKeyId, updateS3StorageRequest.kmsKeyId) &&
        equalsNullable(this.sseCustomerKey, updateS3StorageRequest.sseCustomerKey) &&
        Objects.equals(this.bucketSize, updateS3StorageRequest.bucketSize);
  }

  // Two wrappers are equal when they are the same reference, or when both are present with values
  // that Objects.deepEquals accepts. A present wrapper never equals an absent one, and deepEquals
  // compares array values by content.
  private static <T> boolean equalsNullable(JsonNullable<T> a, JsonNullable<T> b) {
    return a == b || (a != null && b != null && a.isPresent() && b.isPresent() && Objects.deepEquals(a.get(), b.get()));
  }

  @Override
  public int hashCode() {
    // caCertificate and the JsonNullable fields are reduced to content-based hashes first, so
    // objects that equals accepts always get the same hash code.
    return Objects.hash(bucket, endpoint, region, keyType, key, keySecret, caFile, Arrays.hashCode(caCertificate), caPath, uriType, uploadChunkSize, isTlsVerificationRequired, hashCodeNullable(kmsKeyId), hashCodeNullable(sseCustomerKey), bucketSize);
  }

  // A null reference hashes to 1 and an undefined wrapper to 31. A present wrapper hashes to
  // deepHashCode of a one-element array, which is 31 plus the value's hash. For example, a present
  // null gives 31*1+0 = 31, the same as undefined; this is allowed, because equal objects still
  // hash equally.
  private static <T> int hashCodeNullable(JsonNullable<T> a) {
    if (a == null) {
      return 1;
    }
    return a.isPresent() ? Arrays.deepHashCode(new Object[]{a.get()}) : 31;
  }


  // Prints one field per line. key, keySecret and sseCustomerKey are always shown as "*", whatever
  // their value and even when null; kmsKeyId is printed through JsonNullable's own toString.
  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("class UpdateS3StorageRequest {\n");
    
    sb.append("    bucket: ").append(toIndentedString(bucket)).append("\n");
    sb.append("    endpoint: ").append(toIndentedString(endpoint)).append("\n");
    sb.append("    region: ").append(toIndentedString(region)).append("\n");
    sb.append("    keyType: ").append(toIndentedString(keyType)).append("\n");
    sb.append("    key: ").append("*").append("\n");
    sb.append("    keySecret: ").append("*").append("\n");
    sb.append("    caFile: ").append(toIndentedString(caFile)).append("\n");
    // A byte[] uses Object.toString, so this line shows the array type and identity hash rather
    // than the certificate bytes.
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
    // Returning "null" keeps unset fields visible in the output instead of throwing on toString.
    if (o == null) {
      return "null";
    }
    // Indents continuation lines so nested multi-line values stay aligned under their label, e.g.
    // "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
