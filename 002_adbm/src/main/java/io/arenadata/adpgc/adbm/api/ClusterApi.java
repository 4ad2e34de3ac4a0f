/*
 * Exposes a cluster HTTP API as synchronous Java calls built on Spring's HTTP types, with one pair
 * of methods per endpoint. Each WithHttpInfo method first rejects missing required arguments. It
 * then fills a path-variable map, query parameters and headers, picks accept and content types,
 * and passes everything to the shared ApiClient's invokeAPI. The plain twin calls that method and
 * keeps only the response body. Paths under /api/v1 name a cluster by its name, while /api/v2
 * paths with a placeholder use a numeric cluster id. The only shared state is the apiClient field,
 * which every request reads when it runs.
 */
package io.arenadata.adpgc.adbm.api;

import io.arenadata.adpgc.adbm.client.ApiClient;
import io.arenadata.adpgc.adbm.model.AgentSegmentInfo;
import io.arenadata.adpgc.adbm.model.Cluster;
import io.arenadata.adpgc.adbm.model.CreateClusterRequest;
import io.arenadata.adpgc.adbm.model.CreateClusterRequestV2;
import io.arenadata.adpgc.adbm.model.Database;
import io.arenadata.adpgc.adbm.model.UpdateClusterRequest;
import io.arenadata.adpgc.adbm.model.UpdateClusterRequestV2;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestClientException;

/**
 * Apart from apiClient, every method builds fresh local maps and arrays on each call, so two calls
 * share nothing but the client they both read from the field.
 */
public class ClusterApi {
  /**
   * Every request method reads this field at call time, not at construction. A later setApiClient
   * therefore changes the target, auth and conversion for all requests made after it.
   */
  private ApiClient apiClient;

  /**
   * Chains to the one-argument constructor with an ApiClient built by its no-argument constructor,
   * so the instance starts with whatever defaults that client has.
   */
  public ClusterApi() {
    this(new ApiClient());
  }

  /**
   * Stores the given client as is, without a null check. A null here only surfaces later, when a
   * request method dereferences apiClient.
   */
  public ClusterApi(ApiClient apiClient) {
    this.apiClient = apiClient;
  }

  public ApiClient getApiClient() {
    return apiClient;
  }

  /**
   * Replaces the client used by all subsequent calls on this instance. Requests already inside
   * invokeAPI keep the client they started with, because each method reads the field when it runs.
   */
  public void setApiClient(ApiClient apiClient) {
    this.apiClient = apiClient;
  }

  /**
   * Discards status and headers from the ResponseEntity and returns only its body. Callers who
   * need the HTTP status, or who must tell an empty body from a missing one, should call the
   * WithHttpInfo variant instead.
   */
  public Cluster createClusterByName(String clusterName, String X_ADBM_USER, UpdateClusterRequest updateClusterRequest) throws RestClientException {
    return createClusterByNameWithHttpInfo(clusterName, X_ADBM_USER, updateClusterRequest).getBody();
  }

