/*
 * Empty marker interface shared by ATPInstrument, BcastInstrument, IndexInstrExt and Instrument.
 */
package sse.ngts.common.core.reff;

public interface IInstrument {
}
