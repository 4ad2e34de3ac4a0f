/*
 * Empty class; both conversions come from ParametersMapper's default methods.
 */
package io.arenadata.adpgc.core.mappers;

public class ParametersMapperImpl implements ParametersMapper {
}