  /**
   * Sends a PUT with a JSON body to the name-addressed v1 path. Only clusterName and X_ADBM_USER
   * are checked; updateClusterRequest is passed to invokeAPI as is, even when null.
   */
  public ResponseEntity<Cluster> createClusterByNameWithHttpInfo(String clusterName, String X_ADBM_USER, UpdateClusterRequest updateClusterRequest) throws RestClientException {
    // The body is captured before validation, but that order is harmless: a failed check throws
    // before the body is used.
    Object localVarPostBody = updateClusterRequest;
    
    // verify the required parameter 'clusterName' is set
    if (clusterName == null) {
      // Thrown locally before any network call, so the BAD_REQUEST status here comes from this
      // client, not the server. HttpClientErrorException is a RestClientException subtype, so one
      // catch of RestClientException covers both local validation and server errors.
      throw new HttpClientErrorException(HttpStatus.BAD_REQUEST, "Missing the required parameter 'clusterName' when calling createClusterByName");
    }
    
    // verify the required parameter 'X_ADBM_USER' is set
    if (X_ADBM_USER == null) {
      throw new HttpClientErrorException(HttpStatus.BAD_REQUEST, "Missing the required parameter 'X_ADBM_USER' when calling createClusterByName");
    }
    
    // create path and map variables
    final Map<String, Object> uriVariables = new HashMap<String, Object>();
    // The key must match the {clusterName} placeholder in the path template exactly. For
    // clusterName "alpha" the map holds clusterName→"alpha", paired with
    // "/api/v1/clusters/{clusterName}".
    uriVariables.put("clusterName", clusterName);

    // The cookie and form maps stay empty in this method, as in every method of this class. They
    // exist only because invokeAPI takes them as parameters.
    MultiValueMap<String, String> localVarQueryParams = new LinkedMultiValueMap<String, String>();
    HttpHeaders localVarHeaderParams = new HttpHeaders();
    MultiValueMap<String, String> localVarCookieParams = new LinkedMultiValueMap<String, String>();
    MultiValueMap<String, Object> localVarFormParams = new LinkedMultiValueMap<String, Object>();

    
    // The earlier null check guarantees X_ADBM_USER is non-null here, so the X-ADBM-USER header is
    // added on every request that reaches this point.
    if (X_ADBM_USER != null)
      localVarHeaderParams.add("X-ADBM-USER", apiClient.parameterToString(X_ADBM_USER));

    final String[] localVarAccepts = { 
      "application/json"
    };
    // The candidate list holds only JSON, so the Accept value is derived from that single entry.
    // The exact header chosen depends on selectHeaderAccept.
    final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
    final String[] localVarContentTypes = { 
      "application/json"
    };
    // JSON is named as the content type because this request carries a body, unlike the GET and
    // DELETE methods, which pass an empty array.
    final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

    // Both scheme names are handed to invokeAPI. Which one, if any, actually adds credentials is
    // decided inside the client, not here.
    String[] localVarAuthNames = new String[] { "PropertyFileBasicAuth", "NonAuth" };

    // The anonymous subclass keeps the generic target type available at runtime, so invokeAPI can
    // map the response into a Cluster.
    ParameterizedTypeReference<Cluster> localReturnType = new ParameterizedTypeReference<Cluster>() {};
    // PUT on a name-addressed path, which is why a method called create issues a PUT rather than a
    // POST. The same path with GET is used by getClusterByNameWithHttpInfo.
    return apiClient.invokeAPI("/api/v1/clusters/{clusterName}", HttpMethod.PUT, uriVariables, localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, localReturnType);
  }

  /**
   * Returns a raw Object because the response body has no declared model. Its runtime shape
   * depends entirely on how the client converts the payload.
   */
  public Object deleteCluster(Integer clusterId, String X_ADBM_USER) throws RestClientException {
    return deleteClusterWithHttpInfo(clusterId, X_ADBM_USER).getBody();
  }

  /**
   * Issues a bodiless DELETE on the id-addressed v2 path. Both clusterId and X_ADBM_USER are
   * required; a null in either throws before any request.
   */
  public ResponseEntity<Object> deleteClusterWithHttpInfo(Integer clusterId, String X_ADBM_USER) throws RestClientException {
    Object localVarPostBody = null;
    
    // verify the required parameter 'clusterId' is set
    if (clusterId == null) {
      throw new HttpClientErrorException(HttpStatus.BAD_REQUEST, "Missing the required parameter 'clusterId' when calling deleteCluster");
    }
    
    // verify the required parameter 'X_ADBM_USER' is set
    if (X_ADBM_USER == null) {
      throw new HttpClientErrorException(HttpStatus.BAD_REQUEST, "Missing the required parameter 'X_ADBM_USER' when calling deleteCluster");
    }
    
    // create path and map variables
    final Map<String, Object> uriVariables = new HashMap<String, Object>();
    // The Integer id is stored as an Object under the key clusterId, matching the {clusterId}
    // placeholder. For id 7 the map holds clusterId→7.
    uriVariables.put("clusterId", clusterId);

    MultiValueMap<String, String> localVarQueryParams = new LinkedMultiValueMap<String, String>();
    HttpHeaders localVarHeaderParams = new HttpHeaders();
    MultiValueMap<String, String> localVarCookieParams = new LinkedMultiValueMap<String, String>();
    MultiValueMap<String, Object> localVarFormParams = new LinkedMultiValueMap<String, Object>();

    
    if (X_ADBM_USER != null)
      localVarHeaderParams.add("X-ADBM-USER", apiClient.parameterToString(X_ADBM_USER));

    final String[] localVarAccepts = { 
      "application/json"
    };
    final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
    // An empty content-type list is passed because a DELETE here sends no body. The value
    // selectHeaderContentType returns for an empty array is decided by the client.
    final String[] localVarContentTypes = { };
    final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

    String[] localVarAuthNames = new String[] { "PropertyFileBasicAuth", "NonAuth" };

    // Object as the target type keeps whatever the client's converters produce for the payload,
    // without mapping it to a model.
    ParameterizedTypeReference<Object> localReturnType = new ParameterizedTypeReference<Object>() {};
    // The {clusterId} placeholder is matched by name against uriVariables, so renaming either the
    // map key or the template segment alone breaks the request.
    return apiClient.invokeAPI("/api/v2/clusters/{clusterId}", HttpMethod.DELETE, uriVariables, localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, localReturnType);
  }

