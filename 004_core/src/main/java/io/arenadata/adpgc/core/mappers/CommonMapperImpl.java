/*
 * Empty implementation of CommonMapper that adds no methods of its own.
 */
package io.arenadata.adpgc.core.mappers;

public class CommonMapperImpl implements CommonMapper {
}
