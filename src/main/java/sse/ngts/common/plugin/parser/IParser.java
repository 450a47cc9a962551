/*
 * Marker interface with no methods; LegacyParser is the implementation shown.
 */
package sse.ngts.common.plugin.parser;

public interface IParser {
}