  /**
   * Fetches one cluster by numeric id; the plain variant returns only the body.
   */
  public Cluster getCluster(Integer clusterId, String X_ADBM_USER) throws RestClientException {
    return getClusterWithHttpInfo(clusterId, X_ADBM_USER).getBody();
  }

  /**
   * Same shape as the delete method, differing only in HTTP verb and the Cluster return type. The
   * pair fails the same way on a null id or user.
   */
  public ResponseEntity<Cluster> getClusterWithHttpInfo(Integer clusterId, String X_ADBM_USER) throws RestClientException {
    Object localVarPostBody = null;
    
    // verify the required parameter 'clusterId' is set
    if (clusterId == null) {
      throw new HttpClientErrorException(HttpStatus.BAD_REQUEST, "Missing the required parameter 'clusterId' when calling getCluster");
    }
    
    // verify the required parameter 'X_ADBM_USER' is set
    if (X_ADBM_USER == null) {
      throw new HttpClientErrorException(HttpStatus.BAD_REQUEST, "Missing the required parameter 'X_ADBM_USER' when calling getCluster");
    }
    
    // create path and map variables
    final Map<String, Object> uriVariables = new HashMap<String, Object>();
    uriVariables.put("clusterId", clusterId);

    MultiValueMap<String, String> localVarQueryParams = new LinkedMultiValueMap<String, String>();
    HttpHeaders localVarHeaderParams = new HttpHeaders();
    MultiValueMap<String, String> localVarCookieParams = new LinkedMultiValueMap<String, String>();
    MultiValueMap<String, Object> localVarFormParams = new LinkedMultiValueMap<String, Object>();

    
    if (X_ADBM_USER != null)
      localVarHeaderParams.add("X-ADBM-USER", apiClient.parameterToString(X_ADBM_USER));

    final String[] localVarAccepts = { 
      "application/json"
    };
    final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
    final String[] localVarContentTypes = { };
    final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

    String[] localVarAuthNames = new String[] { "PropertyFileBasicAuth", "NonAuth" };

    ParameterizedTypeReference<Cluster> localReturnType = new ParameterizedTypeReference<Cluster>() {};
    // GET on the v2 id path; the response is mapped to Cluster through the type reference above.
    return apiClient.invokeAPI("/api/v2/clusters/{clusterId}", HttpMethod.GET, uriVariables, localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, localReturnType);
  }

  /**
   * Name-based lookup of a single cluster through the v1 endpoint.
   */
  public Cluster getClusterByName(String clusterName, String X_ADBM_USER) throws RestClientException {
    return getClusterByNameWithHttpInfo(clusterName, X_ADBM_USER).getBody();
  }

  /**
   * Mirrors getClusterWithHttpInfo but addresses the cluster by name. The path therefore uses the
   * v1 template and the uriVariables key clusterName.
   */
  public ResponseEntity<Cluster> getClusterByNameWithHttpInfo(String clusterName, String X_ADBM_USER) throws RestClientException {
    Object localVarPostBody = null;
    
    // verify the required parameter 'clusterName' is set
    if (clusterName == null) {
      throw new HttpClientErrorException(HttpStatus.BAD_REQUEST, "Missing the required parameter 'clusterName' when calling getClusterByName");
    }
    
    // verify the required parameter 'X_ADBM_USER' is set
    if (X_ADBM_USER == null) {
      throw new HttpClientErrorException(HttpStatus.BAD_REQUEST, "Missing the required parameter 'X_ADBM_USER' when calling getClusterByName");
    }
    
    // create path and map variables
    final Map<String, Object> uriVariables = new HashMap<String, Object>();
    uriVariables.put("clusterName", clusterName);

    MultiValueMap<String, String> localVarQueryParams = new LinkedMultiValueMap<String, String>();
    HttpHeaders localVarHeaderParams = new HttpHeaders();
    MultiValueMap<String, String> localVarCookieParams = new LinkedMultiValueMap<String, String>();
    MultiValueMap<String, Object> localVarFormParams = new LinkedMultiValueMap<String, Object>();

    
    if (X_ADBM_USER != null)
      localVarHeaderParams.add("X-ADBM-USER", apiClient.parameterToString(X_ADBM_USER));

    final String[] localVarAccepts = { 
      "application/json"
    };
    final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
    final String[] localVarContentTypes = { };
    final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

    String[] localVarAuthNames = new String[] { "PropertyFileBasicAuth", "NonAuth" };

    ParameterizedTypeReference<Cluster> localReturnType = new ParameterizedTypeReference<Cluster>() {};
    return apiClient.invokeAPI("/api/v1/clusters/{clusterName}", HttpMethod.GET, uriVariables, localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, localReturnType);
  }

