/*
 * REST endpoints for restores of a cluster, registered only when the adpgc.core.adbm.enabled
 * property is set. Each handler turns the local cluster UUID into the cluster's ADBM id through
 * ClustersService, calls a client from AdbmApiFactory with the current authentication name from
 * RestUtil, and converts both directions with the shared AdbmMapper instance. Creating a restore
 * goes through AdbmActionTemplate rather than calling the client directly, so it is started as an
 * ActionKind.RESTORE action. Listing restores turns optional filter, paging and sort arguments
 * into the plain strings and numbers the client method takes.
 */
package io.arenadata.adpgc.core.adbm.rest;

import io.arenadata.adpgc.adbm.model.RestoreAction;
import io.arenadata.adpgc.adbm.model.RestoreRequestAdpg;
import io.arenadata.adpgc.adbm.model.RestoreStatus;
import io.arenadata.adpgc.common.ActionKind;
import io.arenadata.adpgc.common.utils.LangUtils;
import io.arenadata.adpgc.core.adbm.AdbmActionTemplate;
import io.arenadata.adpgc.core.adbm.AdbmApiFactory;
import io.arenadata.adpgc.core.adbm.AdbmMapper;
import io.arenadata.adpgc.core.adbm.api.RestoresApi;
import io.arenadata.adpgc.core.adbm.api.model.ClusterAction;
import io.arenadata.adpgc.core.adbm.api.model.CreateRestoreRequest;
import io.arenadata.adpgc.core.adbm.api.model.DateTimeRange;
import io.arenadata.adpgc.core.adbm.api.model.GetRestoresGetRestoresFilterParameter;
import io.arenadata.adpgc.core.adbm.api.model.LastRestoreInfo;
import io.arenadata.adpgc.core.adbm.api.model.Restore;
import io.arenadata.adpgc.core.adbm.api.model.RestoreDetails;
import io.arenadata.adpgc.core.adbm.api.model.RestoreTargetBackup;
import io.arenadata.adpgc.core.adbm.api.model.RestoreTargetType;
import io.arenadata.adpgc.core.adbm.api.model.RestoreType;
import io.arenadata.adpgc.core.adbm.api.model.RestoresSortColumn;
import io.arenadata.adpgc.core.adbm.api.model.TableSortDirection;
import io.arenadata.adpgc.core.service.ClustersService;
import io.arenadata.adpgc.core.utils.RestUtil;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.Parameters;
import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.annotation.PostConstruct;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import lombok.RequiredArgsConstructor;

import org.springdoc.core.annotations.ParameterObject;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.core.convert.converter.Converter;
import org.springframework.format.FormatterRegistry;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;

@Controller
@RequiredArgsConstructor
@ConditionalOnProperty("adpgc.core.adbm.enabled")
public class RestoresController implements RestoresApi {

    /**
     * Spring's conversion registry, used once at startup to add the sort-column converter.
     */
    private final FormatterRegistry registry;
    private final ClustersService clustersService;

    private final AdbmApiFactory api;
    private final AdbmActionTemplate adbmActionTemplate;

    private final AdbmMapper mapper = AdbmMapper.INSTANCE;

    @PostConstruct
    public void init() {
        // Makes Spring bind the sortColumn request parameter through RestoresSortColumn.fromValue
        // instead of its default conversion by enum constant name.
        registry.addConverter(new StringToSortColumnConverter());
    }

    @Override
    public ResponseEntity<ClusterAction> createRestore(@Schema(example = "ef24aefb-51ca-4989-92d5-81e56b63cc95") UUID clusterId,
            CreateRestoreRequest createRestoreRequest) {
        ClusterAction result;
        // The target type picks the branch; only BACKUP_NAME starts a restore, and RP_NAME and
        // TIME are refused with IllegalArgumentException before anything is sent.
        switch (createRestoreRequest.getRestoreTarget().getTargetType()) {
            case BACKUP_NAME: {
                // The cast relies on a BACKUP_NAME target always being a RestoreTargetBackup; any
                // other subtype would throw ClassCastException here.
                RestoreTargetBackup restoreTarget = (RestoreTargetBackup) createRestoreRequest.getRestoreTarget();

                RestoreRequestAdpg adbmRequest = mapper.map(createRestoreRequest, restoreTarget);
                // the "postgres" database is never passed as a restored database
                List<String> restoredDatabases = adbmRequest.getRestoredDatabases().stream()
                        .filter(database -> !"postgres".equals(database))
                        .toList();
                // An emptied list becomes null rather than an empty list: ["postgres"] filters to
                // [] and is sent as null, while ["postgres", "app"] is sent as ["app"].
                adbmRequest.setRestoredDatabases(restoredDatabases.isEmpty() ? null : restoredDatabases);

                // The lambda receives an ADBM cluster id from the template and posts the already
                // filtered request under the caller's authentication name. The original
                // createRestoreRequest is also handed to the template.
                result = adbmActionTemplate.start(ActionKind.RESTORE, clusterId, createRestoreRequest,
                        clusterAdbmId -> api.getControlPanelApi()
                                .postClusterRestoreAdpg(clusterAdbmId, RestUtil.getAuthenticationName(), adbmRequest));
            }
            break;

            case RP_NAME: {
                throw new IllegalArgumentException("Unsupported target type: RP_NAME");
            }
            case TIME: {
                throw new IllegalArgumentException("Unsupported target type: TIME");
            }
            default:
                throw new IncompatibleClassChangeError();
        }

        // A started restore answers 201 Created with the action the template returned.
        return new ResponseEntity<>(result, HttpStatus.CREATED);
    }

