/*
 * Acts as jOOQ's root catalog: one shared instance whose schema list holds only Adpgc.ADPGC.
 */
package io.arenadata.adpgc.core.model;

import java.util.Arrays;
import java.util.List;

import org.jooq.Schema;
import org.jooq.impl.CatalogImpl;

/**
 * The default catalog, which holds the schema <code>adpgc</code>.
 */
public class DefaultCatalog extends CatalogImpl {

	private static final long serialVersionUID = 1L;

	/**
	 * The reference instance of <code>DEFAULT_CATALOG</code>
	 */
	public static final DefaultCatalog DEFAULT_CATALOG = new DefaultCatalog();

	/**
	 * No further instances allowed. The empty name means the catalog is not rendered in SQL.
	 */
	private DefaultCatalog() {
		super("");
	}

	@Override
	public final List<Schema> getSchemas() {
		// Arrays.asList makes a new fixed-size list on each call, so callers cannot add schemas to
		// it.
		return Arrays.asList(Adpgc.ADPGC);
	}
}