  /**
   * Lists clusters via the v1 endpoint. guid is optional and is not validated.
   */
  public List<Cluster> getClusters(String X_ADBM_USER, String guid) throws RestClientException {
    return getClustersWithHttpInfo(X_ADBM_USER, guid).getBody();
  }

  /**
   * Only X_ADBM_USER is required. There is no path variable, so no uriVariables map is built for
   * this method.
   */
  public ResponseEntity<List<Cluster>> getClustersWithHttpInfo(String X_ADBM_USER, String guid) throws RestClientException {
    Object localVarPostBody = null;
    
    // verify the required parameter 'X_ADBM_USER' is set
    if (X_ADBM_USER == null) {
      throw new HttpClientErrorException(HttpStatus.BAD_REQUEST, "Missing the required parameter 'X_ADBM_USER' when calling getClusters");
    }

    MultiValueMap<String, String> localVarQueryParams = new LinkedMultiValueMap<String, String>();
    HttpHeaders localVarHeaderParams = new HttpHeaders();
    MultiValueMap<String, String> localVarCookieParams = new LinkedMultiValueMap<String, String>();
    MultiValueMap<String, Object> localVarFormParams = new LinkedMultiValueMap<String, Object>();

    // A null collection format is passed, and the result is merged into the otherwise empty query
    // map. Whether a null guid yields an entry is decided by parameterToMultiValueMap.
    localVarQueryParams.putAll(apiClient.parameterToMultiValueMap(null,  "guid", guid));

    
    if (X_ADBM_USER != null)
      localVarHeaderParams.add("X-ADBM-USER", apiClient.parameterToString(X_ADBM_USER));

    final String[] localVarAccepts = { 
      "application/json"
    };
    final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
    final String[] localVarContentTypes = { };
    final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

    String[] localVarAuthNames = new String[] { "PropertyFileBasicAuth", "NonAuth" };

    ParameterizedTypeReference<List<Cluster>> localReturnType = new ParameterizedTypeReference<List<Cluster>>() {};
    // An empty immutable map stands for the path variables because "/api/v1/clusters" contains no
    // placeholders.
    return apiClient.invokeAPI("/api/v1/clusters", HttpMethod.GET, Collections.<String, Object>emptyMap(), localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, localReturnType);
  }

  /**
   * Same contract as getClusters, but the request is routed to the v2 collection path.
   */
  public List<Cluster> getClustersV2(String X_ADBM_USER, String guid) throws RestClientException {
    return getClustersV2WithHttpInfo(X_ADBM_USER, guid).getBody();
  }

  /**
   * Identical to getClustersWithHttpInfo in checks, query handling and result type. The only
   * difference is the path, "/api/v2/clusters", so the two can diverge only on the server side.
   */
  public ResponseEntity<List<Cluster>> getClustersV2WithHttpInfo(String X_ADBM_USER, String guid) throws RestClientException {
    Object localVarPostBody = null;
    
    // verify the required parameter 'X_ADBM_USER' is set
    if (X_ADBM_USER == null) {
      throw new HttpClientErrorException(HttpStatus.BAD_REQUEST, "Missing the required parameter 'X_ADBM_USER' when calling getClustersV2");
    }

    MultiValueMap<String, String> localVarQueryParams = new LinkedMultiValueMap<String, String>();
    HttpHeaders localVarHeaderParams = new HttpHeaders();
    MultiValueMap<String, String> localVarCookieParams = new LinkedMultiValueMap<String, String>();
    MultiValueMap<String, Object> localVarFormParams = new LinkedMultiValueMap<String, Object>();

    localVarQueryParams.putAll(apiClient.parameterToMultiValueMap(null,  "guid", guid));

    
    if (X_ADBM_USER != null)
      localVarHeaderParams.add("X-ADBM-USER", apiClient.parameterToString(X_ADBM_USER));

    final String[] localVarAccepts = { 
      "application/json"
    };
    final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
    final String[] localVarContentTypes = { };
    final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

    String[] localVarAuthNames = new String[] { "PropertyFileBasicAuth", "NonAuth" };

    ParameterizedTypeReference<List<Cluster>> localReturnType = new ParameterizedTypeReference<List<Cluster>>() {};
    // The v2 collection path has no placeholders either, hence the empty map.
    return apiClient.invokeAPI("/api/v2/clusters", HttpMethod.GET, Collections.<String, Object>emptyMap(), localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, localReturnType);
  }

  /**
   * Fetches database details for the cluster with the given id, returning only the body.
   */
  public Database getDatabaseInfo(Integer clusterId, String X_ADBM_USER) throws RestClientException {
    return getDatabaseInfoWithHttpInfo(clusterId, X_ADBM_USER).getBody();
  }