    @Override
    public ResponseEntity<LastRestoreInfo> getLastRestore(@Schema(example = "ef24aefb-51ca-4989-92d5-81e56b63cc95") UUID clusterId) {
        // The cluster's ADBM id is read from the local cluster record and used to ask for the
        // cluster's restore action.
        Integer clusterAdbmId = clustersService.getClusterRecord(clusterId).getAdbmId();
        RestoreAction restore = api.getControlPanelApi()
                .getClusterRestore(clusterAdbmId, RestUtil.getAuthenticationName());

        // A null restore answers 404 with no body.
        if (restore == null) {
            return new ResponseEntity<>(HttpStatus.NOT_FOUND);
        }

        LastRestoreInfo result = new LastRestoreInfo();
        // Only the retry flag is copied into the response.
        result.setIsRetry(restore.getIsRetry());

        return new ResponseEntity<>(result, HttpStatus.OK);
    }

    @Override
    public ResponseEntity<RestoreDetails> getRestore(@Schema(example = "ef24aefb-51ca-4989-92d5-81e56b63cc95") UUID clusterId,
            Integer restoreId) {
        clustersService.getClusterRecord(clusterId);
        // The restore is fetched by restoreId alone; clusterId goes only to getClusterRecord and
        // is not passed to the API.
        RestoreDetails result = mapper.map(api.getRestoresApi().getRestore(RestUtil.getAuthenticationName(), restoreId));

        return new ResponseEntity<>(result, HttpStatus.OK);
    }

    @Override
    @Parameters({
            @Parameter(name = "targetType", description = "Filter by restore target type"),
            @Parameter(name = "type", description = "Filter by restore type"),
            @Parameter(name = "status", description = "Filter by restore status"),
            @Parameter(name = "name", description = "Filter by restore name"),
            @Parameter(name = "startTime.from", description = "The beginning of the range for the restore start date and time", schema = @Schema(example = "2025-01-30T01:21:31.123Z")),
            @Parameter(name = "startTime.to", description = "The end of the range for the restore start date and time", schema = @Schema(example = "2025-01-31T01:21:31.123Z"))
    })
    public ResponseEntity<List<Restore>> getRestores(@Schema(example = "ef24aefb-51ca-4989-92d5-81e56b63cc95") UUID clusterId, Integer limit, Integer offset, TableSortDirection sortDirection, RestoresSortColumn sortColumn, @ParameterObject GetRestoresGetRestoresFilterParameter filter) {
        // The ADBM id is sent to the list call as a string, unlike the Integer id used by the
        // other calls.
        String clusterAdbmId = clustersService.getClusterRecord(clusterId).getAdbmId().toString();

        // The filter status is first mapped to the ADBM RestoreStatus and then reduced to its
        // value string through LangUtils.elvis, the same pattern used for the sort and type
        // arguments below.
        String restoreStatus = LangUtils.elvis(mapper.map(filter.getStatus()), RestoreStatus::getValue);
        String name =
                LangUtils.elvis(filter.getName(), it -> URLEncoder.encode(it, StandardCharsets.UTF_8));

        // Both bounds stay null when no startTime range is given; otherwise the mapper turns each
        // bound into a Long.
        Long dateTimeFrom = null;
        Long dateTimeTo = null;
        DateTimeRange startTime = filter.getStartTime();
        if (startTime != null) {
            dateTimeFrom = mapper.map(startTime.getFrom());
            dateTimeTo = mapper.map(startTime.getTo());
        }

        String sortColumnValue = LangUtils.elvis(sortColumn, RestoresSortColumn::getValue);
        String sortDirectionValue = LangUtils.elvis(sortDirection, TableSortDirection::getValue);

        String restoreType = LangUtils.elvis(filter.getType(), RestoreType::getValue);
        String targetType = LangUtils.elvis(filter.getTargetType(), RestoreTargetType::getValue);

        // The client takes offset before limit, the reverse of this method's parameter order, and
        // the rows it returns are mapped to the public Restore model.
        List<Restore> result = mapper.mapRestoreRows(api.getRestoresApi().getRestores(RestUtil.getAuthenticationName(), clusterAdbmId, dateTimeFrom, dateTimeTo, restoreStatus, offset, limit,
                sortColumnValue, sortDirectionValue, name, restoreType, targetType));
        return new ResponseEntity<>(result, HttpStatus.OK);
    }

    /**
     * Static so that init can create it without an enclosing controller; it does nothing beyond
     * calling fromValue.
     */
    public static class StringToSortColumnConverter implements Converter<String, RestoresSortColumn> {

        @Override
        public RestoresSortColumn convert(String source) {
            return RestoresSortColumn.fromValue(source);
        }

    }

}
