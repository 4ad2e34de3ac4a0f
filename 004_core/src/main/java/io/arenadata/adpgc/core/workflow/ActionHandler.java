/*
 * Contract for re-running a stored action and returning the updated record.
 */
package io.arenadata.adpgc.core.workflow;

import io.arenadata.adpgc.core.model.tables.records.ActionRecord;

public interface ActionHandler {
    ActionRecord retry(ActionRecord action);
}