  /**
   * Requires clusterId and X_ADBM_USER and sends no body. The response is mapped to Database.
   */
  public ResponseEntity<Database> getDatabaseInfoWithHttpInfo(Integer clusterId, String X_ADBM_USER) throws RestClientException {
    Object localVarPostBody = null;
    
    // verify the required parameter 'clusterId' is set
    if (clusterId == null) {
      throw new HttpClientErrorException(HttpStatus.BAD_REQUEST, "Missing the required parameter 'clusterId' when calling getDatabaseInfo");
    }
    
    // verify the required parameter 'X_ADBM_USER' is set
    if (X_ADBM_USER == null) {
      throw new HttpClientErrorException(HttpStatus.BAD_REQUEST, "Missing the required parameter 'X_ADBM_USER' when calling getDatabaseInfo");
    }
    
    // create path and map variables
    final Map<String, Object> uriVariables = new HashMap<String, Object>();
    uriVariables.put("clusterId", clusterId);

    MultiValueMap<String, String> localVarQueryParams = new LinkedMultiValueMap<String, String>();
    HttpHeaders localVarHeaderParams = new HttpHeaders();
    MultiValueMap<String, String> localVarCookieParams = new LinkedMultiValueMap<String, String>();
    MultiValueMap<String, Object> localVarFormParams = new LinkedMultiValueMap<String, Object>();

    
    if (X_ADBM_USER != null)
      localVarHeaderParams.add("X-ADBM-USER", apiClient.parameterToString(X_ADBM_USER));

    final String[] localVarAccepts = { 
      "application/json"
    };
    final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
    final String[] localVarContentTypes = { };
    final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

    String[] localVarAuthNames = new String[] { "PropertyFileBasicAuth", "NonAuth" };

    ParameterizedTypeReference<Database> localReturnType = new ParameterizedTypeReference<Database>() {};
    // The "/db" suffix follows the id segment, so clusterId must be in uriVariables or the
    // template cannot be filled.
    return apiClient.invokeAPI("/api/v2/clusters/{clusterId}/db", HttpMethod.GET, uriVariables, localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, localReturnType);
  }

  /**
   * Downloads a result file for one action of a cluster. All three arguments are required.
   */
  public File getFile(Integer clusterId, String X_ADBM_USER, UUID actionId) throws RestClientException {
    return getFileWithHttpInfo(clusterId, X_ADBM_USER, actionId).getBody();
  }

  /**
   * The only method here with three required checks and two path variables. The actionId UUID
   * selects which file is fetched under the cluster's files path.
   */
  public ResponseEntity<File> getFileWithHttpInfo(Integer clusterId, String X_ADBM_USER, UUID actionId) throws RestClientException {
    Object localVarPostBody = null;
    
    // verify the required parameter 'clusterId' is set
    if (clusterId == null) {
      throw new HttpClientErrorException(HttpStatus.BAD_REQUEST, "Missing the required parameter 'clusterId' when calling getFile");
    }
    
    // verify the required parameter 'X_ADBM_USER' is set
    if (X_ADBM_USER == null) {
      throw new HttpClientErrorException(HttpStatus.BAD_REQUEST, "Missing the required parameter 'X_ADBM_USER' when calling getFile");
    }
    
    // verify the required parameter 'actionId' is set
    if (actionId == null) {
      throw new HttpClientErrorException(HttpStatus.BAD_REQUEST, "Missing the required parameter 'actionId' when calling getFile");
    }
    
    // create path and map variables
    final Map<String, Object> uriVariables = new HashMap<String, Object>();
    // Both keys must be present for the template "/api/v2/clusters/{clusterId}/files/{actionId}".
    // For id 3 and some UUID u, the map holds clusterId→3 and actionId→u.
    uriVariables.put("clusterId", clusterId);
    uriVariables.put("actionId", actionId);

    MultiValueMap<String, String> localVarQueryParams = new LinkedMultiValueMap<String, String>();
    HttpHeaders localVarHeaderParams = new HttpHeaders();
    MultiValueMap<String, String> localVarCookieParams = new LinkedMultiValueMap<String, String>();
    MultiValueMap<String, Object> localVarFormParams = new LinkedMultiValueMap<String, Object>();

    
    if (X_ADBM_USER != null)
      localVarHeaderParams.add("X-ADBM-USER", apiClient.parameterToString(X_ADBM_USER));

    // Unlike every other method, the Accept list names binary types instead of JSON, matching a
    // download rather than a JSON model.
    final String[] localVarAccepts = { 
      "application/octet-stream", "application/zip"
    };
    final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
    final String[] localVarContentTypes = { };
    final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

    String[] localVarAuthNames = new String[] { "PropertyFileBasicAuth", "NonAuth" };

    // The response is requested as java.io.File. How the bytes become a File, and where it is
    // stored, is handled by the ApiClient's conversion.
    ParameterizedTypeReference<File> localReturnType = new ParameterizedTypeReference<File>() {};
    return apiClient.invokeAPI("/api/v2/clusters/{clusterId}/files/{actionId}", HttpMethod.GET, uriVariables, localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, localReturnType);
  }

  /**
   * Lists per-segment agent information for a cluster by id. isIncludeMirrors is optional and is
   * passed through as a query parameter.
   */
  public List<AgentSegmentInfo> getInfoAgents(Integer clusterId, String X_ADBM_USER, Boolean isIncludeMirrors) throws RestClientException {
    return getInfoAgentsWithHttpInfo(clusterId, X_ADBM_USER, isIncludeMirrors).getBody();
  }

  /**
   * Requires clusterId and X_ADBM_USER. isIncludeMirrors is a nullable Boolean that is not
   * checked.
   */
  public ResponseEntity<List<AgentSegmentInfo>> getInfoAgentsWithHttpInfo(Integer clusterId, String X_ADBM_USER, Boolean isIncludeMirrors) throws RestClientException {
    Object localVarPostBody = null;
    
    // verify the required parameter 'clusterId' is set
    if (clusterId == null) {
      throw new HttpClientErrorException(HttpStatus.BAD_REQUEST, "Missing the required parameter 'clusterId' when calling getInfoAgents");
    }
    
    // verify the required parameter 'X_ADBM_USER' is set
    if (X_ADBM_USER == null) {
      throw new HttpClientErrorException(HttpStatus.BAD_REQUEST, "Missing the required parameter 'X_ADBM_USER' when calling getInfoAgents");
    }
    
    // create path and map variables
    final Map<String, Object> uriVariables = new HashMap<String, Object>();
    uriVariables.put("clusterId", clusterId);

    MultiValueMap<String, String> localVarQueryParams = new LinkedMultiValueMap<String, String>();
    HttpHeaders localVarHeaderParams = new HttpHeaders();
    MultiValueMap<String, String> localVarCookieParams = new LinkedMultiValueMap<String, String>();
    MultiValueMap<String, Object> localVarFormParams = new LinkedMultiValueMap<String, Object>();

    // The Boolean is handed unconverted to parameterToMultiValueMap, so its string form and any
    // handling of null are left to the client.
    localVarQueryParams.putAll(apiClient.parameterToMultiValueMap(null,  "isIncludeMirrors", isIncludeMirrors));

    
    if (X_ADBM_USER != null)
      localVarHeaderParams.add("X-ADBM-USER", apiClient.parameterToString(X_ADBM_USER));

    final String[] localVarAccepts = { 
      "application/json"
    };
    final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
    final String[] localVarContentTypes = { };
    final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

    String[] localVarAuthNames = new String[] { "PropertyFileBasicAuth", "NonAuth" };

    ParameterizedTypeReference<List<AgentSegmentInfo>> localReturnType = new ParameterizedTypeReference<List<AgentSegmentInfo>>() {};
    // The response is expected as a JSON array and mapped element by element to AgentSegmentInfo
    // through the list type reference.
    return apiClient.invokeAPI("/api/v2/clusters/{clusterId}/agents", HttpMethod.GET, uriVariables, localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, localReturnType);
  }

  /**
   * Name-addressed counterpart of getInfoAgents, using the v1 path.
   */
  public List<AgentSegmentInfo> getInfoAgentsByName(String clusterName, String X_ADBM_USER, Boolean isIncludeMirrors) throws RestClientException {
    return getInfoAgentsByNameWithHttpInfo(clusterName, X_ADBM_USER, isIncludeMirrors).getBody();
  }

  /**
   * Same query handling as getInfoAgentsWithHttpInfo, but it requires clusterName instead of
   * clusterId and targets the v1 agents path.
   */
  public ResponseEntity<List<AgentSegmentInfo>> getInfoAgentsByNameWithHttpInfo(String clusterName, String X_ADBM_USER, Boolean isIncludeMirrors) throws RestClientException {
    Object localVarPostBody = null;
    
    // verify the required parameter 'clusterName' is set
    if (clusterName == null) {
      throw new HttpClientErrorException(HttpStatus.BAD_REQUEST, "Missing the required parameter 'clusterName' when calling getInfoAgentsByName");
    }
    
    // verify the required parameter 'X_ADBM_USER' is set
    if (X_ADBM_USER == null) {
      throw new HttpClientErrorException(HttpStatus.BAD_REQUEST, "Missing the required parameter 'X_ADBM_USER' when calling getInfoAgentsByName");
    }
    
    // create path and map variables
    final Map<String, Object> uriVariables = new HashMap<String, Object>();
    uriVariables.put("clusterName", clusterName);

    MultiValueMap<String, String> localVarQueryParams = new LinkedMultiValueMap<String, String>();
    HttpHeaders localVarHeaderParams = new HttpHeaders();
    MultiValueMap<String, String> localVarCookieParams = new LinkedMultiValueMap<String, String>();
    MultiValueMap<String, Object> localVarFormParams = new LinkedMultiValueMap<String, Object>();

    localVarQueryParams.putAll(apiClient.parameterToMultiValueMap(null,  "isIncludeMirrors", isIncludeMirrors));

    
    if (X_ADBM_USER != null)
      localVarHeaderParams.add("X-ADBM-USER", apiClient.parameterToString(X_ADBM_USER));

    final String[] localVarAccepts = { 
      "application/json"
    };
    final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
    final String[] localVarContentTypes = { };
    final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

    String[] localVarAuthNames = new String[] { "PropertyFileBasicAuth", "NonAuth" };

    ParameterizedTypeReference<List<AgentSegmentInfo>> localReturnType = new ParameterizedTypeReference<List<AgentSegmentInfo>>() {};
    // The {clusterName} placeholder matches the key put into uriVariables above.
    return apiClient.invokeAPI("/api/v1/clusters/{clusterName}/agents", HttpMethod.GET, uriVariables, localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, localReturnType);
  }

  /**
   * Creates a cluster through the v1 collection endpoint with a required request body.
   */
  public Cluster postClusters(String X_ADBM_USER, CreateClusterRequest createClusterRequest) throws RestClientException {
    return postClustersWithHttpInfo(X_ADBM_USER, createClusterRequest).getBody();
  }

  /**
   * Unlike the PUT methods, this one rejects a null body before sending. Both X_ADBM_USER and
   * createClusterRequest must be set.
   */
  public ResponseEntity<Cluster> postClustersWithHttpInfo(String X_ADBM_USER, CreateClusterRequest createClusterRequest) throws RestClientException {
    Object localVarPostBody = createClusterRequest;
    
    // verify the required parameter 'X_ADBM_USER' is set
    if (X_ADBM_USER == null) {
      throw new HttpClientErrorException(HttpStatus.BAD_REQUEST, "Missing the required parameter 'X_ADBM_USER' when calling postClusters");
    }
    
    // verify the required parameter 'createClusterRequest' is set
    if (createClusterRequest == null) {
      // The body check comes after the user check, so when both are null the error message names
      // X_ADBM_USER.
      throw new HttpClientErrorException(HttpStatus.BAD_REQUEST, "Missing the required parameter 'createClusterRequest' when calling postClusters");
    }

    MultiValueMap<String, String> localVarQueryParams = new LinkedMultiValueMap<String, String>();
    HttpHeaders localVarHeaderParams = new HttpHeaders();
    MultiValueMap<String, String> localVarCookieParams = new LinkedMultiValueMap<String, String>();
    MultiValueMap<String, Object> localVarFormParams = new LinkedMultiValueMap<String, Object>();

    
    if (X_ADBM_USER != null)
      localVarHeaderParams.add("X-ADBM-USER", apiClient.parameterToString(X_ADBM_USER));

    final String[] localVarAccepts = { 
      "application/json"
    };
    final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
    final String[] localVarContentTypes = { 
      "application/json"
    };
    // JSON content type matches the serialized CreateClusterRequest body.
    final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

    String[] localVarAuthNames = new String[] { "PropertyFileBasicAuth", "NonAuth" };

    ParameterizedTypeReference<Cluster> localReturnType = new ParameterizedTypeReference<Cluster>() {};
    // POST to the collection path with no placeholders, hence the empty path-variable map. The
    // created cluster is returned as Cluster.
    return apiClient.invokeAPI("/api/v1/clusters", HttpMethod.POST, Collections.<String, Object>emptyMap(), localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, localReturnType);
  }

  /**
   * v2 creation call, which takes the CreateClusterRequestV2 model instead of the v1 request
   * model.
   */
  public Cluster postClustersV2(String X_ADBM_USER, CreateClusterRequestV2 createClusterRequestV2) throws RestClientException {
    return postClustersV2WithHttpInfo(X_ADBM_USER, createClusterRequestV2).getBody();
  }

  /**
   * Same checks and order as postClustersWithHttpInfo, applied to the v2 request model. A null
   * body still throws locally.
   */
  public ResponseEntity<Cluster> postClustersV2WithHttpInfo(String X_ADBM_USER, CreateClusterRequestV2 createClusterRequestV2) throws RestClientException {
    Object localVarPostBody = createClusterRequestV2;
    
    // verify the required parameter 'X_ADBM_USER' is set
    if (X_ADBM_USER == null) {
      throw new HttpClientErrorException(HttpStatus.BAD_REQUEST, "Missing the required parameter 'X_ADBM_USER' when calling postClustersV2");
    }
    
    // verify the required parameter 'createClusterRequestV2' is set
    if (createClusterRequestV2 == null) {
      throw new HttpClientErrorException(HttpStatus.BAD_REQUEST, "Missing the required parameter 'createClusterRequestV2' when calling postClustersV2");
    }

    MultiValueMap<String, String> localVarQueryParams = new LinkedMultiValueMap<String, String>();
    HttpHeaders localVarHeaderParams = new HttpHeaders();
    MultiValueMap<String, String> localVarCookieParams = new LinkedMultiValueMap<String, String>();
    MultiValueMap<String, Object> localVarFormParams = new LinkedMultiValueMap<String, Object>();

    
    if (X_ADBM_USER != null)
      localVarHeaderParams.add("X-ADBM-USER", apiClient.parameterToString(X_ADBM_USER));

    final String[] localVarAccepts = { 
      "application/json"
    };
    final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
    final String[] localVarContentTypes = { 
      "application/json"
    };
    final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

    String[] localVarAuthNames = new String[] { "PropertyFileBasicAuth", "NonAuth" };

    ParameterizedTypeReference<Cluster> localReturnType = new ParameterizedTypeReference<Cluster>() {};
    // Posts to the v2 collection path; the response is mapped to Cluster exactly as in the v1
    // variant.
    return apiClient.invokeAPI("/api/v2/clusters", HttpMethod.POST, Collections.<String, Object>emptyMap(), localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, localReturnType);
  }

  /**
   * Updates a cluster by numeric id through the v2 endpoint and returns the resulting Cluster
   * body.
   */
  public Cluster updateCluster(Integer clusterId, String X_ADBM_USER, UpdateClusterRequestV2 updateClusterRequestV2) throws RestClientException {
    return updateClusterWithHttpInfo(clusterId, X_ADBM_USER, updateClusterRequestV2).getBody();
  }

  /**
   * Requires clusterId and X_ADBM_USER. updateClusterRequestV2 is not checked and is passed to
   * invokeAPI even if null.
   */
  public ResponseEntity<Cluster> updateClusterWithHttpInfo(Integer clusterId, String X_ADBM_USER, UpdateClusterRequestV2 updateClusterRequestV2) throws RestClientException {
    Object localVarPostBody = updateClusterRequestV2;
    
    // verify the required parameter 'clusterId' is set
    if (clusterId == null) {
      throw new HttpClientErrorException(HttpStatus.BAD_REQUEST, "Missing the required parameter 'clusterId' when calling updateCluster");
    }
    
    // verify the required parameter 'X_ADBM_USER' is set
    if (X_ADBM_USER == null) {
      throw new HttpClientErrorException(HttpStatus.BAD_REQUEST, "Missing the required parameter 'X_ADBM_USER' when calling updateCluster");
    }
    
    // create path and map variables
    final Map<String, Object> uriVariables = new HashMap<String, Object>();
    uriVariables.put("clusterId", clusterId);

    MultiValueMap<String, String> localVarQueryParams = new LinkedMultiValueMap<String, String>();
    HttpHeaders localVarHeaderParams = new HttpHeaders();
    MultiValueMap<String, String> localVarCookieParams = new LinkedMultiValueMap<String, String>();
    MultiValueMap<String, Object> localVarFormParams = new LinkedMultiValueMap<String, Object>();

    
    if (X_ADBM_USER != null)
      localVarHeaderParams.add("X-ADBM-USER", apiClient.parameterToString(X_ADBM_USER));

    final String[] localVarAccepts = { 
      "application/json"
    };
    final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
    final String[] localVarContentTypes = { 
      "application/json"
    };
    final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

    String[] localVarAuthNames = new String[] { "PropertyFileBasicAuth", "NonAuth" };

    ParameterizedTypeReference<Cluster> localReturnType = new ParameterizedTypeReference<Cluster>() {};
    // PUT on the same v2 id path that getClusterWithHttpInfo reads and deleteClusterWithHttpInfo
    // deletes. Only the verb tells the three operations apart.
    return apiClient.invokeAPI("/api/v2/clusters/{clusterId}", HttpMethod.PUT, uriVariables, localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, localReturnType);
  }
}
